/*
 * Asks whether the book just read should go on the shelf and acts on the answer. Confirming writes
 * isAddBook = 2 and the reader origin into the book's database row, updates shelf state, finishes
 * the host activity and logs. Declining logs, may toast, and either finishes at once or shows a
 * RecommendDialog whose choices open another book through skipToReader, show its detail page, or
 * add it through addBookToShelf and finish. On the decline path a background task also removes the
 * declined book's local catalog. Both helpers run database and network work on the RxJava io
 * scheduler and return to the main thread.
 */
package com.tormedex.activity.reader;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.bean.BookDetailListBeanInfo;
import com.tormedex.bean.BookInfoResBeanInfo;
import com.tormedex.bean.BookSimpleBean;
import com.tormedex.bean.RecommendBookBean;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.dialog.RecommendDialog;
import com.tormedex.lib.utils.ThreadUtils;
import com.tormedex.loader.BookLoadResult;
import com.tormedex.loader.BookLoader;
import com.tormedex.model.UserGrow;
import com.tormedex.model.ShelfHelper;
import com.tormedex.net.BookDetailRequester;
import com.tormedex.service.BookChapterService;
import com.tormedex.utils.ThemeUtils;
import com.tormedex.utils.CoinUnitProvider;
import com.tormedex.utils.ActivityJumpUtils;
import com.tormedex.utils.BookDbUtils;
import com.iss.app.BaseDialog;
import com.iss.view.common.ToastUtils;
import statistics.StatisticsManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.ishugui.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BookToShelfDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Held as an Activity rather than a plain Context because several paths call finish() on it to
     * leave the reader after the shelf choice.
     */
    private Activity mContext;
    private BookInfo mBookInfo;
    private Button button_ok;
    /**
     * On decline this is compared against "com.ishugui.recommend"; that origin suppresses the
     * cloud-shelf toast.
     */
    private String mOpenFrom;
    private TextView tv_delete_book_tips1;

    private HashMap<String, String> mLogMap;
    /**
     * Set only by the ReaderActivity constructor; when null, declining skips the recommendation
     * and finishes straight away.
     */
    private RecommendBookBean readerCommendInfo;

    public BookToShelfDialog(Activity context, BookInfo bookInfo, String openFrom, HashMap<String, String> logMap) {
        super(context, R.style.dialog_menu);
        this.mBookInfo = bookInfo;
        this.mOpenFrom = openFrom;
        this.mContext = context;
        this.mLogMap = logMap;
        setContentView(R.layout.dialog_add_shelf_book);
        setProperty(1, 1);
    }

    public BookToShelfDialog(ReaderActivity context, BookInfo bookInfo, String openFrom, HashMap<String, String> logMap, RecommendBookBean readerCommendInfo) {
        super(context, R.style.dialog_menu);
        this.mBookInfo = bookInfo;
        this.mOpenFrom = openFrom;
        this.mContext = context;
        this.mLogMap = logMap;
        setContentView(R.layout.dialog_add_shelf_book);
        setProperty(1, 1);
        this.readerCommendInfo = readerCommendInfo;
    }


    @Override
    protected void initView() {
        button_ok = findViewById(R.id.button_ok);
        button_ok.setOnClickListener(this);
        findViewById(R.id.button_ok).setOnClickListener(this);
        findViewById(R.id.button_no).setOnClickListener(this);
        tv_delete_book_tips1 = findViewById(R.id.tv_delete_book_tips1);
        String theme = ThemeUtils.getTheme();
        // Only the "style5" theme recolors the confirm button; other themes keep the layout's
        // color.
        if (TextUtils.equals(theme, "style5")) {
            button_ok.setTextColor(mContext.getResources().getColor(R.color.color_100_ff8811));
        }
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(true);
        // An empty name leaves whatever text the layout already shows.
        if (!TextUtils.isEmpty(mBookInfo.bookname)) {
            tv_delete_book_tips1.setText(mBookInfo.bookname);
        }
    }

    @Override
    protected void setListener() {
        // do nothing , just comment
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A fresh BookInfo carrying only bookid and the fields set below is written, rather than
        // the full mBookInfo this dialog was built with.
        BookInfo info = new BookInfo();
        info.bookid = mBookInfo.bookid;
        if (id == R.id.button_ok) {
            dismiss();
            // The value 2 is the same one addBookToShelf reads back to treat a stored book as
            // already shelved.
            info.isAddBook = 2;
            // readerFrom is a shared static; when it is null this update leaves the origin unset.
            if (ActivityJumpUtils.readerFrom != null) {
                info.readerFrom = ActivityJumpUtils.readerFrom.toString();
            }
            BookDbUtils.updateBookInfoFields(mContext, info);
            //grow up
            UserGrow.grow(mContext, "3");
            ShelfHelper.addToShelf(mContext);
            // The activity is finished before the statistics event; the event call still runs
            // because finish() only schedules teardown.
            mContext.finish();
            StatisticsManager.getInstance().onEvent(
                    "ydq",
                    "jrsj_qd",
                    mBookInfo.bookid,
                    mLogMap,
                    null
            );
        } else if (id == R.id.button_no) {
            dismiss();
            StatisticsManager.getInstance().onEvent(
                    "ydq",
                    "jrsj_qx",
                    mBookInfo.bookid,
                    null,
                    null
            );
            if (!"com.ishugui.recommend".equals(mOpenFrom)) {
                // 添加云架
                ToastUtils.show(mContext.getString(R.string.str_book_add_cloudshelf));
            }

            // Three outcomes: a recommendation dialog when a recommended book with a dialog bean
            // exists, otherwise shelve and finish in either of the two else branches below.
            if (readerCommendInfo != null) {
                final BookSimpleBean simpleBean = readerCommendInfo.getDialogBean();
                if (simpleBean != null) {
                    RecommendDialog recommendDialog = new RecommendDialog(mContext);
                    RecommendDialog.RecommendDialogListener recommendDialogListener = new RecommendDialog.RecommendDialogListener() {
                        @Override
                        public void clickConfirm() {
                            StatisticsManager.getInstance().onEvent("ydqsjtj",
                                    "gbtjydq",
                                    simpleBean.bookId,
                                    null, "");
                            // Confirming does not finish this activity; skipToReader opens the
                            // recommended book on top of it, possibly after an asynchronous load.
                            skipToReader(simpleBean);
                        }

                        @Override
                        public void clickCancel() {
                            StatisticsManager.getInstance().onEvent("ydqsjtj",
                                    "gbtjsj",
                                    simpleBean.bookId,
                                    null, "");

                            // addBookToShelf returns as soon as it subscribes, so the activity
                            // finishes without waiting for the recommended book to be saved.
                            addBookToShelf(simpleBean);
                            ShelfHelper.addToShelf(BookToShelfDialog.this.mContext);
                            mContext.finish();
                        }

                        @Override
                        public void imageClick() {
                            StatisticsManager.getInstance().onEvent("ydqsjtj",
                                    "gbtjxq",
                                    simpleBean.bookId,
                                    null, "");
                            // Opening the detail page neither finishes this activity nor shelves
                            // the recommended book.
                            BookDetailActivity.launch(mContext, simpleBean.bookId);
                        }
                    };

                    // Backing out of the recommendation counts as declining it: it logs the same
                    // event as clickCancel and shelves the recommended book the same way.
                    recommendDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            StatisticsManager.getInstance().onEvent("ydqsjtj",
                                    "gbtjsj",
                                    simpleBean.bookId,
                                    null, "");
                            addBookToShelf(simpleBean);
                            ShelfHelper.addToShelf(BookToShelfDialog.this.mContext);
                            mContext.finish();
                        }
                    });
                    recommendDialog.setDialogListener(recommendDialogListener);
                    recommendDialog.setBookSimpleBean(simpleBean);
                    recommendDialog.show();
                } else {
                    ShelfHelper.addToShelf(mContext);
                    mContext.finish();
                }
            } else {
                ShelfHelper.addToShelf(mContext);
                mContext.finish();
            }

            // Runs on every decline, even while a recommendation dialog is still open, and uses
            // the original mBookInfo rather than the stripped copy. Comics lose both their catalog
            // and their downloaded files; novels lose only their catalog.
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // The book row is synced first, and only when the coin unit feature is
                    // enabled, before its catalog is removed.
                    boolean coinUnitEnabled = CoinUnitProvider.getInstance(mContext).isCoinUnitEnabled();
                    if (coinUnitEnabled) {
                        BookDbUtils.syncBookInfo(mContext, mBookInfo);
                    }
                    if (mBookInfo.isComic()) {
                        // 删除漫画
                        BookDbUtils.deleteComicCatalog(mContext, mBookInfo.bookid);
                        BookDbUtils.deleteComicFiles(mContext, mBookInfo.bookid);
                    } else {
                        // 删除小说
                        BookDbUtils.deleteNovelCatalog(mContext, mBookInfo.bookid);
                    }
                }
            });
        }
    }

    /**
     * 加入书架
     * @param simpleBean bean
     */
    public void addBookToShelf(final BookSimpleBean simpleBean) {
        // Returns immediately; the work runs on the io scheduler and its results are ignored, so
        // callers learn nothing about success. A book already stored with isAddBook = 2 only gets
        // hasRead = 2 and a fresh timestamp; any other book is fetched from the server and saved
        // with its chapters.
        if (simpleBean != null) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) {
                    try {
                        if (simpleBean != null && !TextUtils.isEmpty(simpleBean.bookId)) {
                            BookInfo info = BookDbUtils.queryBookInfoById(mContext, simpleBean.bookId);
                            // A stored row that is not shelved, or no row at all, falls through to
                            // the network fetch.
                            if (info != null && info.isAddBook == 2) {
                                BookInfo newInfo = new BookInfo();
                                newInfo.bookid = info.bookid;
                                newInfo.hasRead = 2;
                                // time is stored as the current epoch milliseconds in decimal
                                // text.
                                newInfo.time = System.currentTimeMillis() + "";
                                BookDbUtils.updateBookInfoFields(mContext, newInfo);
                                e.onNext(info.bookid);
                            } else {
                                List<String> list = new ArrayList<>();
                                list.add(simpleBean.bookId);
                                // A blocking request for a one-element id list, run on the io
                                // thread chosen by subscribeOn below.
                                BookDetailListBeanInfo detailInfo = BookDetailRequester.getInstance(mContext).getBookDetailList(list);
                                // Only a status of "0" counts as success; a missing response, a
                                // missing public bean or any other status emits an error.
                                if (detailInfo != null && detailInfo.publicBean != null && "0".equals(detailInfo.publicBean.getStatus())) {
                                    List<BookInfoResBeanInfo.BookInfoResBean> listBookDetailBean = detailInfo.listBookDetailBean;
                                    if (listBookDetailBean != null && listBookDetailBean.size() > 0) {
                                        // Every non-null bean is saved and emits its own id, so
                                        // one request can emit more than once.
                                        for (BookInfoResBeanInfo.BookInfoResBean bean : listBookDetailBean) {
                                            if (bean != null) {
                                                BookChapterService.saveBookAndChapters(mContext, bean.getBookChapterBeanList(), bean.getBookDetailInfoResBean(), true, null);
                                                BookInfo readerFromInfo = new BookInfo();
                                                readerFromInfo.bookid = bean.getBookDetailInfoResBean().bookId;

                                                JSONObject object = new JSONObject();
                                                // Each saved book gets readerFrom set to the JSON
                                                // text {"gh_type":"29"}, the same tag skipToReader
                                                // writes.
                                                object.put("gh_type", "29");
                                                readerFromInfo.readerFrom = object.toString();
                                                BookDbUtils.updateBookInfoFields(mContext, readerFromInfo);
                                                e.onNext(readerFromInfo.bookid);
                                            }
                                        }
                                    } else {
                                        e.onError(null);
                                    }
                                } else {
                                    e.onError(null);
                                }
                            }
                        }
                    } catch (Exception e1) {
                        // Any exception, including a JSONException from put, becomes an error
                        // signal that the observer below drops.
                        e.onError(null);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        // Every callback is empty and the Disposable is not kept, so the work
                        // cannot be cancelled and its outcome is never shown to the user.
                        @Override
                        public void onSubscribe(Disposable d) {
                            // do nothing , just comment
                        }

                        @Override
                        public void onNext(String value) {
                            // do nothing , just comment
                        }

                        @Override
                        public void onError(Throwable e) {
                            // do nothing , just comment
                        }

                        @Override
                        public void onComplete() {
                            // do nothing , just comment
                        }
                    });
        }
    }

    /**
     * 直接进入阅读器
     */
    public void skipToReader(final BookSimpleBean simpleBean) {
        // First tries the local copy: if the book row exists and its current chapter is available,
        // the reader opens at the saved position with no background work. Otherwise the book is
        // loaded on the io thread and opened from the main thread, with a failure toast on error.
        if (simpleBean != null) {
            BookInfo info = BookDbUtils.queryBookInfoById(mContext, simpleBean.bookId);
            if (info != null) {
                // The lookup uses the book's saved currentCatelogId, so this path resumes where
                // reading stopped.
                CatelogInfo catelogInfo = BookDbUtils.queryCatelogInfo(mContext, info.bookid, info.currentCatelogId);
                if (catelogInfo != null && catelogInfo.isAvailable()) {
                    ReaderUtils.intoReader(mContext, catelogInfo, catelogInfo.currentPos);
                    return;
                }
            }

            Observable.create(new ObservableOnSubscribe<BookLoadResult>() {
                @Override
                public void subscribe(ObservableEmitter<BookLoadResult> e) {
                    try {
                        BookLoadResult loadResult = BookLoader.getInstance().loadBook(mContext,
                                simpleBean.bookId,
                                false);
                        BookInfo readerFromInfo = new BookInfo();
                        // If load returns a result without catelog, this line throws. The catch
                        // then routes the failure to onError, which shows the failure toast.
                        readerFromInfo.bookid = loadResult.catelog.bookid;

                        JSONObject object = new JSONObject();
                        object.put("gh_type", "29");
                        readerFromInfo.readerFrom = object.toString();
                        // The origin tag is written whenever the result has a chapter, even if
                        // isSuccess() is false, because success is only checked later on the main
                        // thread.
                        BookDbUtils.updateBookInfoFields(mContext, readerFromInfo);
                        e.onNext(loadResult);
                    } catch (Exception e1) {
                        e.onError(e1);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BookLoadResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // do nothing , just comment
                        }

                        @Override
                        public void onNext(BookLoadResult value) {
                            // Only a successful load that has its chapter opens the reader. If no
                            // catalog entry exists for the returned catelogid, nothing happens and
                            // no toast is shown.
                            if (value != null && value.isSuccess() && value.catelog != null) {
                                BookInfo info = BookDbUtils.queryBookInfoById(mContext, value.catelog.bookid);
                                if (info != null) {
                                    CatelogInfo catelogInfo = BookDbUtils.queryCatelogInfo(mContext,
                                            info.bookid, value.catelog.catelogid);
                                    if (catelogInfo != null) {
                                        ReaderUtils.intoReader(mContext, catelogInfo, catelogInfo.currentPos);
                                    }
                                } else {
                                    // A successful load whose book row still cannot be found shows
                                    // the failure toast, unlike the missing-chapter case, which
                                    // stays silent.
                                    ToastUtils.show(mContext.getString(R.string.str_openreader_fail));
                                }
                            } else {
                                ToastUtils.show(mContext.getString(R.string.str_openreader_fail));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached from any exception during the load, including the
                            // missing-chapter case noted above.
                            ToastUtils.show(mContext.getString(R.string.str_openreader_fail));
                        }

                        @Override
                        public void onComplete() {
                            // do nothing , just comment
                        }
                    });
        }
    }

}
