/*
 * Starts FullscreenPlayActivity with one camera in its intent twice: first while the video SDK
 * holds no access token, then after a token is set on the SDK instance. Each time it checks which
 * of the loading overlay, the tip text and the play surface are visible. The token is set on the
 * SDK singleton and stays there, so the order of the two starts matters.
 */
package com.jalmenex.project.activities.wisdomSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.WisdomSiteResultBean;
import com.jalmenex.project.constants.Constants;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * 全屏播放: the camera handed over plays once the video SDK holds an access token (the loading
 * overlay goes away); without a token it plays nothing and shows the tip instead of loading.
 */
@RunWith(RobolectricTestRunner.class)
public class FullscreenPlayActivityTest {

    @Test
    public void cameraPlaysOnlyWithAnAccessToken() {
        // The SDK is initialised once, before either start, so both starts run against the same
        // instance and differ only in whether a token is held.
        EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), Constants.appKey);

        FullscreenPlayActivity refused = start();
        // the refusal ends the loading and shows the tip
        assertEquals(View.GONE, refused.findViewById(R.id.realplay_loading_rl).getVisibility());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.realplay_tip_tv).getVisibility());

        // Set on the shared instance after the refused start has been checked, so only the second
        // activity sees a token.
        EZOpenSDK.getInstance().setAccessToken("at.project-camera-token");
        FullscreenPlayActivity playing = start();
        assertEquals(View.GONE, playing.findViewById(R.id.realplay_loading_rl).getVisibility());
        assertTrue(playing.findViewById(R.id.realplay_sv).getVisibility() == View.VISIBLE);
    }

    /**
     * Puts a camera with serial, channel number and name into the "videoResultInfo" extra and runs
     * the activity through setup. It then drains the main looper, so posted play or refusal work
     * has run before the caller reads any view.
     */
    private static FullscreenPlayActivity start() {
        WisdomSiteResultBean.VideoResultInfo camera = new WisdomSiteResultBean.VideoResultInfo();
        camera.setDeviceSerial("D12345678");
        camera.setChannelNo("1");
        camera.setChannelName("大门");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenPlayActivity.class)
                .putExtra("videoResultInfo", camera);
        FullscreenPlayActivity activity = Robolectric.buildActivity(FullscreenPlayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
