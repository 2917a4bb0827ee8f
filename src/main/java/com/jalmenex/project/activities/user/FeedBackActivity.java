/*
 * Collects free-text feedback and submits it through FeedBackDao. The submit control is the title
 * bar's right text, fetched again in initView as title_right_textview. It starts disabled at 0.2
 * alpha, and a TextWatcher enables it while the box holds any text; the same watcher deletes an
 * emoji-class character just typed before the cursor. Submitting checks the network, trims the
 * text, shows the progress dialog and passes both the handler and the dialog to the DAO; message
 * 500 marks success. onResume and onPause start and end a JAnalytics page record named by the
 * class.
 */
package com.jalmenex.project.activities.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.dao.FeedBackDao;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class FeedBackActivity extends BaseActivity {
        private TitleBarUtils titleBarUtils;
        private EditText feedBackEdit;
        private TextView commit;//提交事件
        private FeedBackDao feedBackDao;
        private DialogProgress progress;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // init must run before initTitle because it creates titleBarUtils; initView creates
        // progress, which the submit listener uses later.
        init();
        initTitle();
        initView();
        }
        private void init(){
        titleBarUtils=new TitleBarUtils(this);
        feedBackDao=FeedBackDao.getInstance();
        }
        private void initTitle(){
        titleBarUtils.setMiddleTitleText("意见反馈");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        finish();
        }
        });
        titleBarUtils.setRightText("提交");
        titleBarUtils.setRightTextAlph(0.2f);
        titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        if(!Utils.getInstance().isNetworkAvailable(getApplicationContext())){
        CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
        return;
        }
        // Trimmed here, so text made only of spaces can enable the button yet still ends in the
        // "请输入您的反馈建议" toast.
        String feedContent=feedBackEdit.getText().toString().trim();

        if(TextUtils.isEmpty(feedContent)){
        CommonUtilsKt.showShortToast(FeedBackActivity.this,"请输入您的反馈建议");
        }else{
        progress.show();
        feedBackDao.feedBack(FeedBackActivity.this,feedContent,handler,progress);
        }
        }


        });
        }

        private void initView(){
        progress=new DialogProgress(FeedBackActivity.this, R.style.DialogTheme);
        feedBackEdit=(EditText)findViewById(R.id.feedback);
        commit=(TextView)findViewById(R.id.title_right_textview);
        commit.setEnabled(false);
        feedBackEdit.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s1, int start, int before, int count) {

        }

@Override
public void afterTextChanged(Editable s) {
        // Index of the character just before the cursor, normally the one just typed; a cursor at
        // the start gives -1 and skips the check.
        int i=feedBackEdit.getSelectionStart()-1;
        if(i>=0){
        if(isEmojiCharacter(s.charAt(i))){
        // Editing s here makes afterTextChanged run again. For a two-unit emoji, the low surrogate
        // is deleted first, then the re-entry finds the high surrogate before the cursor and
        // deletes it too.
        feedBackEdit.getText().delete(i,i+1);
        }
        }
        // Uses the untrimmed length, so whether submit is enabled depends on any character,
        // including spaces.
        if(s.length()>0){
        commit.setAlpha(1f);
        commit.setEnabled(true);
        }else{
        commit.setAlpha(0.2f);
        commit.setEnabled(false);
        }
        }
        });
        }
/**
 * 是否是Emoji
 *
 * @param codePoint 比较的单个字符
 */
private static boolean isEmojiCharacter(char codePoint) {
        // Returns false for 0x0, tab, newline, carriage return, 0x20–0xD7FF and 0xE000–0xFFFD,
        // which hold full-width punctuation such as ，？！. Every other unit, including
        // surrogates, counts as emoji.
        return (codePoint != 0x0) &&
        (codePoint != 0x9) &&
        (codePoint != 0xA) &&
        (codePoint != 0xD) &&
        !((codePoint >= 0x20) && (codePoint <= 0xD7FF)) &&
        !((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) &&
        !((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
        }
        //消息通知
        Handler handler=new Handler(){
@Override
public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
        // Only message 500 is acted on; the dialog is also passed to Utils.finishActivity when the
        // screen closes.
        case 500://成功
        progress.dismiss();
        CommonUtilsKt.showShortToast(FeedBackActivity.this, "提交成功");
        Utils.finishActivity(FeedBackActivity.this,progress);
        break;

        }

        }
        };

        @Override
        protected void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(this,this.getClass().getCanonicalName());
        }
        @Override
        protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
        }
        }
