/*
 * Opens the help screen with the help URL and checks its title, that its WebView loaded that URL,
 * and that the title bar's back closes it.
 */
package com.jalmenex.project.activities.workplatform.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.constants.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 帮助中心: the mine tab's help opens the help pages; back leaves the screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpH5ActivityTest {

    @Test
    public void showsTheHelpPagesUnderItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, HelpH5Activity.class).putExtra("url", Urls.HELP);
        // The URL comes in the "url" extra.
        HelpH5Activity help = Robolectric.buildActivity(HelpH5Activity.class, intent).setup().get();

        assertEquals("帮助中心", ((TextView) help.findViewById(R.id.title_middle_textview)).getText().toString());
        // The web view's shadow reports the last URL loaded, which must be the one passed in.
        assertEquals(Urls.HELP, shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The left title area acts as back and finishes the screen.
        help.findViewById(R.id.title_left_layout).performClick();
        assertTrue(help.isFinishing());
    }
}
