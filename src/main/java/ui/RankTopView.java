/*
 * Callbacks for the first-level rank page: progress, load failure and the first loaded rank data.
 */
package ui;

import com.tormedex.bean.RankTopResBeanInfo;

/**
 * 排行榜一级榜单V层
 */
public interface RankTopView {

    void showLoadProgress();

    void dismissProgress();

    void setLoadFail(Boolean isFirstLoadPage);

    void setFirstLoadRankTopInfo(RankTopResBeanInfo rankTopResBeanInfo);
}
