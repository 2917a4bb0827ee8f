/*
 * Shows an optional description and a playback row for one existing voice recording. The row
 * appears only when a path is given. Tapping it hands the path and the row's icon to a shared play
 * service. The view inflates its own layout, so callers only construct it and then call setTitle
 * and showVoiceBar.
 */
package com.jalmenex.project.voicerecorder.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.utils.VoicePalyAppCache;

public class VoiceReadLayoutView extends RelativeLayout {
    private TextView mTvTitle1;
    private LinearLayout layVoiceContent;
    /**
     * Set only by showVoiceBar when the path is non-empty. The click handler reads its own
     * captured parameter, not this field.
     */
    String pathVoice = "";//本次语音录音记录
    private TextView tvVoiceContentTime;
    private RelativeLayout layArticleVoice;
    private ImageView ivVoice;
    private TextView tvDescribe;
    protected Context mContext;

    public VoiceReadLayoutView(Context context) {
        super(context);
        init(context);
    }

    public VoiceReadLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceReadLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children here, so the findViewById
     * calls below resolve. Every constructor goes through this method before any setter can run.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_voice_read,
                this);
        mTvTitle1 = (TextView) findViewById(R.id.tv_title);
        tvDescribe = (TextView) findViewById(R.id.tv_describe);

        layArticleVoice = (RelativeLayout) findViewById(R.id.lay_article_voice);
        layVoiceContent = (LinearLayout) findViewById(R.id.lay_voice_content);
        tvVoiceContentTime = (TextView) findViewById(R.id.tv_voice_content_time);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
    }

    public String getTitle() {
        return mTvTitle1.getText().toString();
    }

    public void setTitle(String title) {
        mTvTitle1.setText(title);
    }


    /**
     * 语音播放
     *
     * @param pathVoice 语音路径
     */
    public void showVoiceBar(String evaluate, final String pathVoice, final int voiceTime) {
        // A null or empty evaluation hides the description line instead of showing blank text.
        if (TextUtils.isEmpty(evaluate)) {
            tvDescribe.setVisibility(GONE);
        } else {
            tvDescribe.setVisibility(VISIBLE);
            tvDescribe.setText(evaluate);
        }
        // With no path, the whole playback row is hidden. A listener set by an earlier call stays
        // attached but cannot be tapped while hidden.
        if (TextUtils.isEmpty(pathVoice)) {
            layArticleVoice.setVisibility(GONE);
        } else {
            layArticleVoice.setVisibility(VISIBLE);
            // The duration is shown in seconds followed by a double-quote mark, for example 12
            // becomes "12 ''".
            tvVoiceContentTime.setText(voiceTime + " ''");
            this.pathVoice = pathVoice;
            layVoiceContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(pathVoice)) {
                        return;
                    }
                    // If no play service is registered yet, the tap does nothing. The icon is
                    // passed before play so the service can drive that image for this recording.
                    if (VoicePalyAppCache.getPlayService() != null) {
                        VoicePalyAppCache.getPlayService().setImageView(ivVoice);
                        VoicePalyAppCache.getPlayService().play(pathVoice);
                    }
                }
            });
        }
    }

}
