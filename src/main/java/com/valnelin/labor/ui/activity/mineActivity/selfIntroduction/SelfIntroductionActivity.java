/*
 * Screen for editing the user's self-introduction. It preloads any text passed in under "zwjs",
 * shows a live character count, and on save sends the text with the user id through the presenter.
 * The presenter's answer comes back in httpCallback, which on success returns the saved text to
 * the caller and closes the screen. initInject must have run before the save button is tapped,
 * because onClick relies on mPresenter.
 */
package com.valnelin.labor.ui.activity.mineActivity.selfIntroduction;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.UpdateMyDataBean;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

/**
 * 自我介绍
 */
public class SelfIntroductionActivity extends BaseMvpActivity<SelfIntroductionPresenter> implements SelfIntroductionContract.View{

    private Context mContext;
    private TitleBarUtils titleBarUtils;
    /**
     * Text handed in by the caller under the "zwjs" extra; it is null when nothing was sent.
     */
    private String zwjs;

    @BindView(R.id.et_ms)
    EditText mEtMs;
    @BindView(R.id.tv_zs)
    TextView mTvZs;
    @BindView(R.id.tv_bc)
    TextView mTvBc;

    @Override
    protected int getLayout() {
        return R.layout.self_introduction_activity;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;

        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("自我介绍");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        zwjs = getIntent().getStringExtra("zwjs");

        // The watcher is installed before the preset text is applied, so setting that text also
        // fires afterTextChanged and the counter starts at the right number.
        initView();

        if (!StringUtils.isEmpty(zwjs)){
            mEtMs.setText(zwjs);
        }
    }

    private void initView() {
        // 长度限制为100个字
        CommUtils.setEditTextInhibitInputSpaceAndTextLength(mEtMs, 100);

        mEtMs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed text, so surrounding whitespace is left out: "  abc " shows
                // 3.
                mTvZs.setText(String.valueOf(mEtMs.getText().toString().trim().length()));
            }
        });
    }

    @Override
    public void httpCallback(BaseResponse baseResponse) {
        // A null response is ignored, and the screen stays open.
        if (baseResponse==null)return;

        if (baseResponse.isSuccess()) {
            CommonUtilsKt.showShortToast(mContext,"保存成功");

            Intent intent=new Intent();
            intent.putExtra("etMs",mEtMs.getText().toString());
            // Result code 20 carries the text under "etMs", read from the field when the response
            // arrives.
            setResult(20,intent);
            finish();
        } else {
            // On a non-success response the server message is shown and the screen stays open for
            // another try.
            CommonUtilsKt.showShortToast(mContext,baseResponse.getMessage());
        }
    }

    @Override
    public void httpError(String error) {

    }

    @OnClick(R.id.tv_bc)
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.tv_bc: // 保存
                final String etMs = mEtMs.getText().toString();

                // Blocks empty input before any request is built; what counts as empty is decided
                // by StringUtils.isEmpty.
                if (StringUtils.isEmpty(etMs)){
                    CommonUtilsKt.showShortToast(mContext,"请描述您的特长和优势");
                    return;
                }

                UpdateMyDataBean updateMyDataBean = new UpdateMyDataBean();
                updateMyDataBean.setUserId(BaseActivity.getUserId());
                updateMyDataBean.setIntroduction(etMs);
                // The outcome arrives later in httpCallback or httpError.
                mPresenter.selfIntroduction(updateMyDataBean);

                break;
        }
    }

}
