/*
 * Tests the personalisation screen: the switch for a default reminder on new events, the ringtone
 * picker dialog and the theme screen. The first test goes through the settings hub and checks each
 * choice in UserStore and, once synced, in StandInServer's stored settings for that user. The
 * second builds the screen directly and checks the global night mode. tearDown resets night mode
 * to MODE_NIGHT_NO because AppCompatDelegate keeps it in static state that would otherwise carry
 * into later tests.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.util.UserStore;
import backend.StandInServer;

/** Personalisation: the default reminder of new events, the reminder ringtone and the theme. */
@RunWith(RobolectricTestRunner.class)
public class PersonalitySettingActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        AppRun.shutDown();
    }

    @Test
    public void defaultReminderAndRingtoneAreKept() {
        Activity personal = SettingActivityTest.open(SettingActivityTest.settings("13900000091"), R.id.ll_personality_setting);
        // 动感 is the ringtone a new user starts with.
        assertEquals("动感", SettingActivityTest.text(personal, R.id.tv_ringtone));
        personal.findViewById(R.id.personality_remind_sw).performClick();
        // The switch starts on, so one click turns it off.
        assertFalse(UserStore.isAddNoticeEnabled());

        // Gives every sound a length of 1000 ms so the picker's preview player can prepare;
        // ShadowMediaPlayer throws for a source it has no media info for.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        personal.findViewById(R.id.personality_remind_ringtone).performClick();
        AppRun.settle(100);
        RecyclerView tones = ShadowDialog.getLatestDialog().findViewById(R.id.rv_ringtone);
        // Position 2 is the ringtone shown as 清脆 and stored as remind_ringing.
        tones.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("清脆", SettingActivityTest.text(personal, R.id.tv_ringtone));
        assertEquals("remind_ringing", UserStore.getRemindVoice());
        // The choice is also uploaded, and the server's copy is polled for up to ten seconds.
        AppRun.waitFor(() -> "remind_ringing".equals(StandInServer.settings("13900000091").get("userRemindVoiceKey")), 10000);
    }

    @Test
    public void theThemeChosenIsAppliedAndKept() {
        SettingActivityTest.settings("13900000092");
        // Built with setup() rather than opened from the hub, so this controller can pause and
        // resume the same screen later.
        ActivityController<PersonalitySettingActivity> personal = Robolectric.buildActivity(PersonalitySettingActivity.class).setup();
        assertEquals("浅色", SettingActivityTest.text(personal.get(), R.id.tv_theme));
        personal.get().findViewById(R.id.personality_change_theme).performClick();
        Activity theme = AppRun.follow(5000);
        // Following the (light) system changes no screen's look, so no other test's screens are redrawn.
        theme.findViewById(R.id.theme_system).performClick();
        AppRun.settle(300);
        // Pausing and resuming lets the screen read the theme again, as on coming back from the
        // theme screen.
        personal.pause().resume();

        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, UserStore.getThemeType());
        assertEquals("跟随系统", SettingActivityTest.text(personal.get(), R.id.tv_theme));
        // The check mark on the theme screen follows the new choice.
        assertEquals(View.VISIBLE, theme.findViewById(R.id.theme_system_check).getVisibility());
    }
}
