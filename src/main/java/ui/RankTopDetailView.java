package ui;

import com.tormedex.bean.BookSimpleBean;
import com.tormedex.bean.RankTopResBeanInfo;

import java.util.List;

/**
 * 排行榜二级榜单书籍列表V层
 */
public interface RankTopDetailView {

    void showLoading();

    void hideLoading();

    void showContent();

    void showEmpty();

    void showNoNet();

    /**
     * @param books     the books of this second-level rank loaded so far
     * @param isHasMore whether another page can be loaded
     */
    void appendBooks(List<BookSimpleBean> books, boolean isHasMore);

    /**
     * Receives the rank's info separately from its book pages.
     */
    void onRankInfo(RankTopResBeanInfo rankTopResBeanInfo);

    void stopLoadMore();
}
