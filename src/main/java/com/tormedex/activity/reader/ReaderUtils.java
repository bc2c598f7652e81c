/*
 * Opens ReaderActivity for one chapter.
 */
package com.tormedex.activity.reader;

import android.app.Activity;
import android.content.Intent;

import com.iss.app.BaseActivity;
import com.tormedex.database.bean.CatelogInfo;

/**
 * 打开阅读器
 */
public class ReaderUtils {

    /**
     * @param pos 章节内的阅读位置（本阅读器从章首显示，不用它）
     */
    public static void intoReader(Activity activity, CatelogInfo catelog, long pos) {
        // Passes the chapter under the "catelogInfo" key, which ReaderActivity reads back as a
        // Serializable extra.
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra("catelogInfo", catelog);
        activity.startActivity(intent);
        BaseActivity.showActivity(activity);
    }
}
