package app.reader.presenter;

/**
 * 书城模板上的点击回调（免费专区的视图拿到的就是它）
 */
public interface StoreTempletAdapter {

    /** 点击书籍 */
    int CODE_BOOK = 1002;
    /** 点击操作文字（更多、领取、开通等） */
    int CODE_ACTION = 1001;

    /**
     * @param type   模板样式
     * @param code   点击的是什么：CODE_BOOK、CODE_ACTION，1004 为"换一批"
     * @param data   被点击的模板、条目或 Store.Action
     * @param bookId 点击书籍时为书籍 id，否则为空
     */
    void onAction(int type, int code, Object data, String bookId);
}
