package app.reader.presenter;

/**
 * 排行榜二级榜单书籍P层
 */
public interface RankTopDetailPresenter {

    /**
     * Loads the first page of a second-level rank, or its next page when isLoadMore.
     */
    void loadData(String topId, String secondId, boolean isLoadMore);

    /**
     * Disposes any load in flight, so no later result reaches the view.
     */
    void release();
}
