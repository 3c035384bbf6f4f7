/*
 * Checks the title shown above WebViewActivity's web view, with native graphics at a fixed phone
 * screen size. One test reaches the page through FromSettings and the about screen, then saves a
 * screenshot of it. The other launches the page directly with an empty title extra and feeds
 * titles to its WebChromeClient, to see which of them are shown.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The in-app web page: a link of the app opened under its title, or under the page's own title. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class WebViewActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.toplayout_txt_title)).getText().toString();
    }

    @Test
    public void theAboutPagesAgreementOpensUnderItsTitle() {
        // Reaches the agreement by the same taps a user makes; tap returns each screen it opens.
        Activity about = FromSettings.tap(FromSettings.open("13900000061", false), R.id.setting_linear_about);
        WebViewActivity page = (WebViewActivity) FromSettings.tap(about, R.id.txt_userAgreement);
        assertEquals("https://www.app-docs.example/user-agreement.html", shadowOf(page.mCWV).getLastLoadedUrl());
        // A title received from the page does not replace the title the app gave it.
        shadowOf(page.mCWV).getWebChromeClient().onReceivedTitle(page.mCWV, "Agreement");
        assertEquals("用户声明", title(page));
        // The screenshot goes to the screens.dir property's folder, or to target/screens when the
        // property is unset.
        AppRun.save(AppRun.capture(page), new File(System.getProperty("screens.dir", "target/screens"), "WebViewActivity.png"));
    }

    @Test
    public void withoutATitleThePagesOwnShowsUnlessItIsAnAddress() {
        // An empty webviewloadTille extra leaves the title to the page.
        WebViewActivity page = (WebViewActivity) AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webviewloadTille", "").putExtra("webviewloadUrl", "https://scan.example/p"));
        WebView web = page.mCWV;
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onReceivedTitle(web, "新品");
        assertEquals("新品", title(page));
        // A title equal to the loaded address is ignored, so the earlier title stays.
        chrome.onReceivedTitle(web, "https://scan.example/p");
        assertEquals("新品", title(page));
        // A long title is shown whole.
        chrome.onReceivedTitle(web, "二〇二六年度日程规划指南");
        assertEquals("二〇二六年度日程规划指南", title(page));
    }
}
