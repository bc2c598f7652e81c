/*
 * Prepares the batch chapter-purchase dialog. It reads the chapter and book from the launching
 * activity's intent, then looks up at most 100 following chapters to decide which batch sizes to
 * offer. It formats the book, start chapter and price lines for the view. The user's choice goes
 * back through the static callback, and then the view finishes. readIntent() must run before
 * showOrderInfo(), and loadStatSource() before the reports so that they carry a source.
 */
package app.reader.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.lib.utils.ALog;
import com.tormedex.utils.BookDbUtils;
import com.tormedex.utils.SpanTextBuilder;
import com.ishugui.R;
import statistics.StatisticsManager;
import ui.LotOrderView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 批量订阅P层
 */

public class LotOrderPresenter implements LotOrderContract {

    private LotOrderView view;

    private Context context;

    private BookInfo bookInfo;

    private CatelogInfo catelogInfo;

    private boolean isFromReader;

    /**
     * Static, so it is shared by every instance and must be assigned by whoever opens the dialog
     * before confirm or cancel; when it is null the dialog simply closes.
     */
    public static LotOrderCallback callback;

    /**
     * Null until loadStatSource() runs; passed with both reports.
     */
    private String statSource;

    public LotOrderPresenter(LotOrderView view) {
        this.view = view;
        this.context = this.view.getContext();
    }

    @Override
    public void readIntent() {
        // The view's context must be an Activity, or this cast throws.
        Activity myActivity = (Activity) view.getContext();
        Intent intent = myActivity.getIntent();
        catelogInfo = (CatelogInfo) intent.getSerializableExtra("catelogInfo");
        bookInfo = (BookInfo) intent.getSerializableExtra("bookInfo");
        isFromReader = intent.getBooleanExtra("is_reader", false);
    }

    @Override
    public void showOrderInfo() {
        // A null result or fewer than 10 following chapters means no batch offer: the view gets
        // the continue-reading text instead of prices.
        ArrayList<CatelogInfo> dbCatelogInfoList = BookDbUtils.findFollowingCatelogs(context, catelogInfo, 100);
        if (dbCatelogInfoList == null || dbCatelogInfoList.size() < 10) {
            String lotOrderText = "继续阅读";
            String lotOrderInfo = "后续章节不足批量购买,您可在书籍目录或者阅读时单章购买。";
            view.setNoLotOrderChapter(lotOrderText, lotOrderInfo);
            return;
        }
        String startChapterName = dbCatelogInfoList.get(0).catelogname;
        // An empty price falls back to "0.12", and the unit suffix is appended only when missing,
        // so "0.15" becomes "0.15元" while "0.15元" is kept as it is.
        String priceStr = TextUtils.isEmpty(bookInfo.price) ? "0.12" : bookInfo.price;
        if (priceStr.indexOf("元") == -1) {
            StringBuilder strBuilder = new StringBuilder(priceStr);
            strBuilder.append("元");
            priceStr = strBuilder.toString();
        }
        SpanTextBuilder bookNameBuilder = new SpanTextBuilder();
        int textColor = context.getResources().getColor(R.color.color_fb934e);
        bookNameBuilder.clear();
        bookNameBuilder.append("购买书名：").appendWithColor(bookInfo.bookname, textColor);

        SpanTextBuilder lotCatalogBuilder = new SpanTextBuilder();
        lotCatalogBuilder.clear();
        lotCatalogBuilder.append("购买章节：从").appendWithColor(startChapterName, textColor).append("开始");

        SpanTextBuilder lotCatalogPriceBuilder = new SpanTextBuilder();
        lotCatalogPriceBuilder.clear();
        lotCatalogPriceBuilder.append("章节价格：").appendWithColor(priceStr, textColor).append("/章");

        view.setOrderInfo(bookNameBuilder, lotCatalogBuilder, lotCatalogPriceBuilder);
        // The 10 and 20 chapter options are always offered once at least 10 chapters follow.
        view.setLotOrder10And20ChapterStatus(View.VISIBLE);
        try {
            // Largest option: 100 at a count of 100 or more; above 40 the count is rounded down to
            // a multiple of 20, so 67 chapters give 3 blocks, which is 60; at 40 or fewer it is
            // hidden.
            if (dbCatelogInfoList.size() >= 100) {
                view.setLotOrder100ChapterStatus(View.VISIBLE);
                view.setMaxOrderChapterNum("100章", 100);
            } else if (dbCatelogInfoList.size() > 40) {
                view.setLotOrder100ChapterStatus(View.VISIBLE);
                int blockCount = dbCatelogInfoList.size() / 20;
                int maxNum = blockCount * 20;
                view.setMaxOrderChapterNum(maxNum + "章", maxNum);
            } else {
                view.setLotOrder100ChapterStatus(View.GONE);
            }
            // A book under free control gets an extra price line that shows the limited-free
            // state.
            if (bookInfo.isFreeControl(context)) {
                SpanTextBuilder lotOrderPriceTypeBuilder = new SpanTextBuilder();
                lotOrderPriceTypeBuilder.clear();
                lotOrderPriceTypeBuilder.append("章节价格：").appendWithColor("此书正在限免", textColor);
                view.setFreeShowStatus(lotOrderPriceTypeBuilder);
            }
        } catch (Exception e) {
            // A failure here only hides the large option; lines already set stay shown.
            ALog.printStackTrace(e);
            view.setLotOrder100ChapterStatus(View.GONE);
        }
    }

    @Override
    public void loadStatSource() {
        statSource = StatisticsManager.getSource();
    }

    @Override
    public void reportOrderConfirm() {
        HashMap<String, String> map = new HashMap<>();
        // ext tells the report whether the dialog was opened from the reader ("4") or elsewhere
        // ("1").
        if (isFromReader) {
            map.put("ext", "4"); //阅读器内弹出
        } else {
            map.put("ext", "1");
        }
        map.put("bid", bookInfo != null ? bookInfo.bookid : "");
        StatisticsManager.getInstance().logPageView(view.getHostActivity(), map, statSource);
    }

    @Override
    public void reportOrderClick(String eid) {
        HashMap<String, String> map = new HashMap<>();
        // A missing catalog still logs the click, with empty ids.
        map.put("bid", catelogInfo != null ? catelogInfo.bookid : "");
        map.put("cid", catelogInfo != null ? catelogInfo.catelogid : "");
        StatisticsManager.getInstance().onEvent("dgcmc", "1", eid, map, statSource);
    }


    @Override
    public void confirmOrder(int chapterNum) {
        // Forwards the chosen chapter count when a callback is set; the view finishes either way.
        if (callback != null) {
            callback.onConfirm(chapterNum);
        }
        view.finish();
    }

    @Override
    public void cancelOrder() {
        if (callback != null) {
            callback.onCancel();
        }
        view.finish();
    }

    public interface LotOrderCallback {
        void onConfirm(int chapterNum);

        void onCancel();
    }

}
