/*
 * Shows one recommended book with cover, name and author, and reports the user's choice to a
 * RecommendDialogListener. setBookSimpleBean writes into the views looked up in initView. onClick
 * calls the listener directly, so setDialogListener is needed before any click. Tapping the cover
 * keeps the dialog open; the confirm and cancel buttons dismiss it first and then report.
 */
package com.tormedex.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.app.BaseDialog;
import com.ishugui.R;
import com.tormedex.bean.BookSimpleBean;
import com.tormedex.utils.ImageLoadUtils;

/**
 * 退出阅读器时的推荐书籍弹窗
 */
public class RecommendDialog extends BaseDialog implements View.OnClickListener {

    private Activity mContext;
    private ImageView ivCover;
    private TextView tvName;
    private TextView tvAuthor;
    private RecommendDialogListener dialogListener;

    public RecommendDialog(Activity context) {
        super(context, R.style.dialog_menu);
        this.mContext = context;
        setContentView(R.layout.dialog_recommend);
        setProperty(1, 1);
    }

    @Override
    protected void initView() {
        ivCover = findViewById(R.id.iv_recommend_cover);
        tvName = findViewById(R.id.tv_recommend_name);
        tvAuthor = findViewById(R.id.tv_recommend_author);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        ivCover.setOnClickListener(this);
        findViewById(R.id.btn_recommend_confirm).setOnClickListener(this);
        findViewById(R.id.btn_recommend_cancel).setOnClickListener(this);
    }

    public void setDialogListener(RecommendDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void setBookSimpleBean(BookSimpleBean simpleBean) {
        tvName.setText(simpleBean.bookName);
        tvAuthor.setText(simpleBean.author);
        ImageLoadUtils.getInstance().loadImageWithPlaceholder(mContext, ivCover, simpleBean.coverWap, R.drawable.aa_default_icon);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_recommend_cover) {
            // 看详情时弹窗保留
            dialogListener.imageClick();
        } else {
            // Dismissed before the callback runs, so the dialog is already closing when the
            // listener acts.
            dismiss();
            if (id == R.id.btn_recommend_confirm) {
                dialogListener.clickConfirm();
            } else {
                // The only other view given this click listener is the cancel button.
                dialogListener.clickCancel();
            }
        }
    }

    public interface RecommendDialogListener {
        void clickConfirm();

        void clickCancel();

        void imageClick();
    }
}
