/*
 * Reader screen that shows one chapter, taken from the CatelogInfo passed in the intent: its name
 * as the title and the file at its path, read as UTF-8, as the text. On back press it looks the
 * book up in the local database. If the book is found and its isAddBook value is not 2, it fetches
 * an exit recommendation on a background thread and then shows BookToShelfDialog on the UI thread
 * instead of closing.
 */
package com.tormedex.activity.reader;

import android.os.Bundle;
import android.widget.TextView;

import com.iss.app.BaseActivity;
import com.ishugui.R;
import com.tormedex.bean.RecommendBookBean;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.lib.utils.ALog;
import com.tormedex.lib.utils.ThreadUtils;
import com.tormedex.net.BookDetailRequester;
import com.tormedex.utils.BookDbUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 阅读器：显示一章；退出时书籍不在书架则询问是否加入书架
 */
public class ReaderActivity extends BaseActivity {

    private CatelogInfo catelogInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        // Kept in a field because onBackPressed needs its bookid; the extra is used with no null
        // check.
        catelogInfo = (CatelogInfo) getIntent().getSerializableExtra("catelogInfo");
        ((TextView) findViewById(R.id.tv_chapter_title)).setText(catelogInfo.catelogname);
        ((TextView) findViewById(R.id.tv_chapter_content)).setText(readChapter(catelogInfo.path));
    }

    /**
     * Reads the whole file in 4096-byte chunks into memory and decodes it as UTF-8; any
     * IOException, including a missing file, is logged and yields an empty string, so the screen
     * still opens.
     */
    private static String readChapter(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            FileInputStream in = new FileInputStream(path);
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // Closed in finally so the stream is released even when a read fails partway.
                in.close();
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            ALog.printStackTrace(e);
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        final BookInfo bookInfo = BookDbUtils.queryBookInfoById(this, catelogInfo.bookid);
        // With no local record, or with isAddBook equal to 2, the screen closes normally without
        // asking.
        if (bookInfo == null || bookInfo.isAddBook == 2) {
            super.onBackPressed();
            return;
        }
        // 先取退出推荐的书籍（无网络时没有推荐），再询问是否加入书架
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // A failed request leaves recommend null, and the dialog is still shown, only
                // without a recommendation.
                RecommendBookBean recommend = null;
                try {
                    recommend = BookDetailRequester.getInstance(ReaderActivity.this).getReaderRecommend(bookInfo.bookid);
                } catch (Exception e) {
                    ALog.printStackTrace(e);
                }
                final RecommendBookBean readerCommendInfo = recommend;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed while the request ran; in that case no dialog
                        // is shown.
                        if (!isFinishing()) {
                            new BookToShelfDialog(ReaderActivity.this, bookInfo, null, null, readerCommendInfo).show();
                        }
                    }
                });
            }
        });
    }
}
