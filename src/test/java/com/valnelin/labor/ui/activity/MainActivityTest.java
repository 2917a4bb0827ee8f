package com.valnelin.labor.ui.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.backend.Store;
import com.valnelin.labor.R;
import com.valnelin.labor.ui.fragment.ConferenceFragment;
import com.valnelin.labor.ui.fragment.HomeFragment;
import com.valnelin.labor.ui.fragment.MessageFragment;
import com.valnelin.labor.ui.fragment.MineFragment;
import com.valnelin.labor.ui.fragment.PeripheralFragment;
import com.valnelin.labor.utils.MySharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The worker's main screen as a signed-in worker reaches it: it opens on the home tab, and each
 * tab of the bar shows its own page (the others hidden) and is the one highlighted.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A worker known to the server and signed in on the device, as the login leaves it. */
    public static Map<String, Object> signIn(String phone, String name) {
        Store store = BackendServer.start().store;
        Map<String, Object> u = store.insert("worker_users", Store.row("phone", phone, "name", name,
                "token", "token-" + phone, "isAuthentication", "0", "job", ""));
        Context app = RuntimeEnvironment.getApplication();
        MySharedPreferences.putValue(app, "token", "token-" + phone);
        MySharedPreferences.putValue(app, "userId", u.get("id"));
        MySharedPreferences.putValue(app, "isLogin", true);
        MySharedPreferences.putValue(app, "userPhone", phone);
        return u;
    }

    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertTrue("only one tab page shows", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void tabsSwitchPages() {
        signIn("13800000001", "张三");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof HomeFragment);

        int red = activity.getResources().getColor(R.color.red);
        Object[][] tabs = {
                {R.id.l_message, MessageFragment.class, activity.navMessage},
                {R.id.l_zh, ConferenceFragment.class, activity.navConference},
                {R.id.l_mine, MineFragment.class, activity.navMine},
                {R.id.activity_main_iv_ambitus, PeripheralFragment.class, activity.navPeripheral},
                {R.id.l_home, HomeFragment.class, activity.navHome},
        };
        for (Object[] tab : tabs) {
            activity.findViewById((Integer) tab[0]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(tab[1], shown(activity).getClass());
            assertEquals(red, ((android.widget.TextView) tab[2]).getCurrentTextColor());
        }
        assertEquals(activity.getResources().getColor(R.color.main_menu_text_color), activity.navMine.getCurrentTextColor());
    }
}
