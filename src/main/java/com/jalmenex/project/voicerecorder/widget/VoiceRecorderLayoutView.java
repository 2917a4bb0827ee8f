/*
 * Compound widget for recording one voice note beside a text description. initEvent wires the
 * record button's touch events into a VoiceRecorderView. When a recording completes, the record
 * button is swapped for a playback row, the layout is resized, and the file details go to the
 * caller's VoiceRecorderCallback. The delete icon reverses all of this and notifies the caller.
 * pathVoice is the state that all three handlers share.
 */
package com.jalmenex.project.voicerecorder.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.model.VoiceFileBean;
import com.jalmenex.project.utils.KeyBoradHelper;

public class VoiceRecorderLayoutView extends RelativeLayout {
    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private EditText mEdDescription;
    private LinearLayout layVoiceContent;
    /**
     * An empty string means no recording is held. It is set on record completion, cleared on
     * delete, and read by the play handler and getPathVoice.
     */
    String pathVoice = "";//本次语音录音记录
    private Button btnYy;
    private LinearLayout layRoot;
    private TextView tvVoiceContentTime;
    private ImageView layVoiceDelete;
    private RelativeLayout layArticleVoice;
    private ImageView ivVoice;
    protected Context mContext;
    private VoiceRecorderView voiceRecorderView;
    /**
     * Holds the most recently created player so that delete can stop playback that is still
     * running.
     */
    private VoicePlayClickListener voicePlayClickListener;

    public VoiceRecorderLayoutView(Context context) {
        super(context);
        init(context);
    }

    public VoiceRecorderLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceRecorderLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Only finds the child views; no listener exists until initEvent is called.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_voice_recorder,
                this);
        layRoot = (LinearLayout) findViewById(R.id.lay_root);
        btnYy = (Button) findViewById(R.id.btn_yy);
        layArticleVoice = (RelativeLayout) findViewById(R.id.lay_article_voice);
        layVoiceContent = (LinearLayout) findViewById(R.id.lay_voice_content);
        tvVoiceContentTime = (TextView) findViewById(R.id.tv_voice_content_time);
        layVoiceDelete = (ImageView) findViewById(R.id.lay_voice_delete);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        mTvTitle1 = (TextView) findViewById(R.id.tv_title1);
        mTvTitle2 = (TextView) findViewById(R.id.tv_title2);
        mEdDescription = (EditText) findViewById(R.id.ed_description);
    }

    /**
     * Must be called once after construction for any button to respond. With a null recorder it
     * returns before attaching listeners, leaving the widget inert.
     */
    public void initEvent(final Context context, final VoiceRecorderView voiceRecorderView, final VoiceRecorderCallback callback) {
        this.voiceRecorderView = voiceRecorderView;
        if (voiceRecorderView == null) {
            return;
        }
        layVoiceContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before any recording exists, or after a delete, does nothing.
                if (TextUtils.isEmpty(pathVoice)) {
                    return;
                }
                // A new player is created on each tap, and only the latest is kept for delete to
                // stop.
                voicePlayClickListener = new VoicePlayClickListener(ivVoice, context);
                voicePlayClickListener.playVoice(pathVoice);

            }
        });
        layVoiceDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the empty state: the record button is shown, the root is 200px tall,
                // and the description keeps a 120px right margin. pathVoice is cleared before the
                // callback runs, so getPathVoice already returns empty inside onVoiceRecordDelete.
                btnYy.setVisibility(VISIBLE);
                layArticleVoice.setVisibility(GONE);
                tvVoiceContentTime.setText("");
                ViewGroup.LayoutParams marginLayoutParams1 = layRoot.getLayoutParams();
                marginLayoutParams1.height = (int) context.getResources().getDimension(R.dimen.DIMEN_200PX);
                layRoot.setLayoutParams(marginLayoutParams1);
                // The cast to RelativeLayout.LayoutParams requires the description's parent in the
                // layout to be a RelativeLayout; otherwise it throws ClassCastException.
                LayoutParams marginLayoutParams = (LayoutParams) mEdDescription.getLayoutParams();
                marginLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.DIMEN_120PX);
                mEdDescription.setLayoutParams(marginLayoutParams);
                pathVoice = "";
                callback.onVoiceRecordDelete();
                if (voicePlayClickListener != null) {
                    voicePlayClickListener.stopPlayVoice();
                }
            }
        });

        voiceRecorderView.setShowMoveUpToCancelHint("松开手指，取消发送");
        voiceRecorderView.setShowReleaseToCancelHint("手指上滑，取消发送");
        btnYy.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, the parent is stopped from intercepting, so a slide during recording
                // stays with this button, and the keyboard is hidden. On release, interception is
                // allowed again.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        getParent().requestDisallowInterceptTouchEvent(true);
                        btnYy.setBackgroundResource(R.drawable.btn_yy_on);
                        new KeyBoradHelper(context).hideKeyBoard(v);
                        break;
                    case MotionEvent.ACTION_UP:
                        getParent().requestDisallowInterceptTouchEvent(false);
                        btnYy.setBackgroundResource(R.drawable.btn_yy);
                        break;
                }
                // Every event, including down and up, is passed to the recorder, and its return
                // value decides whether the touch is consumed. A fresh callback object is built
                // for each event.
                return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {

                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        Log.e("voiceFilePath=", voiceFilePath + "  time = " + voiceTimeLength);
                        btnYy.setBackgroundResource(R.drawable.btn_yy);
                        // Unlike the read view, the length here is shown as a bare number.
                        tvVoiceContentTime.setText(voiceTimeLength + "");
                        layArticleVoice.setVisibility(VISIBLE);
                        btnYy.setVisibility(GONE);
                        // Mirrors delete with the opposite sizes: the root grows to 300px and the
                        // description margin shrinks to 20px, making room for the playback row.
                        ViewGroup.LayoutParams marginLayoutParams1 = layRoot.getLayoutParams();
                        marginLayoutParams1.height = (int) context.getResources().getDimension(R.dimen.DIMEN_300PX);
                        layRoot.setLayoutParams(marginLayoutParams1);
                        LayoutParams marginLayoutParams = (LayoutParams) mEdDescription.getLayoutParams();
                        marginLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.DIMEN_20PX);
                        mEdDescription.setLayoutParams(marginLayoutParams);
                        pathVoice = voiceFilePath;
                        VoiceFileBean voiceFileBean =new VoiceFileBean();
                        // The name is the text after the last slash: "/sdcard/voice/a.amr" gives
                        // "a.amr". Since split drops trailing empty strings, a path of just "/"
                        // yields an empty array, so the full path is used instead.
                        String[] split = voiceFilePath.split("/");
                        voiceFileBean.fileName = split.length>0?split[split.length - 1]:voiceFilePath;
                        voiceFileBean.filePatch = voiceFilePath;
                        voiceFileBean.fileTimeLength = voiceTimeLength;
                        callback.onVoiceRecordComplete(voiceFileBean);
                    }
                });
            }
        });

    }

    public String getPathVoice() {
        return pathVoice;
    }

    public void setTitleAndHint(String title, String hint) {
        mTvTitle1.setText(title);
        mEdDescription.setHint(hint);
    }


    /**
     * onVoiceRecordComplete receives the name, full path and length of the new file.
     * onVoiceRecordDelete runs after the widget has already returned to its empty state.
     */
    public interface VoiceRecorderCallback {
        void onVoiceRecordComplete(VoiceFileBean voiceFileBean);
        void onVoiceRecordDelete();
    }
}
