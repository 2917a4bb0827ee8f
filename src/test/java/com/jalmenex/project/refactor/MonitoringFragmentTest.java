/*
 * Checks how the monitoring fragment behaves when a camera's live view cannot start. The fragment
 * is hosted in a bare FragmentActivity and given one camera's description through setData. The
 * main looper is then run so the fragment's queued UI updates are applied. The test reads the
 * loading layout's visibility and the play button's background resource to confirm that loading
 * has stopped and playing again is offered.
 */
package com.jalmenex.project.refactor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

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

/** The wisdom site's live view of one camera. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringFragmentTest {

    @Test
    public void aLiveViewThatCannotStartStopsLoadingAndOffersPlayAgain() {
        // the video platform has not let the app in, so the camera's live view can't start
        EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), Constants.appKey);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MonitoringFragment monitor = new MonitoringFragment();
        // commitNow attaches the fragment and builds its views at once, so setData and the
        // findViewById lookups below act on a created view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, monitor).commitNow();
        WisdomSiteResultBean.VideoResultInfo video = new WisdomSiteResultBean.VideoResultInfo();
        video.setDeviceSerial("D53");
        video.setChannelNo("1");
        video.setChannelName("南门");

        monitor.setData(video);
        // Runs the work queued on the main looper, so the failed start's effect on the loading
        // layout and the play button is in place before the asserts.
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, host.findViewById(R.id.fragment_monitoring_loading_layout).getVisibility());
        // The drawable's shadow gives the resource id it was created from, which is how the
        // button's selector is identified.
        assertEquals(R.drawable.play_play_selector,
                shadowOf(host.findViewById(R.id.fragment_monitoring_btn_play).getBackground()).getCreatedFromResId());
    }
}
