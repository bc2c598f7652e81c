/*
 * Callbacks a page implements for bulk chapter ordering: text when no chapters can be ordered,
 * span-built order details, visibility of the 10/20 and 100 chapter options, the maximum chapter
 * count, free display and closing.
 */
package ui;

import android.app.Activity;
import android.content.Context;

import com.tormedex.utils.SpanTextBuilder;

/**
 * 批量订阅V层
 */
public interface LotOrderView {

    Context getContext();

    Activity getHostActivity();

    void setNoLotOrderChapter(String lotOrderText, String lotOrderInfo);

    void setOrderInfo(SpanTextBuilder bookName, SpanTextBuilder lotCatalog, SpanTextBuilder lotCatalogPrice);

    void setLotOrder10And20ChapterStatus(int visibility);

    void setLotOrder100ChapterStatus(int visibility);

    void setMaxOrderChapterNum(String text, int chapterNum);

    void setFreeShowStatus(SpanTextBuilder lotOrderPriceType);

    void finish();
}
