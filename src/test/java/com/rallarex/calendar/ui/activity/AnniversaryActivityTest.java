/*
 * Opens AnniversaryActivity for a signed-in user, clicks its image_knead view and checks that a
 * PosterDialog is showing with three posters in its adapter. setUp takes the screen that sign-in
 * starts off the queue with nextStarted, so the launch below is the only screen under test.
 */
package com.rallarex.calendar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.calendar.dialog.PosterDialog;

/** The anniversary offer: its posters to share. */
@RunWith(RobolectricTestRunner.class)
public class AnniversaryActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
        AppRun.signIn("13900000151");
        AppRun.nextStarted();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void theGeneratePosterImageShowsThePosters() {
        Activity anniversary = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), AnniversaryActivity.class));
        anniversary.findViewById(R.id.image_knead).performClick();
        // The dialog is shown through the main looper, so the looper runs briefly before the
        // latest dialog is read.
        AppRun.settle(100);

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof PosterDialog && shown.isShowing());
        assertEquals(3, ((PosterDialog) shown).posterAdapter.getData().size());
    }
}
