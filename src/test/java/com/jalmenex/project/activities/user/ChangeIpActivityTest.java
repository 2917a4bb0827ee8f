package com.jalmenex.project.activities.user;

import static com.jalmenex.project.activities.workplatform.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.jalmenex.backend.BackendServer;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 服务器设置: the address typed in becomes the server of the next request (a new sign key). */
@RunWith(RobolectricTestRunner.class)
public class ChangeIpActivityTest {

    @Test
    public void typedAddressServesTheNextRequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        // The app starts out pointed at an address where nothing listens.
        Constants.IP_TEST = "http://127.0.0.1:1/client";
        // The cleared key lets the wait below see a key fetched only after the change.
        SesSharedReferences.setSignKey(context, null);
        // Counted before, so exactly one new key row can be checked later.
        int keysBefore = server.store.table("signKeys").size();

        ChangeIpActivity activity = Robolectric.buildActivity(ChangeIpActivity.class).setup().get();
        // "http://" comes from its shortcut, the rest is typed.
        activity.findViewById(R.id.textview1).performClick();
        EditText edit = activity.findViewById(R.id.ip_edit);
        edit.append(server.baseUrl().substring("http://".length()));
        activity.findViewById(R.id.change_ok).performClick();

        assertEquals(server.clientUrl(), Constants.IP_TEST);
        assertEquals(server.clientUrl(), SesSharedReferences.getChangeIP(context));
        assertEquals("修改ip地址成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The key request runs asynchronously after the change, so it is polled for.
        waitFor("the sign key", () -> SesSharedReferences.getSignKey(context) != null);
        String signKey = SesSharedReferences.getSignKey(context);
        // The new key came from this backend: one more row, and the row holds the key the app
        // stored.
        assertEquals(keysBefore + 1, server.store.table("signKeys").size());
        assertNotNull(server.store.find("signKeys", "signKey", signKey));
    }

    @Test
    public void emptyAddressIsRefused() {
        // IP_TEST is static and other tests change it, so the value at the start is recorded
        // rather than assumed.
        String before = Constants.IP_TEST;
        ChangeIpActivity activity = Robolectric.buildActivity(ChangeIpActivity.class).setup().get();
        activity.findViewById(R.id.change_ok).performClick();

        assertEquals("请输入正确的ip地址", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Constants.IP_TEST);
    }
}
