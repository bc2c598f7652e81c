/*
 * End-of-book recommendation screen that acts as the view for ChaseRecommendPresenter. The
 * presenter drives loading and reporting. It calls back into this activity through the
 * ChaseRecommendView methods to set the title, add a single recommended book, show a loading or
 * failure state line, and build a list of recommendation blocks. onCreate creates the presenter
 * and calls init before anything else. Whether a single book view exists after init decides
 * between only binding the hint and loading the block list. Clicks on books and "more" links are
 * handed back to the presenter.
 */
package com.tormedex.activity.reader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.app.BaseActivity;
import com.iss.view.common.ToastUtils;
import com.ishugui.R;
import com.tormedex.bean.BookSimpleBean;
import com.tormedex.bean.ChaseRecommendBeanInfo;
import com.tormedex.bean.RecommendBookBean;

import app.reader.presenter.ChaseRecommendPresenter;
import ui.ChaseRecommendView;

/**
 * 终章推荐页
 */
public class ChaseRecommendActivity extends BaseActivity implements ChaseRecommendView {

    private ChaseRecommendPresenter presenter;
    private TextView tvTitle;
    private TextView tvHint;
    private TextView tvState;
    private LinearLayout layoutBlocks;
    /**
     * Set only by setSingleRecommendData when the bean carries a book, and null otherwise;
     * onCreate and updateShelfViewStatus both test it.
     */
    private ChaseRecommendSingleView singleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chase_recommend);
        tvTitle = findViewById(R.id.tv_title);
        tvHint = findViewById(R.id.tv_hint);
        tvState = findViewById(R.id.tv_state);
        layoutBlocks = findViewById(R.id.layout_blocks);
        presenter = new ChaseRecommendPresenter(this);
        presenter.init();
        // init may already have finished the screen, so stop before reporting or loading in that
        // case.
        if (isFinishing()) {
            return;
        }
        presenter.reportReadEnd();
        // singleView is non-null here only if setSingleRecommendData ran with a book during init;
        // then only the hint is bound and no block list is requested.
        if (singleView != null) {
            presenter.bindHint(tvHint, true);
        } else {
            presenter.loadRecommendations();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void myFinish() {
        finish();
    }

    @Override
    public void setSingleRecommendData(RecommendBookBean singleBook) {
        // A null singleBook, or one whose ZZRec bean is null, adds nothing and leaves singleView
        // null, so onCreate falls back to loading the block list.
        BookSimpleBean bean = singleBook != null ? singleBook.getZZRecBean() : null;
        if (bean != null) {
            singleView = new ChaseRecommendSingleView(this);
            singleView.setChaseRecommendPresenter(presenter);
            singleView.bindData(bean);
            ((LinearLayout) findViewById(R.id.layout_single)).addView(singleView);
        }
    }

    @Override
    public void showLoadProgress() {
        tvState.setText(R.string.str_loading);
        tvState.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        tvState.setVisibility(View.GONE);
    }

    @Override
    public void setLoadFail() {
        tvState.setText(R.string.str_load_fail);
        tvState.setVisibility(View.VISIBLE);
    }

    @Override
    public void setChaseRecommendInfo(ChaseRecommendBeanInfo chaseRecommendBeanInfo) {
        // The hint is bound with false here, against true in the single-book path of onCreate.
        presenter.bindHint(tvHint, false);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each block becomes one inflated row appended to layoutBlocks; rows from an earlier call
        // are not removed.
        for (final ChaseRecommendBeanInfo.ChaseRecommendBean block : chaseRecommendBeanInfo.recommendBeans) {
            // Inflated against the parent with attachToRoot false, so the row gets layout params
            // from layoutBlocks but is only attached by the explicit addView below.
            View blockView = inflater.inflate(R.layout.item_chase_block, layoutBlocks, false);
            ((TextView) blockView.findViewById(R.id.tv_block_title)).setText(block.name);
            TextView more = blockView.findViewById(R.id.tv_block_more);
            // With an empty or null moreName, the link keeps its layout's default visibility and
            // gets no click listener.
            if (!TextUtils.isEmpty(block.moreName)) {
                more.setText(block.moreName);
                more.setVisibility(View.VISIBLE);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The more click is reported first, then the presenter acts on the whole
                        // block.
                        presenter.reportMore();
                        presenter.onRecommendClick(block);
                    }
                });
            }
            LinearLayout books = blockView.findViewById(R.id.layout_books);
            // A block whose simpleBeans is null still shows its title, with an empty book row.
            if (block.simpleBeans != null) {
                for (final BookSimpleBean book : block.simpleBeans) {
                    View bookView = inflater.inflate(R.layout.item_chase_book, books, false);
                    ((TextView) bookView.findViewById(R.id.tv_book_name)).setText(book.bookName);
                    ((TextView) bookView.findViewById(R.id.tv_book_author)).setText(book.author);
                    bookView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.onBookClick(book);
                        }
                    });
                    books.addView(bookView);
                }
            }
            layoutBlocks.addView(blockView);
            // Exposure is reported once per block, after its row is added, with the info's bookId
            // and false as the first argument.
            presenter.reportExposure(false, chaseRecommendBeanInfo.bookId, block);
        }
    }

    @Override
    public void updateShelfViewStatus(String bookId) {
        if (singleView != null) {
            singleView.updateShelfViewStatus();
        }
    }
}
