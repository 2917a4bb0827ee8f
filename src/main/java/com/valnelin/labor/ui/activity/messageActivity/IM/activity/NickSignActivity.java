/*
 * Lets the user edit one short text, a personal nickname or a group name, and for group names
 * hands it back to the calling screen. The caller picks the mode with a Type under TYPE and may
 * prefill the field with DESC. onCreate wires views, sets the title for the mode, then attaches
 * the input limit, the live counter and the commit handler. Pressing commit returns the text only
 * in GROUP_NAME mode; every path then closes the screen.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;

public class NickSignActivity extends BaseActivity {

    public final static String TYPE = "type";
    public final static String COUNT = "count";
    public final static String DESC = "desc";

    private Context mContext;
    private EditText mEd_sign;
    private TextView mTv_count;
    private TextView tv_gdzs;
    private TextView mJmui_commit_btn;
    private TitleBarUtils titleBarUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_sign);

        mContext = this;

        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initView();


        // The caller must put a Type under TYPE: a missing extra gives null here, and switching on
        // null throws NullPointerException.
        Type type = (Type) getIntent().getSerializableExtra(TYPE);
        switch (type) {
            case PERSON_NICK:
                //设置修改个人昵称界面
                titleBarUtils.setMiddleTitleText("修改昵称");
                break;

            case GROUP_NAME:
                //设置修改群组名称界面
                titleBarUtils.setMiddleTitleText("群名称");
                break;
            case CHAT_ROOM_NAME:
                break;
            case CHAT_ROOM_DESC:
                break;
        }

        // Clears any layout hint, so an empty field shows nothing.
        mEd_sign.setHint("");

        initData();
        initListener(type);

    }

    private void initListener(final Type type) {
        mJmui_commit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = mEd_sign.getText().toString();
                Intent intent = new Intent();

                switch (type) {
                    case PERSON_NICK:
                        break;
                    case GROUP_NAME:
                        //返回修改后的群组名称
                        intent.putExtra("group_name_key", text);
                        // Callers read the new name under "group_name_key" when the result code is
                        // 72.
                        setResult(72, intent);
                        break;
                    case CHAT_ROOM_NAME:
                        break;
                    case CHAT_ROOM_DESC:
                        break;
                }

                // Runs for every mode, so in modes other than GROUP_NAME the screen closes without
                // calling setResult.
                finish();
            }
        });
    }

    private void initData() {
        //设置输入框的属性 过滤空格和限制输入字符长度
        CommUtils.setEditTextInhibitInputSpaceAndTextLength(mEd_sign, 20);

        mEd_sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed text, so "ab " shows 2.
                mTv_count.setText(String.valueOf(mEd_sign.getText().toString().trim().length()));
            }
        });
    }

    private void initView() {
        mEd_sign = ((EditText) findViewById(R.id.et_ms));
        mTv_count = ((TextView) findViewById(R.id.tv_zs));
        tv_gdzs = ((TextView) findViewById(R.id.tv_gdzs));
        mJmui_commit_btn = ((TextView) findViewById(R.id.tv_bc));

        Intent intent = getIntent();
        String desc = intent.getStringExtra(DESC);

        // This runs before initData attaches the watcher, so the prefill count is set by hand
        // here. It uses the untrimmed length, unlike the watcher.
        if (!StringUtils.isEmpty(desc)) {
            mEd_sign.setText(desc);
            mEd_sign.setSelection(desc.length());
            mTv_count.setText(desc.length() + "");
        }

        // Only the current count changes afterwards; the "/20" part stays fixed.
        tv_gdzs.setText("/20");

    }

    /**
     * Only GROUP_NAME and PERSON_NICK set a title in onCreate, and only GROUP_NAME returns a
     * result.
     */
    public enum Type {
        GROUP_NAME, PERSON_NICK, CHAT_ROOM_NAME, CHAT_ROOM_DESC
    }
}
