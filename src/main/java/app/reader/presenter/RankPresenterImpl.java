/*
 * Loads the first-level rank list for a RankTopView. The /rank/tops request and JSON parse run on
 * an IO thread, and results are delivered on the main thread. The view shows progress when the
 * subscription starts, then gets either the parsed info on success or a load failure. isRetry only
 * changes what setLoadFail is told: true for a first load and false for a retry.
 */
package app.reader.presenter;

import com.tormedex.bean.RankTopResBeanInfo;
import com.tormedex.net.NetUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import java.util.HashMap;

import ui.RankTopView;

/**
 * 排行榜一级榜单P层：从服务端取榜单（/rank/tops）
 */
public class RankPresenterImpl implements RankPresenter {

    private RankTopView view;

    public RankPresenterImpl(RankTopView view) {
        this.view = view;
    }

    @Override
    public void loadRankData(final boolean isRetry, String topId, String secondId) {
        Observable.create(new ObservableOnSubscribe<RankTopResBeanInfo>() {
            @Override
            public void subscribe(ObservableEmitter<RankTopResBeanInfo> emitter) throws Exception {
                // A thrown network or JSON error skips onNext and goes to onError.
                String json = NetUtils.request("/rank/tops", new HashMap<String, String>());
                emitter.onNext(new RankTopResBeanInfo().parseJSON(new JSONObject(json)));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<RankTopResBeanInfo>() {
            @Override
            protected void onStart() {
                // onStart runs during subscribe, on the calling thread, before the request begins.
                view.showLoadProgress();
            }

            @Override
            public void onNext(RankTopResBeanInfo rankTopResBeanInfo) {
                // A null or unsuccessful response gets the same failure state as a network error.
                if (rankTopResBeanInfo != null && rankTopResBeanInfo.isSuccess()) {
                    view.dismissProgress();
                    view.setFirstLoadRankTopInfo(rankTopResBeanInfo);
                } else {
                    view.setLoadFail(!isRetry);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A retry that fails is not a first-load failure.
                view.setLoadFail(!isRetry);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
