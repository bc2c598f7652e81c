/*
 * A card view for one recommended book. It inflates its own layout and fills it from a
 * BookSimpleBean through bindData: hot count, cover, title, author, up to four tag marks and the
 * intro. Once the cover has loaded, it builds a blurred copy of the cover, caches it in
 * BitmapCacheManager, and hands it to a ModifyRootBkListener. Clicks on the cover, the background
 * image and the two buttons are passed to ChaseRecommendPresenter, with a 500 ms debounce. The
 * presenter must be set before the first click.
 */
package com.tormedex.activity.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tormedex.bean.BookSimpleBean;
import com.tormedex.utils.BitmapCacheManager;
import com.tormedex.utils.FontUtils;
import com.tormedex.utils.ImageLoadUtils;
import com.tormedex.utils.ScreenUtils;
import com.ishugui.R;

import app.reader.presenter.ChaseRecommendPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public class ChaseRecommendSingleView extends RelativeLayout implements View.OnClickListener {

    private ImageView mImageView;

    // 书名
    private TextView mTextViewTitle;
    private RelativeLayout mRelativeLayoutRoot;

    // 作者
    private TextView mTextViewAuthor;

    // book的角标
    private TextView[] marks;
    // 显示角标的父容器
    private LinearLayout mLinearLayoutMarks;
    /**
     * Last bound book, passed to the presenter on every click; it stays null until bindData runs.
     */
    private BookSimpleBean simpleBean;
    private Context mContext;
    private TextView intro, addShelf, skipReader;
    /**
     * Cover URL of the bound book, also the base of the blur cache key; if it is null or empty, no
     * blur is produced.
     */
    public String imageUrl;
    /**
     * Receives the blurred cover on the main thread, from the cache or after a fresh blur; if
     * null, the blur is still computed and cached.
     */
    private ModifyRootBkListener modifyRootBkListener;
    /**
     * Time of the last accepted click; it starts at 0, so the first click always passes the
     * debounce.
     */
    private long lastClickTime;
    //榜单热度值
    private TextView mTextViewNum;
    /**
     * Dereferenced without a check in onClick, so it has to be set before the user can tap.
     */
    private ChaseRecommendPresenter chaseRecommendPresenter;

    public ChaseRecommendSingleView(Context context) {
        this(context, null);
    }

    /**
     * initView must run before setListener, because the listeners are attached to views that
     * initView looks up.
     */
    public ChaseRecommendSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        mImageView.setOnClickListener(this);
        addShelf.setOnClickListener(this);
        skipReader.setOnClickListener(this);
        // The background image view from the layout opens the reader too, just like the cover.
        findViewById(R.id.imageview_bk).setOnClickListener(this);
    }

    private void initData() {

    }

    private void initView() {
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search this view's own hierarchy.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_chase_singlerec, this);

        mLinearLayoutMarks = view.findViewById(R.id.linearLayout_marks);

        mRelativeLayoutRoot = view.findViewById(R.id.view_root);

        mTextViewNum = view.findViewById(R.id.textview_num);
        FontUtils.applyFont(mTextViewNum);

        mImageView = view.findViewById(R.id.imageview);

        mTextViewTitle = view.findViewById(R.id.textview_title);
        FontUtils.applyFont(mTextViewTitle);

        mTextViewAuthor = view.findViewById(R.id.textview_author);

        // Four fixed tag slots; bindData fills or hides each one on every bind.
        marks = new TextView[4];
        marks[0] = view.findViewById(R.id.textview_mark1);
        marks[1] = view.findViewById(R.id.textview_mark2);
        marks[2] = view.findViewById(R.id.textview_mark3);
        marks[3] = view.findViewById(R.id.textview_mark4);

        intro = view.findViewById(R.id.tv_recommend_brief);

        addShelf = view.findViewById(R.id.textView_addShelf);

        skipReader = view.findViewById(R.id.textView_skipreader);
    }

    public void bindData(BookSimpleBean simpleBean) {

        this.simpleBean = simpleBean;

        int hot = simpleBean.hot;
        // Values above one million are capped as text, e.g. 1200000 shows "1000000+", while
        // exactly 1000000 shows "1000000".
        mTextViewNum.setText(hot > 1000000 ? "1000000+" : "" + hot);

        // 设置书的封面
        this.imageUrl = simpleBean.coverWap;
        // The placeholder shows until Glide finishes, and on failure no blur is attempted.
        ImageLoadUtils.getInstance().loadImage(mContext, mImageView, imageUrl, R.drawable.aa_default_icon, new RequestListener<BitmapDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<BitmapDrawable> target, boolean isFirstResource) {
                return false;
            }

            // Returning false lets Glide set the drawable itself; the post queues the blur on the
            // main thread to run afterwards, so the capture sees the new cover.
            @Override
            public boolean onResourceReady(BitmapDrawable resource, Object model, Target<BitmapDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // 在post中生成模糊背景
                post(new Runnable() {
                    @Override
                    public void run() {
                        getImageViewBlurBk();
                    }
                });
                return false;
            }
        });

        // 设置书名
        mTextViewTitle.setText(simpleBean.bookName);

        // 设置作者
        mTextViewAuthor.setText("[\u8457]" + simpleBean.author);

        // 设置角标
        if (simpleBean.isFree()) {// 如果是免费
            // Slot 0 is the free mark, the only slot set to selected, e.g. two tags give slot 1 =
            // tag 0, slot 2 = tag 1, and slot 3 hidden.
            marks[0].setText(getContext().getString(R.string.str_free));
            marks[0].setSelected(true);
            marks[0].setVisibility(View.VISIBLE);
            // Slots 1-3 show the first three tags after the free mark; unused slots are hidden.
            for (int i = 1; i < 4; i++) {
                if (simpleBean.tags != null && i <= simpleBean.tags.size()) {
                    marks[i].setText(simpleBean.tags.get(i - 1));
                    marks[i].setSelected(false);
                    marks[i].setVisibility(View.VISIBLE);
                } else {
                    marks[i].setVisibility(View.GONE);
                }
            }
            mLinearLayoutMarks.setVisibility(View.VISIBLE);
        } else {
            // Non-free books use all four slots for tags, so six tags show only the first four;
            // null or empty tags hide the whole mark row.
            if (simpleBean.tags != null && simpleBean.tags.size() > 0) {
                for (int i = 0; i < 4; i++) {
                    if (i < simpleBean.tags.size()) {
                        marks[i].setText(simpleBean.tags.get(i));
                        marks[i].setSelected(false);
                        marks[i].setVisibility(View.VISIBLE);
                    } else {
                        marks[i].setVisibility(View.GONE);
                    }
                }
                mLinearLayoutMarks.setVisibility(View.VISIBLE);
            } else {
                mLinearLayoutMarks.setVisibility(View.GONE);
            }
        }

        intro.setText(simpleBean.introduction);
    }

    // 是否需要进行阴影效果处理,sdk小于17(4.2)不处理
    private boolean isNeedShadow() {
        // API level 17 and above; below it no blurred background is ever produced.
        return Build.VERSION.SDK_INT >= 17;
    }

    private void getImageViewBlurBk() {
        if (isNeedShadow() && !TextUtils.isEmpty(imageUrl)) {
            // The key depends only on the URL with zero sizes, so every card with the same cover
            // shares one cached blur.
            final String key = BitmapCacheManager.getInstance(getContext()).createKey(imageUrl, 0, 0);
            final Bitmap bitmap = BitmapCacheManager.getInstance(getContext()).getBitmap(key);
            // A cache hit goes to the listener at once, with no capture and no background work.
            if (bitmap != null) {
                if (modifyRootBkListener != null) {
                    modifyRootBkListener.onModifybk(bitmap);
                }
            } else {
                // Capture and scaling run here on the main thread, which draws the view; the blur
                // runs on the io scheduler; the cache write and listener call happen on the main
                // thread. The subscription is never disposed, so a result arriving after the view
                // is detached still reaches the listener.
                final Bitmap blurBitmap;
                // If the capture fails, e.g. the view is not laid out yet, the method returns
                // without notifying the listener.
                try {
                    blurBitmap = captureScaledCover();
                } catch (Exception e) {
                    return;
                }
                Single.create(new SingleOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(SingleEmitter<Bitmap> e) {
                        try {
                            // The bitmap passed to applyBlur is the very object emitted; no
                            // separate result is used. 24.8 is the blur radius argument.
                            BitmapCacheManager.getInstance(getContext()).applyBlur(blurBitmap, 24.8f);
                            e.onSuccess(blurBitmap);
                        } catch (Exception e2) {
                            // Errors go to onError, which ignores them, so nothing is cached and
                            // the listener is not called.
                            e.onError(e2);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(Bitmap value) {
                                if (value != null) {
                                    // The cache is written before the listener call, so later
                                    // binds with the same URL take the cache-hit path.
                                    BitmapCacheManager.getInstance(getContext()).putBitmap(key, value);
                                    if (modifyRootBkListener != null) {
                                        modifyRootBkListener.onModifybk(value);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }
        }
    }

    public void setModifyRootBkListener(ModifyRootBkListener modifyRootBkListener) {
        this.modifyRootBkListener = modifyRootBkListener;
    }

    /**
     * Implemented by the host to use the blurred cover, e.g. as the page background.
     */
    public interface ModifyRootBkListener {
        void onModifybk(Bitmap bitmap);
    }

    public void setChaseRecommendPresenter(ChaseRecommendPresenter chaseRecommendPresenter) {
        this.chaseRecommendPresenter = chaseRecommendPresenter;
    }

    public Bitmap captureScaledCover() {
        // Captures the cover exactly as currently drawn, so the image view must already be laid
        // out; a width or height of 0 makes createBitmap throw, and the caller drops the blur.
        Bitmap bitmap = Bitmap.createBitmap(mImageView.getWidth(), mImageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mImageView.draw(canvas);
        // The target size comes from the screen, not the cover: 30% of its width by 40% of its
        // height, e.g. 1080x1920 gives 324x768. Screen sizes arrive as strings, and a non-numeric
        // one throws NumberFormatException, which the caller catches.
        return Bitmap.createScaledBitmap(bitmap,
                (int) (Integer.parseInt(ScreenUtils.getScreenWidth(mContext)) * 0.3), (int) (Integer.parseInt(ScreenUtils.getScreenHeight(mContext)) * 0.4), false);
    }

    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        // Clicks within 500 ms of the last accepted one are dropped, e.g. accepted at t=1000,
        // ignored at 1400, accepted at 1600.
        if (curTime - lastClickTime > 500L) {
            int id = v.getId();
            if (id == R.id.imageview || id == R.id.imageview_bk) {
                chaseRecommendPresenter.openReader(simpleBean);
            } else if (id == R.id.textView_addShelf) {
                chaseRecommendPresenter.addToShelf(simpleBean);
            } else if (id == R.id.textView_skipreader) {
                chaseRecommendPresenter.onBookClick(simpleBean);
            }
            // Updated for every accepted click, even one whose id matches no branch.
            lastClickTime = curTime;//有效点击时间戳
        }

    }

    /**
     * Marks the book as already on the shelf by relabeling and disabling the button; bindData does
     * not reset this state.
     */
    public void updateShelfViewStatus() {
        addShelf.setText(getResources().getString(R.string.str_book_detail_menu_ytj));
        addShelf.setEnabled(false);
    }

}
