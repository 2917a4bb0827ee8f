/*
 * Runs the app's start the way a launcher would and checks where it leads. launch() gets the
 * launcher Intent from the package manager, builds the splash with it, advances the main looper 4
 * s past the splash's wait, and prints and returns the Intent started next. Whether a phone is
 * stored decides between the guide and the login screen. Pressing Back on the splash leaves
 * nothing started.
 */
package com.jalmenex.zgz;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valnelin.labor.ui.activity.UserGuiDeActivity;
import com.jalmenex.project.utils.SesSharedReferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as Android does it: the Application, then the manifest's launcher activity. README's
 * start command runs this class and prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Launches AppSplashActivity as the launcher does and returns the screen it opens. */
    static Intent launch() {
        // The package's launch Intent carries the main action and launcher category a launcher tap
        // would give the splash.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(AppSplashActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A null next Intent means nothing opened within the 4 s, so the splash itself is printed
        // as the screen reached.
        System.out.println("Start reached: " + (next == null ? "AppSplashActivity" : next.getComponent().getClassName()));
        return next;
    }

    @Test
    public void firstRunShowsTheGuide() {
        // With no phone stored, the first run reaches the guide.
        assertEquals(UserGuiDeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void storedPhoneShowsTheLoginScreenWithItsViewsBound() {
        SesSharedReferences.setUserPhone(RuntimeEnvironment.getApplication(), "13800000000");
        Intent next = launch();
        assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class, next).setup().get();
        EditText phone = login.findViewById(R.id.activity_login_et_phone);
        assertNotNull(phone);
        // mEtPhone holding the very view found by id shows that the screen's field binding ran.
        assertEquals(login.mEtPhone, phone);
    }

    /** Back on the splash while it counts down leaves the app: no screen opens after it. */
    @Test
    public void backOnTheSplashOpensNoScreenAfterIt() {
        SesSharedReferences.setUserPhone(RuntimeEnvironment.getApplication(), "13800000000");
        ActivityController<AppSplashActivity> splash = Robolectric.buildActivity(AppSplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The looper is advanced past the splash's 4 s only after Back and destroy, so the assert
        // checks that the pending hand-off starts no screen once the splash is gone.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
