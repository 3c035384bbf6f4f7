/*
 * Opens the redeem screen from a fresh settings hub and submits a code the server never issued. It
 * checks the refusal toast, an unchanged VIP state, and an empty list on the user's own-codes
 * screen.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.UserStore;

/** Redeeming a CD key: the server refuses a code it never issued, and the user's code list stays empty. */
@RunWith(RobolectricTestRunner.class)
public class CDkeyActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void unknownCodeIsRefusedAndNoCodesAreListed() {
        CDkeyActivity redeem = (CDkeyActivity) FromSettings.tap(FromSettings.open("13900000131", false), R.id.setting_linear_exchange);
        // The button is checked while the field is still empty, and the click below comes only
        // after text is set.
        assertTrue(!redeem.mBtnCdkey.isEnabled());
        redeem.mEdtCdkey.setText("ABCD-1234");
        redeem.mBtnCdkey.performClick();
        // 1.5 seconds pass before the toast is read, giving the redeem result time to arrive.
        AppRun.settle(1500);
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserStore.getVipState());

        MyCDkeyActivity mine = (MyCDkeyActivity) FromSettings.tap(redeem, R.id.cdkey_txt_mycdkey);
        assertEquals(0, mine.adapter.getData().size());
        // hasEmptyView shows the adapter has an empty view set for the zero-row list.
        assertTrue(mine.adapter.hasEmptyView());
    }
}
