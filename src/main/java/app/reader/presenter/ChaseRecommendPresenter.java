/*
 * Drives the screen shown after a chased book's last chapter. It reads the book, the last chapter
 * id and an optional single recommended book from the launching intent. It then fetches
 * recommendation groups on an IO thread, hands them to the view, and routes clicks to detail
 * pages, the shelf or the reader. Database writes and network reports run off the main thread, and
 * each Rx subscription goes into one DisposableManager so that dispose() can cancel them together.
 * init() must run first, because the other methods read the bookInfo it sets.
 */
package app.reader.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.tormedex.AppContextHolder;
import com.tormedex.activity.CenterDetailActivity;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.activity.reader.ChaseRecommendMoreActivity;
import com.tormedex.activity.reader.ReaderUtils;
import com.tormedex.bean.BookDetailListBeanInfo;
import com.tormedex.bean.BookInfoResBeanInfo;
import com.tormedex.bean.BookSimpleBean;
import com.tormedex.bean.ChaseRecommendBeanInfo;
import com.tormedex.bean.RecommendBookBean;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.lib.utils.ALog;
import com.tormedex.lib.utils.ThreadUtils;
import com.tormedex.loader.BookLoader;
import com.tormedex.loader.BookLoadResult;
import com.tormedex.net.BookDetailRequester;
import com.tormedex.service.BookChapterService;
import com.tormedex.utils.ActivityJumpUtils;
import com.tormedex.utils.BookDbUtils;
import com.tormedex.utils.CoinUnitProvider;
import com.tormedex.utils.NetworkUtils;
import com.ishugui.R;
import rx.DisposableManager;
import statistics.StatisticsManager;
import ui.ChaseRecommendView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终章推荐P层
 */

public class ChaseRecommendPresenter implements ChaseRecommendContract {

    /**
     * Source of the host activity and context, and target of every UI update; all callbacks report
     * back through it.
     */
    private ChaseRecommendView view;

    /**
     * Book whose recommendations are shown; it stays null until init() reads it, and init()
     * finishes the screen when the intent lacks it.
     */
    private BookInfo bookInfo;

    private String lastChapterId;

    private DisposableManager disposables = new DisposableManager();

    /**
     * Last successful response, kept so bindHint can tell whether the chased book has ended; it is
     * stored even when that response has no data, and stays null until a load succeeds.
     */
    private ChaseRecommendBeanInfo chaseInfo;

    /**
     * Set only when the intent extra really is a RecommendBookBean; otherwise null, which is still
     * handed to the view.
     */
    private RecommendBookBean singleBook;

    public ChaseRecommendPresenter(ChaseRecommendView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // With no intent nothing is read, so bookInfo stays null.
        Intent intent = view.getHostActivity().getIntent();
        if (intent != null) {
            bookInfo = (BookInfo) intent.getSerializableExtra("chase_recommend_bookinfo");
            lastChapterId = intent.getStringExtra("chase_recommend_last_chapterid");
            Serializable singleBeanInfo = intent.getSerializableExtra("chase_recommend_singlebookinfo");
            // The instanceof check rejects an extra of another serializable type, which leaves
            // singleBook null instead of throwing a ClassCastException.
            if (singleBeanInfo != null && singleBeanInfo instanceof RecommendBookBean) {
                singleBook = (RecommendBookBean) singleBeanInfo;
            }
            // The single book reaches the view before the bookInfo check, so it is set even when
            // the screen then closes.
            view.setSingleRecommendData(singleBook);
            // A missing book ends the screen, since loading and every report need its id.
            if (bookInfo == null) {
                view.showMessage("追更书籍标识为空");
                view.myFinish();
            } else {
                // The title is replaced only for a non-empty name; otherwise the view keeps its
                // own title.
                markChaseSource();
                if (!TextUtils.isEmpty(bookInfo.bookname)) {
                    view.setTitle(bookInfo.bookname);
                }
            }
        }
    }

    /**
     * 标识该书的来源来自追更
     */
    private void markChaseSource() {
        // Runs on a background thread because it queries and updates the database, and it reads
        // the bookInfo field when it runs. Only a book already stored gets its readerFrom
        // replaced, and the whole fetched row is written back.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bookInfo != null && !TextUtils.isEmpty(bookInfo.bookid)) {
                        // A book absent from the database has no row to mark.
                        BookInfo dbBookInfo = BookDbUtils.queryBookInfoById(AppContextHolder.getContext(), bookInfo.bookid);
                        if (dbBookInfo == null) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("gh_type", "28");//标识该书的来源来自追更
                        dbBookInfo.readerFrom = jsonObject.toString();
                        BookDbUtils.updateBookInfoFields(AppContextHolder.getContext(), dbBookInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadRecommendations() {
        // Without a network the failure state shows at once, and no request or disposable is
        // created.
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            view.setLoadFail();
            return;
        }
        // The requester call runs on Schedulers.io() and results arrive on the main thread, so
        // every view call in the observer is on the UI thread; any exception from the requester
        // becomes onError.
        Disposable disp = Observable.create(new ObservableOnSubscribe<ChaseRecommendBeanInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ChaseRecommendBeanInfo> emitter) throws Exception {
                try {
                    ChaseRecommendBeanInfo chaseRecommendBeanInfo = BookDetailRequester.getInstance(view.getContext()).getChaseRecommendBooks(bookInfo.bookid);
                    emitter.onNext(chaseRecommendBeanInfo);
                    emitter.onComplete();
                } catch (Exception e) {
                    ALog.printStackTrace(e);
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ChaseRecommendBeanInfo>() {
            @Override
            protected void onStart() {
                // onStart runs at subscribe time, before the request starts, so the progress stays
                // visible during the call.
                view.showLoadProgress();
            }

            @Override
            public void onNext(ChaseRecommendBeanInfo chaseRecommendBeanInfo) {
                onResult(chaseRecommendBeanInfo);
            }

            // A successful response with data gets the chased book's id and name stamped on it
            // before it goes to the view. A successful response without data is still kept in
            // chaseInfo but shows the failure state, as does a null or unsuccessful response.
            public void onResult(ChaseRecommendBeanInfo chaseRecommendBeanInfo) {
                view.dismissProgress();
                if (chaseRecommendBeanInfo != null && chaseRecommendBeanInfo.isSuccess()) {
                    chaseInfo = chaseRecommendBeanInfo;
                    if (chaseRecommendBeanInfo.isExistData()) {
                        chaseRecommendBeanInfo.bookId = bookInfo.bookid;
                        chaseRecommendBeanInfo.bookName = bookInfo.bookname;
                        view.setChaseRecommendInfo(chaseRecommendBeanInfo);
                    } else {
                        view.setLoadFail();
                    }
                } else {
                    view.setLoadFail();
                }
            }


            @Override
            public void onError(Throwable e) {
                view.setLoadFail();
            }

            @Override
            public void onComplete() {
                view.dismissProgress();
            }
        });
        // Stored under a fixed key so that dispose() can cancel the request if the screen goes
        // away before it returns.
        disposables.add("getChaseRecommendBooksInfo", disp);
    }

    @Override
    public void dispose() {
        disposables.disposeAll();
    }

    @Override
    public void onRecommendClick(ChaseRecommendBeanInfo.ChaseRecommendBean recommendBean) {
        if (recommendBean != null) {
            // isBsJump selects the in-app list screen for that group, passing the group name, the
            // chased book id and moreType as text (moreType 3 becomes "3"); otherwise the group's
            // url opens in the web detail page.
            if (recommendBean.isBsJump()) {
                ChaseRecommendMoreActivity.launchMore(view.getHostActivity(), recommendBean.name, bookInfo.bookid, recommendBean.moreType + "");
            } else {
                CenterDetailActivity.show(view.getContext(), recommendBean.url, recommendBean.name, "", false, "", "");
            }
        }
    }

    @Override
    public void openBookDetail(String bookId) {
        BookDetailActivity.launch(view.getHostActivity(), bookId);
    }

    @Override
    public void reportReadEnd() {
        // Logs the end-of-reading event only when bookstatus is 2, with the book id, the last
        // chapter id and the stored client id, which defaults to an empty string.
        if (bookInfo != null && bookInfo.bookstatus == 2) {
            HashMap<String, String> map = new HashMap<>();
            map.put("bookid", bookInfo.bookid);
            map.put("chapterid", lastChapterId);
            map.put("gtcid", CoinUnitProvider.getInstance(view.getContext()).getString("gexin.client.id", ""));
            StatisticsManager.getInstance().logEvent("zgtsjl", map, "");
        }
    }

    @Override
    public void reportExposure(boolean singleBook, String pageId, ChaseRecommendBeanInfo.ChaseRecommendBean chaseRecommendBean) {
        if (bookInfo != null && chaseRecommendBean != null) {
            HashMap<String, String> map = new HashMap<>();
            // bid carries pageId only for the multi-book list; a single-book exposure sends an
            // empty map.
            if (!singleBook) {
                map.put("bid", pageId);
            }
            // The event id depends on which of three markers logName contains, checked in order,
            // and a single-book exposure adds the "gd_" prefix. For example, logName "rec_zzqtsj"
            // with singleBook true gives "gd_zzqtsj"; a logName containing none of them logs an
            // empty id.
            String eid = "";
            if (!TextUtils.isEmpty(chaseRecommendBean.logName)) {
                if (chaseRecommendBean.logName.contains("tlxsj")) {
                    eid = singleBook ? "gd_tlxsj" : "tlxsj";
                } else if (chaseRecommendBean.logName.contains("zzqtsj")) {
                    eid = singleBook ? "gd_zzqtsj" : "zzqtsj";
                } else if (chaseRecommendBean.logName.contains("viprmsj")) {
                    eid = singleBook ? "gd_viprmsj" : "viprmsj";
                }
            }
            StatisticsManager.getInstance().onEvent("ydqzgtj", eid, bookInfo.bookid, map, null);
        }
    }

    @Override
    public void reportMore() {
        // When no book is loaded the map stays empty, but the page view is still logged.
        HashMap<String, String> map = new HashMap<>();
        if (bookInfo != null) {
            map.put("bid", bookInfo.bookid);
        }
        StatisticsManager.getInstance().logPageView(view.getHostActivity(), map, null);
    }

    @Override
    public void onBookClick(BookSimpleBean bookSimpleBean) {
        if (bookSimpleBean != null) {
            // Logs the click, opens the detail page, then reports action code 2 for the book in
            // the background.
            StatisticsManager.getInstance().onEvent("ydqsjtj", "zmtjxq", bookSimpleBean.bookId, null, "");
            BookDetailActivity.launch(view.getHostActivity(), bookSimpleBean.bookId);
            sendBookAction(bookSimpleBean.bookId, 2);
        }
    }

    @Override
    public void addToShelf(final BookSimpleBean bookSimpleBean) {
        if (bookSimpleBean != null) {
            StatisticsManager.getInstance().onEvent("ydqsjtj", "zmtjsj", bookSimpleBean.bookId, null, "");
            // On the IO thread there are two paths. A stored book whose isAddBook is 2 only gets
            // hasRead 2 and a fresh time, then its id is emitted, with no network call. Any other
            // book has its details fetched; each returned book is saved with its chapters, tagged
            // with gh_type 30 and emitted. A status other than "0" or an empty list goes to
            // onError.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    try {
                        if (bookSimpleBean != null && !TextUtils.isEmpty(bookSimpleBean.bookId)) {
                            BookInfo dbBookInfo = BookDbUtils.queryBookInfoById(view.getHostActivity(), bookSimpleBean.bookId);
                            if (dbBookInfo != null && dbBookInfo.isAddBook == 2) {
                                // A fresh BookInfo carries just the id and the values being
                                // changed.
                                BookInfo bookUpdateInfo = new BookInfo();
                                bookUpdateInfo.bookid = dbBookInfo.bookid;
                                bookUpdateInfo.hasRead = 2;
                                bookUpdateInfo.time = System.currentTimeMillis() + "";
                                BookDbUtils.updateBookInfoFields(view.getHostActivity(), bookUpdateInfo);
                                emitter.onNext(dbBookInfo.bookid);
                            } else {
                                List<String> ids = new ArrayList<String>();
                                ids.add(bookSimpleBean.bookId);
                                BookDetailListBeanInfo bookDetailListBeanInfo = BookDetailRequester.getInstance(view.getHostActivity()).getBookDetailList(ids);
                                if (bookDetailListBeanInfo != null && bookDetailListBeanInfo.publicBean != null
                                        && "0".equals(bookDetailListBeanInfo.publicBean.getStatus())) {
                                    List<BookInfoResBeanInfo.BookInfoResBean> listBookDetailBean = bookDetailListBeanInfo.listBookDetailBean;
                                    if (listBookDetailBean != null && listBookDetailBean.size() > 0) {
                                        // Only one id is requested, but each non-null entry
                                        // returned is saved and emitted, so each entry refreshes
                                        // the shelf view and reports action 5.
                                        for (BookInfoResBeanInfo.BookInfoResBean bookInfoResBean : listBookDetailBean) {
                                            if (bookInfoResBean != null) {
                                                BookChapterService.saveBookAndChapters(view.getHostActivity(), bookInfoResBean.getBookChapterBeanList(), bookInfoResBean.getBookDetailInfoResBean(),
                                                        true, null);
                                                BookInfo bookUpdateInfo = new BookInfo();
                                                bookUpdateInfo.bookid = bookInfoResBean.getBookDetailInfoResBean().bookId;
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("gh_type", "30");//标识该书的来源来自终章推荐
                                                bookUpdateInfo.readerFrom = jsonObject.toString();
                                                BookDbUtils.updateBookInfoFields(view.getHostActivity(), bookUpdateInfo);
                                                emitter.onNext(bookUpdateInfo.bookid);
                                            }
                                        }
                                    } else {
                                        emitter.onError(null);
                                    }
                                } else {
                                    emitter.onError(null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        emitter.onError(null);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering the live subscription lets dispose() cancel the shelf
                            // work if the screen closes first.
                            if (!d.isDisposed()) {
                                disposables.add("addToShelf", d);
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            onShelfAdded(s);
                        }

                        public void onShelfAdded(String bookid) {
                            // An empty id is ignored; otherwise the view refreshes that book's
                            // shelf state, and action 5 is reported.
                            if (!TextUtils.isEmpty(bookid)) {
                                view.updateShelfViewStatus(bookid);
                                sendBookAction(bookid, 5);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every failure path, including exceptions caught in subscribe, shows
                            // the same add-to-shelf failure text.
                            view.showMessage(view.getHostActivity().getString(R.string.str_addshelf_fail));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void openReader(final BookSimpleBean bookSimpleBean) {
        if (bookSimpleBean != null) {
            StatisticsManager.getInstance().onEvent("ydqsjtj", "zmtjydq", bookSimpleBean.bookId, null, "");
            // Fast path on the calling thread: if the book and its current chapter are stored and
            // that chapter is available, the reader opens at the saved position, action 10 is
            // reported, and nothing is loaded.
            BookInfo dbBookInfo = BookDbUtils.queryBookInfoById(view.getHostActivity(), bookSimpleBean.bookId);
            if (dbBookInfo != null) {
                CatelogInfo catelogInfo = BookDbUtils.queryCatelogInfo(view.getHostActivity(), dbBookInfo.bookid, dbBookInfo.currentCatelogId);
                if (catelogInfo != null && catelogInfo.isAvailable()) {
                    ReaderUtils.intoReader(view.getHostActivity(), catelogInfo, catelogInfo.currentPos);
                    sendBookAction(dbBookInfo.bookid, 10);
                    return;
                }
            }
            // Otherwise the book is loaded on the IO thread, tagged with gh_type 30, and an update
            // event is sent before the result is emitted. A result without a catalog throws at the
            // bookid read, and that exception goes to onError.
            Observable.create(new ObservableOnSubscribe<BookLoadResult>() {

                @Override
                public void subscribe(ObservableEmitter<BookLoadResult> emitter) {
                    try {
                        BookLoadResult loadResult = BookLoader.getInstance().loadBook(view.getHostActivity(), bookSimpleBean.bookId, false);
                        BookInfo bookUpdateInfo = new BookInfo();
                        bookUpdateInfo.bookid = loadResult.catelog.bookid;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("gh_type", "30");//标识该书的来源来自终章推荐
                        bookUpdateInfo.readerFrom = jsonObject.toString();
                        BookDbUtils.updateBookInfoFields(view.getContext(), bookUpdateInfo);
                        ActivityJumpUtils.sendEvent("reader_update_rec_single", null, null);
                        emitter.onNext(loadResult);
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BookLoadResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if (!d.isDisposed()) {
                                disposables.add("skipToReader", d);
                            }
                        }

                        @Override
                        public void onNext(BookLoadResult bookLoadResult) {
                            onReaderReady(bookLoadResult);
                        }

                        public void onReaderReady(BookLoadResult bookLoadResult) {
                            // The result is checked again on the main thread, and the chapter is
                            // read back from the database so the reader gets the stored row with
                            // its saved position.
                            if (bookLoadResult == null || !bookLoadResult.isSuccess() || bookLoadResult.catelog == null) {
                                view.showMessage(view.getHostActivity().getString(R.string.str_openreader_fail));
                            } else {
                                BookInfo dbBookInfo = BookDbUtils.queryBookInfoById(view.getHostActivity(), bookLoadResult.catelog.bookid);
                                if (dbBookInfo != null) {
                                    CatelogInfo dbCatelogInfo = BookDbUtils.queryCatelogInfo(view.getHostActivity(), dbBookInfo.bookid, bookLoadResult.catelog.catelogid);
                                    if (dbCatelogInfo != null) {
                                        ReaderUtils.intoReader(view.getHostActivity(), dbCatelogInfo, dbCatelogInfo.currentPos);
                                        sendBookAction(dbBookInfo.bookid, 10);
                                    }
                                } else {
                                    view.showMessage(view.getHostActivity().getString(R.string.str_openreader_fail));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showMessage(view.getHostActivity().getString(R.string.str_openreader_fail));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void bindHint(TextView hintDesc, boolean singleBook) {
        // Single-book mode always uses the recommendation text. List mode shows the ended-book
        // text only after a successful load that marked the book as ended, and shows the book name
        // otherwise, including before any load.
        if (singleBook) {
            hintDesc.setText(view.getContext().getString(R.string.str_readerrec_rec));
        } else {
            if (chaseInfo != null && chaseInfo.isEndBook()) {
                hintDesc.setText(view.getContext().getString(R.string.str_readerrec_end));
            } else {
                hintDesc.setText(bookInfo.bookname);
            }
        }
    }

    /**
     * Fire-and-forget: the action code is reported on a background thread and any exception is
     * dropped, so a failed report never blocks navigation.
     */
    private void sendBookAction(final String bookId, final int status) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    BookDetailRequester.getInstance(view.getHostActivity()).reportBookAction(bookId, status);
                } catch (Exception e) {

                }
            }
        });
    }
}
