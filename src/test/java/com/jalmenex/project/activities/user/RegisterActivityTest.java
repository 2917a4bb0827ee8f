/*
 * The tests reach the login screen as a user would, through the splash activity. They then click
 * register once per role and build RegisterActivity from the intent the login screen started.
 * ShadowWebView exposes the URL the page loaded and its WebViewClient. shouldOverrideUrlLoading is
 * called directly with the page's done link.
 */
package com.jalmenex.project.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.jalmenex.project.R;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.zgz.AppLoginActivity;
import com.jalmenex.zgz.AppSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * 注册: from the login screen, each manager role opens its registration page; when the page is done
 * (it goes to zgz://goApp) the app returns to the login screen. The worker role needs none.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * A stored phone number is set before the splash starts. The main looper is then advanced 4
     * seconds so the splash's pending move runs, and the intent it started can be read.
     */
    private static AppLoginActivity loginScreen(Application app) {
        SesSharedReferences.setUserPhone(app, "13500000001");
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(AppLoginActivity.class, next).setup().get();
    }

    /**
     * Idling the main looper after the click runs anything the click posted, so the next started
     * activity is in place before it is read.
     */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachRoleRegistersOnItsPageAndComesBackToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        AppLoginActivity login = loginScreen(app);

        // No role has been picked yet, and register opens the project page, as the next assertion
        // shows.
        click(login, R.id.activity_login_tv_register);
        Intent project = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, project).setup().get();
        WebView page = register.findViewById(R.id.webView);
        assertEquals(RegisterActivity.URL_REGISTER_PROJECT, shadowOf(page).getLastLoadedUrl());

        // The page hands back to the app when registration is done.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "zgz://goApp"));
        assertEquals(AppLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());

        // Tapping the enterprise icon switches the role, so the same register button then opens
        // the company page.
        click(login, R.id.activity_login_iv_enterprise);
        click(login, R.id.activity_login_tv_register);
        Intent company = shadowOf(login).getNextStartedActivity();
        RegisterActivity register2 = Robolectric.buildActivity(RegisterActivity.class, company).setup().get();
        assertEquals(RegisterActivity.URL_REGISTER_COMPANY, shadowOf((WebView) register2.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
