package app.reader.presenter;

/**
 * 排行榜一级榜单P层
 */
public interface RankPresenter {

    /**
     * @param isReference true when retrying after a failure, false for the first load
     */
    void loadRankData(boolean isReference, String topId, String secondId);
}
