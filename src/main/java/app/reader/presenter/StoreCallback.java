package app.reader.presenter;

/**
 * 书城页的回调，和免费专区视图的 StoreTempletAdapter 是同一个角色
 */
public interface StoreCallback extends StoreTempletAdapter {
}
