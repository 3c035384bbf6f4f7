/*
 * Robolectric test of the bundle-sale page's booking button. After boot and sign-in it launches
 * the page directly and checks the button reads 立即预约. It then clicks the button and expects 已预约
 * with the button disabled, so a second booking cannot be made from it.
 */
package com.rallarex.calendar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.rallarex.calendar.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bundle-sale campaign page (nothing in the app opens it any more): booking a reminder of the sale. */
@RunWith(RobolectricTestRunner.class)
public class JointSaleActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void appointmentIsBookedOnce() {
        AppRun.signIn("13900000311");
        AppRun.nextStarted();
        JointSaleActivity sale = (JointSaleActivity) AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), JointSaleActivity.class));
        // The fixed 1500 ms waits let the page load its booking state, and later let the booking
        // reply arrive, before the button text is read.
        AppRun.settle(1500);
        assertEquals("立即预约", sale.mTxtAppointment.getText().toString());
        sale.mTxtAppointment.performClick();
        AppRun.settle(1500);
        assertEquals("已预约", sale.mTxtAppointment.getText().toString());
        assertFalse(sale.mTxtAppointment.isEnabled());
    }
}
