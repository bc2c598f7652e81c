/*
 * Builds the free-reading page address by appending the URL-encoded key to the base URL's
 * /free/page path, so characters such as & in key stay one query value.
 */
package app.reader.presenter;

import android.content.Context;
import android.net.Uri;

import com.tormedex.net.NetUtils;

/**
 * 免费阅读页的地址
 */
public class FreePresenter {

    public FreePresenter(Context context) {
    }

    /**
     * 服务端的免费页面，key 标明是哪个页面要的
     */
    public String getUrl(String key) {
        return NetUtils.getBaseUrl() + "/free/page?key=" + Uri.encode(key);
    }
}
