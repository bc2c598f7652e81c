package app.reader.presenter;

/**
 * 排行榜一级榜单P层
 */
public interface RankPresenter {

    /**
     * @param isRetry true when retrying after a failure, false for the first load
     */
    void loadRankData(boolean isRetry, String topId, String secondId);
}
