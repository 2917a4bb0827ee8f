/*
 * Screen for adding a vocational skill, or editing one when a RecordZyjnInfo arrives under
 * "recordZyjnInfo". In edit mode it prefills the name and description. It counts description
 * characters live and checks both fields on save, then calls either updateMySkill or
 * vocationalSkills on the presenter. The mode chosen at save time is kept in flag, so httpCallback
 * can pick the matching success message before returning result 10 and closing.
 */
package com.valnelin.labor.ui.activity.mineActivity.vocationalSkills;

import android.content.Context;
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
import com.valnelin.labor.bean.AddMySkillBean;
import com.valnelin.labor.response.RecordResponseInfo;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

/**
 * 职业技能
 */
public class VocationalSkillsActivity extends BaseMvpActivity<VocationalSkillsPresenter> implements VocationalSkillsContract.View{

    private Context mContext;
    private TitleBarUtils titleBarUtils;
    /**
     * Non-null means edit mode. It is read once in initViewAndData and decides which presenter
     * call the save button makes.
     */
    private RecordResponseInfo.RecordZyjnInfo recordZyjnInfo;
    /**
     * Id of the skill being edited. It stays 0 when adding and is sent only in edit mode.
     */
    private int skillId;
    /**
     * Holds "xg" for an edit or "tj" for an add, set just before each request. It is null until
     * the first save.
     */
    private String flag;

    @BindView(R.id.et_jnmc)
    EditText mEtJnmc;
    @BindView(R.id.et_ms)
    EditText mEtMs;
    @BindView(R.id.tv_zs)
    TextView mTvZs;
    @BindView(R.id.tv_bc)
    TextView mTvBc;

    @Override
    protected int getLayout() {
        return R.layout.vocational_skills_activity;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;

        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("职业技能");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recordZyjnInfo = (RecordResponseInfo.RecordZyjnInfo) getIntent().getSerializableExtra("recordZyjnInfo");

        initView();
    }

    private void initView() {
        // 长度限制为10个字
        CommUtils.setEditTextInhibitInputSpaceAndTextLength(mEtJnmc, 10);

        // 长度限制为100个字
        CommUtils.setEditTextInhibitInputSpaceAndTextLength(mEtMs, 100);

        // Installed before the prefill below, so filling the description in edit mode also updates
        // the counter.
        mEtMs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed length, so "  net " shows 3.
                mTvZs.setText(String.valueOf(mEtMs.getText().toString().trim().length()));
            }
        });

        // Edit mode: copies the record into the fields and keeps its id for the update request.
        if (recordZyjnInfo!=null){
            mEtJnmc.setText(recordZyjnInfo.getSkillName());
            mEtMs.setText(recordZyjnInfo.getSkillDescribe());
            skillId=recordZyjnInfo.getId();
        }
    }

    @Override
    public void httpCallback(BaseResponse mBaseResponse) {
        if (mBaseResponse==null)return;

        if (mBaseResponse.isSuccess()) {
            // flag was set in onClick just before the request, so it matches the request that
            // produced this response.
            if ("xg".equals(flag)){// 修改
                CommonUtilsKt.showShortToast(mContext,"修改职业技能成功");
            }else if ("tj".equals(flag)){// 添加
                CommonUtilsKt.showShortToast(mContext,"添加职业技能成功");
            }

            // No intent is attached, so only the code 10 goes back to the caller.
            setResult(10);
            finish();
        } else {
            // On failure the server message is shown and the form stays open.
            CommonUtilsKt.showShortToast(mContext,mBaseResponse.getMessage());
        }
    }

    @Override
    public void httpError(String error) {

    }

    @OnClick(R.id.tv_bc)
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.tv_bc: // 保存
                final String jnmc = mEtJnmc.getText().toString();
                final String ms = mEtMs.getText().toString();

                // The name is checked before the description, so with both empty only the name
                // prompt appears.
                if (StringUtils.isEmpty(jnmc)){
                    CommonUtilsKt.showShortToast(mContext,"请输入技能名称");
                    return;
                }
                if (StringUtils.isEmpty(ms)){
                    CommonUtilsKt.showShortToast(mContext,"请填写您的技能描述");
                    return;
                }

                AddMySkillBean addMySkillBean = new AddMySkillBean();
                addMySkillBean.setSkillName(jnmc);
                addMySkillBean.setSkillDescribe(ms);
                addMySkillBean.setUserId(BaseActivity.getUserId());
                // The choice follows whether a record came in. The same name, description and user
                // id go out either way, with skillId added only for an edit.
                if (recordZyjnInfo!=null){// 修改
                    flag = "xg";
                    addMySkillBean.setSkillId(skillId);
                    mPresenter.updateMySkill(addMySkillBean);
                }else{// 添加
                    flag = "tj";
                    mPresenter.vocationalSkills(addMySkillBean);
                }

                break;
        }
    }

}
