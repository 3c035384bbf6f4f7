/*
 * Runs the export screen reached from settings, with PdfDocument replaced by PdfEngine. The screen
 * renders page bitmaps into pageBitmaps, and the tests wait until that list is filled. One test
 * then checks the PDF handed to a viewer, whose header records how many pages were finished. The
 * other checks that a month holding an event fits on one page.
 */
package com.rallarex.calendar.ui.setting.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.OtherDevice;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.setting.FromSettings;

import app.calendar.PdfScale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDate;

/** Export to PDF (a member feature): the chosen day or month is drawn as pages and written to a PDF that a viewer opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExportActivityTest.PdfEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportActivityTest {

    /** Android's PDF engine (Skia) is not in Robolectric: this stand-in keeps the pages and writes a PDF header. */
    @Implements(PdfDocument.class)
    public static class PdfEngine {
        /**
         * Counts finishPage calls on this document; writeTo puts the count in the file so that the
         * test can compare it with pageBitmaps.
         */
        private int pages;

        /**
         * Left empty, so that no native document is created.
         */
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            // Backs the page's canvas with an ARGB bitmap of exactly the page size, so the app's
            // drawing really runs but nothing of it is kept.
            Canvas canvas = new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
            // Page's constructor is not public, so reflection builds the page around this canvas
            // and the given info.
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
            pages++;
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            // For three finished pages the file holds %PDF-1.4, then % pages 3, then %%EOF, each
            // on its own line.
            out.write(("%PDF-1.4\n% pages " + pages + "\n%%EOF\n").getBytes("US-ASCII"));
        }

        @Implementation
        protected void close() {
        }
    }

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void dayIsWrittenToAPdfAndHandedToAViewer() throws Exception {
        ExportActivity export = (ExportActivity) FromSettings.tap(FromSettings.open("13900000501", true), R.id.setting_linear_export);
        // Rendering is asynchronous; this polls up to 10000 ms until at least one page exists.
        AppRun.waitFor(() -> export.pageBitmaps != null && !export.pageBitmaps.isEmpty(), 10000);
        // The label shows the first page out of the total, for example 第 1/2页 when there are two
        // pages.
        assertEquals("第 1/" + export.pageBitmaps.size() + "页", export.mTxtPageNum.getText().toString());

        export.findViewById(R.id.pdf).performClick();
        // Tapping the pdf button writes the file and starts a viewer for it.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        Uri pdf = view.getData();
        // The URI's authority is the app's package, and its last segment names the file inside the
        // pdf folder of the app's files directory.
        assertEquals("com.rallarex.calendar", pdf.getAuthority());
        File file = new File(export.getFilesDir(), "pdf/" + pdf.getLastPathSegment());
        String text = new String(Files.readAllBytes(file.toPath()), "US-ASCII");
        // The page count in the header equals the number of bitmaps shown, so each shown page was
        // finished once.
        assertTrue(text, text.startsWith("%PDF-1.4\n% pages " + export.pageBitmaps.size() + "\n"));
    }

    @Test
    public void monthPagesAreCutOnlyBetweenWholeWeekRows() {
        // Another device adds a one-hour event on the first day of this month to the user's
        // default calendar, so the month has something to draw.
        OtherDevice other = new OtherDevice("13900000502");
        String day = LocalDate.now().withDayOfMonth(1).toString();
        other.post("event/commit", "{\"op_type\":\"add\",\"uuid\":\"e-1\",\"calendarId\":\"" + other.user.get("default_calendarId").getAsString()
                + "\",\"title\":\"月会\",\"startDate\":\"" + day + " 10:00:00\",\"endDate\":\"" + day + " 11:00:00\",\"allDay\":0,\"alarms\":\"\"}");
        ExportActivity export = (ExportActivity) FromSettings.tap(FromSettings.open("13900000502", true), R.id.setting_linear_export);
        AppRun.waitFor(() -> export.pageBitmaps != null && !export.pageBitmaps.isEmpty(), 10000);
        // Clearing the list lets the wait below tell the month's render apart from the day pages
        // already there.
        export.pageBitmaps = null;
        export.findViewById(R.id.view_month).performClick();
        AppRun.waitFor(() -> export.pageBitmaps != null, 10000);
        // Label, legend, week-day bar and all week rows of a month fit on one A4 page (595 points at the print scale).
        assertEquals(1, export.pageBitmaps.size());
        // The bitmap's height is in pixels, so the page height in points is multiplied by the
        // print scale before the two are compared.
        assertTrue(export.pageBitmaps.get(0).getHeight() <= 595 * PdfScale.getScale());
    }
}
