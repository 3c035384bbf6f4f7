/*
 * Checks the reminder picker opened from the schedule screen. One test toggles rows, confirms, and
 * expects the summary label and the saved alarms field to list only the chosen reminders. The
 * other test turns on the phone-call switch for an account with no calls left. It expects the buy
 * dialog, the switch turned back off, and a payment request handed to WeChat. The test then
 * confirms that the saved event has is_phone 0. WeChatSpy records sent requests in a static list,
 * which setup clears.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import com.rallarex.calendar.ui.setting.WeChatSpy;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.calendar.dialog.BuyVipDialog;

/** The reminders of an event, and the phone-call reminder that calls must be bought for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp", shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class SelectNoticeActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
        // SENT is static and outlives a single test, so it is cleared here; otherwise
        // last(PayReq.class) could find a request from an earlier test.
        WeChatSpy.SENT.clear();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void chosenRemindersAreSavedWithTheEvent() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000051"), "Flight");
        SelectNoticeActivity notice = (SelectNoticeActivity) ScheduleFlow.open(s, R.id.tv_notice);
        row(notice, 1);   // 提前5分钟, the default, off
        row(notice, 5);   // 提前1小时
        row(notice, 6);   // 提前2小时
        // The header's right button confirms the choice before going back. The chosen reminders
        // are checked only after this confirm.
        ScheduleFlow.tap(notice.findViewById(R.id.right));
        ScheduleFlow.back(s, notice);

        assertEquals("提前1小时和提前2小时提醒", s.tvNotice.getText().toString());
        // The saved alarms are minutes joined by commas: one hour gives 60 and two hours give 120.
        // The default row turned off at position 1 adds nothing.
        assertEquals("60,120", ScheduleFlow.save(s, "Flight").get("alarms").getAsString());
    }

    @Test
    public void phoneReminderWithoutCallsLeftOffersThePacksAndStaysOff() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000052"), "Flight");
        SelectNoticeActivity notice = (SelectNoticeActivity) ScheduleFlow.open(s, R.id.tv_notice);
        Switch phone = notice.findViewById(R.id.switch_is_phone);
        phone.setChecked(true);
        // The switch's change starts the check, and the buy dialog may appear later, so the test
        // waits for it before asserting that the switch was turned back off.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyVipDialog, 5000);
        assertFalse(phone.isChecked());
        ScheduleFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.d_buypn_txt_buyvip));
        AppRun.waitFor(() -> WeChatSpy.last(PayReq.class) != null, 5000);   // handed to WeChat, never paid

        ScheduleFlow.tap(notice.findViewById(R.id.right));
        ScheduleFlow.back(s, notice);
        // The switch must still be off after confirming, since the purchase was never completed.
        assertFalse(phone.isChecked());
        assertEquals(0, ScheduleFlow.save(s, "Flight").get("is_phone").getAsInt());
    }

    /**
     * Taps the item view at an adapter position. findViewHolderForAdapterPosition gives null for a
     * row that is not laid out, so only rows visible on the test screen can be used.
     */
    private static void row(SelectNoticeActivity notice, int position) {
        RecyclerView list = notice.findViewById(R.id.rv_notice);
        ScheduleFlow.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
