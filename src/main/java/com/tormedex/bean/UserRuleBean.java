/*
 * Compares rule codes from the server with client codes kept on the device to decide whether a
 * rule applies. parseJSON collects the "ruleType" of each object in "rule" and formats the "url"
 * value. getClientList splits the stored client code string into one-character codes on first use
 * and caches them. conformRule saves an existing cached list back to storage and then reports
 * whether any client code appears among the server rules.
 */
package com.tormedex.bean;

import android.text.TextUtils;

import com.tormedex.AppContextHolder;
import com.tormedex.lib.utils.ALog;
import com.tormedex.net.NetUtils;
import com.tormedex.utils.CoinUnitProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户规则
 *
 */


public class UserRuleBean extends PublicBean {

    private List<String> ruleList; //用户规则
    private List<String> clientList; // 客户端规则
    public String ruleH5Url = "";//获取规则的url

    @Override
    public UserRuleBean parseJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONArray jsonArray = jsonObject.optJSONArray("rule");
        if (jsonArray != null && jsonArray.length() > 0) {
            // The list is reused and cleared, so a new "rule" array replaces the earlier codes; a
            // response with a missing or empty "rule" keeps the previous list.
            if (ruleList == null) {
                ruleList = new ArrayList<>();
            }
            ruleList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object != null) {
                    ruleList.add(object.optString("ruleType"));
                }
            }
        }

        // Overwritten on every parse; a missing "url" passes an empty string to formatUrl.
        ruleH5Url = NetUtils.formatUrl(jsonObject.optString("url"));
        return this;
    }

    public List<String> getClientList() {
        if (clientList == null) {
            clientList = new ArrayList<>();
            String clientCode = CoinUnitProvider.getInstance(AppContextHolder.getContext()).getClientCode();

            if (!TextUtils.isEmpty(clientCode)) {
                // Each character becomes one code; a stored code "135" gives ["1", "3", "5"], and
                // an empty code gives an empty list.
                for (int i = 0; i < clientCode.length(); i++) {
                    clientList.add(String.valueOf(clientCode.charAt(i)));
                }
            }
        }
        // Logs the list on every call, including calls that return the cached list.
        ALog.print(clientList.toString());
        return clientList;
    }

    public List<String> getRuleList() {
        if (ruleList == null) {
            ruleList = new ArrayList<>();
        }
        return ruleList;
    }


    /**
     * 是否符合规则
     *
     * @return 是否符合规则
     */
    public boolean conformRule() {
        if (ruleList == null) {
            ruleList = new ArrayList<>();
        }
        // An already built list is joined back into a string and saved, for example ["1", "3"] is
        // saved as "13". Otherwise getClientList loads it, so the loop below never sees a null
        // list.
        if (clientList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < clientList.size(); i++) {
                stringBuilder.append(clientList.get(i));
            }
            CoinUnitProvider.getInstance(AppContextHolder.getContext()).saveClientCode(stringBuilder.toString());
        } else {
            getClientList();
        }
        boolean isconform = false;
        //规则匹配
        for (int i = 0; i < clientList.size(); i++) {
            if (ruleList.contains(clientList.get(i))) {
                isconform = true;
                break;
            }
        }
        return isconform;
    }


    /**
     * 确定控制参数
     *
     * @param rule 控制参数
     * @return 客户端规则不含该参数时为true
     */
    public boolean shouldWriteObj(String rule) {
        // Builds the client list on first use; returns false when the rule is one of the client
        // codes, so for client codes ["1", "3"] the rule "3" gives false and "4" gives true.
        if (getClientList().contains(rule)) {
            return false;
        }
        return true;
    }


}
