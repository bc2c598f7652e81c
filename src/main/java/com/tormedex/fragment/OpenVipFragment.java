/*
 * Shows the VIP purchase page: the user's balance and vouchers, a list of VIP price options, an
 * auto-renew checkbox and an order button. initView finds the views, and initData, which needs
 * those views, builds the list adapter and the VipOpenPresenter. Both are built with this
 * fragment. initData then fills the page from the serialized "vipinfo" argument when one is
 * present. The fragment implements PayPageHost so the presenter and adapter can call back into it
 * to select a price, bind the chosen item to the total and order button, show progress or a
 * no-network view, and close the page.
 */
package com.tormedex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.VipOpenListAdapter;

import com.tormedex.AppContextHolder;
import com.tormedex.activity.CenterDetailActivity;
import com.tormedex.activity.store.CommonStorePageActivity;
import com.tormedex.bean.SuperPayWayBean;
import com.tormedex.bean.VipOpenListBeanInfo;
import com.tormedex.fragment.main.AbsFragment;
import com.tormedex.lib.utils.ALog;
import com.tormedex.lib.utils.UrlUtils;
import com.tormedex.utils.ChannelInfoUtils;
import com.tormedex.utils.CoinUnitProvider;
import com.tormedex.view.CustomerListView;
import com.tormedex.view.DianzhongDefaultView;
import com.tormedex.view.vip.VipTopView;
import com.ishugui.R;
import com.iss.app.BaseActivity;

import ui.PayPageHost;

import app.reader.presenter.VipOpenPresenter;

import java.net.URLEncoder;

public class OpenVipFragment extends AbsFragment implements PayPageHost {

    private CustomerListView vipPriceListView;
    private VipOpenListAdapter vipPriceAdapter;
    private TextView remainSumView;
    private TextView vouchersView;
    private TextView paySumView;
    private Button orderButton;
    private CheckBox autoOpenCheckBox;
    private TextView autoPayLinkView;
    private TextView vipStoreView;
    private VipOpenPresenter payPresenter;

    private VipOpenListBeanInfo vipInfo;
    private DianzhongDefaultView defaultNoNetView;
    private RelativeLayout progressLayout;


    @Override
    public String getTagName() {
        return "OpenVipFragment";
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip, container, false);
    }

    @Override
    protected void initView(View _view) {
        VipTopView vipTopView = (VipTopView) _view.findViewById(R.id.open_vip_top_view);
        vipPriceListView = (CustomerListView) _view.findViewById(R.id.listview_vip_price_list);
        remainSumView = (TextView) _view.findViewById(R.id.tv_remian_sum);
        vouchersView = (TextView) _view.findViewById(R.id.tv_vouchers);
        paySumView = (TextView) _view.findViewById(R.id.tv_pay_sum);
        orderButton = (Button) _view.findViewById(R.id.bt_order);

        autoOpenCheckBox = (CheckBox) _view.findViewById(R.id.cb_auto_open_vip);
        autoPayLinkView = (TextView) _view.findViewById(R.id.tv_auto_deadline_auto_pay);
        vipStoreView = (TextView) _view.findViewById(R.id.tv_go_vip_store);

        defaultNoNetView = (DianzhongDefaultView) _view.findViewById(R.id.defaultview_nonet);
        progressLayout = (RelativeLayout) _view.findViewById(R.id.relative_progressBar);

    }

    @Override
    protected void initData(View _view) {
        // Wraps the label in <u> tags and parses it through Html.fromHtml so the link text shows
        // underlined.
        autoPayLinkView.setText(Html.fromHtml("<u>" + getResources().getString(R.string.open_vip_auto_pay) + "</u>"));
        vipPriceAdapter = new VipOpenListAdapter(this);
        vipPriceListView.setAdapter(vipPriceAdapter);
        payPresenter = new VipOpenPresenter(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a bundle or this key, vipInfo stays null and the page stays empty until the
            // presenter supplies data.
            vipInfo = (VipOpenListBeanInfo) bundle.getSerializable("vipinfo");
        }
        if (vipInfo != null) {
            showVipInfo(vipInfo);
        }


    }

    @Override
    protected void setListener(View _view) {
        autoPayLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CenterDetailActivity.class);
                String url = "http://bookstore.example/protocol/vip_deadline_auto_pay.html";
                // Each parameter is URL-encoded as UTF-8 before appending. If any step throws, the
                // exception is only logged and the page opens with whatever parameters were
                // already appended.
                try {
                    url = UrlUtils.appendParam(url, "appname", URLEncoder.encode(AppContextHolder.getAppName(mActivity), "utf-8"));
                    url = UrlUtils.appendParam(url, "company", URLEncoder.encode(ChannelInfoUtils.getCompany(mActivity), "utf-8"));
                    url = UrlUtils.appendParam(url, "companyl", URLEncoder.encode(ChannelInfoUtils.getCompanyCode(mActivity), "utf-8"));
                } catch (Exception e) {
                    ALog.printStackTrace(e);
                }
                intent.putExtra("url", url);
                intent.putExtra("notiTitle", "自动续费协议");
                startActivity(intent);
                BaseActivity.showActivity(getActivity());
            }
        });
        vipStoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonStorePageActivity.launch(getActivity(), "6", "", getString(R.string.str_vipstore));
            }
        });
        defaultNoNetView.setOperClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultNoNetView.setVisibility(View.GONE);
                payPresenter.retry();
            }
        });
    }

    @Override
    public void showVipInfo(VipOpenListBeanInfo vipInfo) {
        showBalance(vipInfo);
        vipPriceAdapter.setData(vipInfo.vipList, true);
    }

    @Override
    public void selectPrice(int index) {
        vipPriceAdapter.setSelection(false, index);
    }

    @Override
    public void bindVipItem(final VipOpenListBeanInfo.VipOpenListBean vipInfo, int index) {
        String currencyValue = CoinUnitProvider.getInstance(getActivity()).getUnit();
        String total = "总价：" + vipInfo.payTotal + currencyValue;
        paySumView.setText(total);
        boolean needPay = TextUtils.equals("3", vipInfo.action);
        if (needPay) {
            orderButton.setBackgroundResource(R.drawable.dz_recharge_go_recharge_selector);
        } else {
            orderButton.setBackgroundResource(R.drawable.dz_recharge_confirm_selector);
        }
        orderButton.setText(needPay ? "还需支付" + vipInfo.remainPay + currencyValue : "确定");
        // The listener is replaced on every bind, so the button always acts on the last bound
        // item. Action "1" calls payOrder and action "3" calls rechargeAndPay, both with the
        // checkbox state read at click time. Any other action makes the click do nothing.
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("1", vipInfo.action)) {
                    payPresenter.payOrder(vipInfo, autoOpenCheckBox.isChecked(), false);
                } else if (TextUtils.equals("3", vipInfo.action)) {
                    payPresenter.rechargeAndPay(vipInfo, autoOpenCheckBox.isChecked());
                }
            }
        });
    }

    @Override
    public void closePage() {
        // Only finishes an attached activity that is not already finishing, so repeated calls are
        // harmless.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public Activity getHostActivity() {
        // Returns null when detached or finishing, so presenter callers must null-check before
        // using the activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        return getActivity();
    }

    @Override
    public void onSuperPayWay(SuperPayWayBean superBean) {

    }

    @Override
    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetwork(String msg) {
        // This may be called off the main thread, so the view updates, hiding the progress view
        // too, are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                defaultNoNetView.setImageviewMark(R.drawable.ic_default_nonet);
                defaultNoNetView.settextViewTitle(mActivity.getString(R.string.string_nonetconnect));
                defaultNoNetView.setTextviewOper(mActivity.getString(R.string.string_reference));
                defaultNoNetView.setOprateTypeState(View.VISIBLE);
                defaultNoNetView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean needUmengPv() {
        return false;
    }

    /**
     * The balance line is always set. The voucher line shows only when vouchers is positive and
     * vUnit is non-empty: vouchers 0, or an empty unit, hides it with GONE.
     */
    private void showBalance(VipOpenListBeanInfo info) {
        StringBuilder remainSB = new StringBuilder();
        remainSB.append("看点余额：").append(info.remain).append(" ").append(info.rUnit);
        remainSumView.setText(remainSB);
        if (info.vouchers > 0 && !TextUtils.isEmpty(info.vUnit)) {
            StringBuilder vouchersSB = new StringBuilder();
            vouchersSB.append("代金券：").append(info.vouchers).append(" ").append(info.vUnit);
            vouchersView.setText(vouchersSB);
            vouchersView.setVisibility(View.VISIBLE);
        } else {
            vouchersView.setVisibility(View.GONE);
        }
    }

}
