/*
 * Sends a voice clip to the chosen receivers in two network steps. onCreate reads the extras,
 * shows the receiver label and routes touches on the speak view into VoiceRecorderView. A
 * recording handed back is wrapped in a VoiceFileBean and uploaded through MessagingPresenter.
 * fileUploadSuccess passes the first uploaded file's path to pushMessage, and pushMessageSuccess
 * closes the screen. A failure from either step only dismisses the progress and shows the message.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.model.VoiceFileBean;
import com.jalmenex.project.activities.safetyInspection.data.PostVoiceFileResponse;
import com.jalmenex.project.activities.wisdomSite.presenter.MessagingPresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.MessagingContract;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.voicerecorder.widget.VoiceRecorderView;

import java.util.List;

/**
 * 语音对讲: sends one voice message to the safety hats chosen on SelectionReceiverActivity
 * ("imeis" and "workers" joined by commas, "count" of them). Holding the speak button records;
 * releasing uploads the recording, and the uploaded file is pushed to every chosen hat as a voice
 * message (type "0").
 */
public class MessagingActivity extends BaseMvpActivity<MessagingPresenter> implements MessagingContract.View {
    /**
     * The receiver list is passed to pushMessage as received, without splitting.
     */
    private String mImeis;
    private DialogProgress mProgress;
    private VoiceRecorderView mVoiceView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging);
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setMiddleTitleText("语音对讲");
        titleBarUtils.setLeftImageListener(v -> finish());

        mImeis = getIntent().getStringExtra("imeis");
        TextView receivers = findViewById(R.id.activity_messaging_tv_receivers);
        receivers.setText("接收人(" + getIntent().getIntExtra("count", 0) + ")：" + getIntent().getStringExtra("workers"));
        mVoiceView = findViewById(R.id.activity_messaging_voice_view);
        mVoiceView.setMaxTime(9000);
        // The touch listener returns what the voice view returns, so the voice view decides
        // whether the press is consumed.
        findViewById(R.id.activity_messaging_tv_speak).setOnTouchListener((v, event) ->
                mVoiceView.onPressToSpeakBtnTouch(v, event, (filePatch, fileTimeLength) -> {
                    VoiceFileBean voiceFileBean = new VoiceFileBean();
                    // The file name is the last path segment: "/sdcard/voice/a.amr" gives "a.amr";
                    // a path of only slashes splits to an empty array, so the whole path is used.
                    String[] parts = filePatch.split("/");
                    voiceFileBean.fileName = parts.length > 0 ? parts[parts.length - 1] : filePatch;
                    voiceFileBean.filePatch = filePatch;
                    voiceFileBean.fileTimeLength = fileTimeLength;
                    mBasePresenter.fileUpload(voiceFileBean);
                    // The progress dialog stays up through both upload and push until one of the
                    // callbacks dismisses it.
                    mProgress.show();
                }));
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new MessagingPresenter();
        mProgress = new DialogProgress(this, R.style.DialogTheme);
    }

    @Override
    public void fileUploadSuccess(PostVoiceFileResponse response) {
        // A null response or an empty file list ends the flow quietly: the progress is dismissed,
        // but nothing is pushed or shown.
        List<PostVoiceFileResponse.FileUploadToolVoListBean> files = response == null ? null : response.getFileUploadToolVoList();
        if (files != null && files.size() > 0) {
            // Only the first uploaded file is pushed, with message type "0".
            mBasePresenter.pushMessage(mImeis, "0", files.get(0).getFileNamedirs());
        } else {
            mProgress.dismiss();
        }
    }

    @Override
    public void pushMessageSuccess(String data) {
        mProgress.dismiss();
        CommonUtilsKt.showShortToast(this, "发送成功");
        // Closing the screen only after the push succeeds means a failed push leaves it open to
        // record again.
        finish();
    }

    @Override
    public void failure(String msg) {
        mProgress.dismiss();
        CommonUtilsKt.showShortToast(this, msg);
    }
}
