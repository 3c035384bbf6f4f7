package com.rallarex.calendar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.setting.BuyVIPActivity;
import com.rallarex.calendar.ui.setting.PersonalitySettingActivity;
import com.rallarex.calendar.widget.desktop.DeskTopWidget;
import com.rallarex.calendar.widget.desktop.WidgetHost;
import com.rallarex.calendar.widget.newdesktop.MonthLeftPhotoWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.util.AppUtils;
import app.util.UserStore;
import backend.StandInServer;

/** The widget style (transparent background, text colour), a VIP perk, from Settings → Personality → Widgets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class WidgetActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    /**
     * Signs in, opens personality settings and clicks the widgets row. AppUtils.lastClickTime is
     * set to 0 afterwards, so the app's timing of that click does not hold back the test's next
     * click.
     */
    private static Activity open(String phone) {
        AppRun.signIn(phone);
        AppRun.nextStarted();
        Activity personality = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalitySettingActivity.class));
        personality.findViewById(R.id.cl_widget).performClick();
        AppUtils.lastClickTime = 0;
        return AppRun.follow(5000);
    }

    @Test
    public void aVipMakesTheWidgetsTransparentWithWhiteText() {
        StandInServer.setVip("13900000051", true);
        Activity style = open("13900000051");
        int widget = WidgetHost.place(DeskTopWidget.class, R.layout.widget_main, 320);
        int month = WidgetHost.place(MonthLeftPhotoWidget.class, R.layout.widget_month_left_photo, 320);
        // Waiting until both widgets have their click listeners means each has had a full first
        // update, so the later checks see the redraw caused by the style change.
        WidgetHost.waitForDrawing(() -> WidgetHost.view(widget).findViewById(R.id.tv_openApp).hasOnClickListeners()
                && WidgetHost.view(month).findViewById(R.id.iv_add).hasOnClickListeners());
        ((Switch) style.findViewById(R.id.sw_is_translate)).setChecked(true);
        assertTrue(UserStore.isTranslateWidget());
        WidgetHost.waitForDrawing(() -> ((ImageView) WidgetHost.view(widget).findViewById(R.id.iv_bg)).getDrawable() == null);
        AppRun.follow(3000);
        WidgetHost.waitForDrawing(() -> ((ImageView) WidgetHost.view(month).findViewById(R.id.iv_month_photo)).getDrawable() == null);

        AppUtils.lastClickTime = 0;
        style.findViewById(R.id.cl_text_color).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_white).performClick();
        assertFalse(UserStore.isWidgetTextColorBlack());
        assertEquals("白色", ((TextView) style.findViewById(R.id.tv_widget_text_color)).getText().toString());
        // Color.WHITE is 0xFFFFFFFF, so the day text must be fully opaque white, not merely a
        // light colour.
        WidgetHost.waitForDrawing(() -> ((TextView) WidgetHost.view(widget).findViewById(R.id.txtDay)).getCurrentTextColor() == Color.WHITE);
        AppRun.save(AppRun.capture(style), new File(System.getProperty("screens.dir", "target/screens"), "WidgetActivity.png"));
    }

    @Test
    public void withoutVipTheStyleStaysAndThePriceListOpens() {
        Activity style = open("13900000052");
        Switch transparent = style.findViewById(R.id.sw_is_translate);
        transparent.setChecked(true);
        // For a non-member the setChecked(true) is undone at once, so the switch already reads
        // false on the next line.
        assertFalse(transparent.isChecked());
        assertFalse(UserStore.isTranslateWidget());
        // nextStarted hands back the start intent, so each check here takes exactly the one
        // purchase-screen start it expects.
        assertEquals(BuyVIPActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        AppUtils.lastClickTime = 0;
        style.findViewById(R.id.cl_text_color).performClick();
        assertEquals(BuyVIPActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        // A null latest dialog means the colour choice was never shown at all, not just hidden.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
