/*
 * Pages the books of one second-level rank into a RankTopDetailView, keeping the accumulated list
 * and last page number between calls. Each loadData disposes the previous request and fetches
 * /rank/books on an IO thread, for page 1 or the next page. On the main thread it then replaces or
 * extends the list and shows content or the empty state. Failures show the no-network state on a
 * first load, or only stop load-more. release disposes any pending request.
 */
package app.reader.presenter;

import com.tormedex.bean.BookSimpleBean;
import com.tormedex.bean.RankTopResBeanInfo;
import com.tormedex.net.NetUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.RankTopDetailView;

/**
 * 排行榜二级榜单书籍P层：按页取书（/rank/books），页码从1开始
 */
public class RankTopDetailPresenterImpl implements RankTopDetailPresenter {

    private RankTopDetailView view;

    private Disposable disposable;

    /**
     * Books of the current second-level rank loaded so far, and the last page loaded.
     */
    private List<BookSimpleBean> books = new ArrayList<>();

    /**
     * The last page that loaded successfully; it is 0 before any load, so a load-more at that
     * point asks for page 1.
     */
    private int page;

    public RankTopDetailPresenterImpl(RankTopDetailView view) {
        this.view = view;
    }

    @Override
    public void loadData(String topId, final String secondId, final boolean isLoadMore) {
        // A new load replaces the one in flight, so a slower answer for another rank never shows.
        if (disposable != null) {
            disposable.dispose();
        }
        // Example: after pages 1 and 2 have loaded, page is 2 and a load-more asks for 3; a fresh
        // load always asks for 1.
        final int loadPage = isLoadMore ? page + 1 : 1;
        disposable = Observable.create(new ObservableOnSubscribe<RankTopResBeanInfo>() {
            @Override
            public void subscribe(ObservableEmitter<RankTopResBeanInfo> emitter) throws Exception {
                HashMap<String, String> params = new HashMap<>();
                params.put("rankId", secondId);
                params.put("page", String.valueOf(loadPage));
                String json = NetUtils.request("/rank/books", params);
                emitter.onNext(new RankTopResBeanInfo().parseJSON(new JSONObject(json)));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<RankTopResBeanInfo>() {
            @Override
            protected void onStart() {
                // Load-more keeps the list on screen, so only a first load shows the loading
                // state.
                if (!isLoadMore) {
                    view.showLoading();
                }
            }

            @Override
            public void onNext(RankTopResBeanInfo rankTopResBeanInfo) {
                if (rankTopResBeanInfo == null || !rankTopResBeanInfo.isSuccess()) {
                    // Calling onError directly routes a bad response through the network-error
                    // handling; page and books stay unchanged because of the return.
                    onError(null);
                    return;
                }
                view.hideLoading();
                if (!isLoadMore) {
                    books.clear();
                }
                // page advances only after a successful answer, so a failed load-more asks for the
                // same page next time.
                page = loadPage;
                if (rankTopResBeanInfo.books != null) {
                    books.addAll(rankTopResBeanInfo.books);
                }
                // Emptiness is judged on the accumulated list, so an empty later page after
                // earlier content still shows content.
                if (books.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showContent();
                    view.onRankInfo(rankTopResBeanInfo);
                    // The whole accumulated list is passed each time, not just the new page.
                    view.appendBooks(books, rankTopResBeanInfo.isMoreData());
                }
                // Also ends a load-more that this first load cut short.
                view.stopLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                if (isLoadMore) {
                    // A failed load-more leaves the books already loaded on screen.
                    view.stopLoadMore();
                } else {
                    view.showNoNet();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void release() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
