/*
 * Callbacks a page implements for the end-of-book recommendations: progress and failure states, a
 * title, messages, the recommendation data, a single recommended book, a book's shelf state by id,
 * and closing itself.
 */
package ui;

import android.app.Activity;
import android.content.Context;

import com.tormedex.bean.ChaseRecommendBeanInfo;
import com.tormedex.bean.RecommendBookBean;

/**
 * 终章推荐V层
 */
public interface ChaseRecommendView {

    Activity getHostActivity();

    Context getContext();

    void setTitle(String title);

    void showMessage(String message);

    void myFinish();

    void setSingleRecommendData(RecommendBookBean singleBook);

    void showLoadProgress();

    void dismissProgress();

    void setLoadFail();

    void setChaseRecommendInfo(ChaseRecommendBeanInfo chaseRecommendBeanInfo);

    void updateShelfViewStatus(String bookId);
}
