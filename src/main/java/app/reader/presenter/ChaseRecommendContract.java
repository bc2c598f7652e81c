/*
 * Declares what the chase-recommendation screen asks of its presenter: setup and teardown, loading
 * recommendations, statistics reports, and click handling that opens a detail page, adds a book to
 * the shelf or starts the reader.
 */
package app.reader.presenter;

import android.widget.TextView;

import com.tormedex.bean.BookSimpleBean;
import com.tormedex.bean.ChaseRecommendBeanInfo;

public interface ChaseRecommendContract {

    void init();

    void loadRecommendations();

    void dispose();

    void onRecommendClick(ChaseRecommendBeanInfo.ChaseRecommendBean recommendBean);

    void openBookDetail(String bookId);

    void reportReadEnd();

    void reportExposure(boolean singleBook, String pageId, ChaseRecommendBeanInfo.ChaseRecommendBean chaseRecommendBean);

    void reportMore();

    void onBookClick(BookSimpleBean bookSimpleBean);

    void addToShelf(BookSimpleBean bookSimpleBean);

    void openReader(BookSimpleBean bookSimpleBean);

    void bindHint(TextView hintDesc, boolean singleBook);

}
