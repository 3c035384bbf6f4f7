/*
 * Drives the Excel import screen the way a file manager would open it. open() signs in and waits
 * for home, grants storage permissions and writes the given rows with Apache POI into the app's
 * external files dir. It then opens the file with a VIEW intent, after checking that the intent
 * resolves to ImportFromExcelActivity. Tests press import, wait for the screen to finish, and read
 * the outcome from the app database after a pull broadcast or from the server through OtherDevice.
 * Rows whose cells are not dates, or that mix a date with a time, must be left out, and a workbook
 * without the template header is refused at once.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.OtherDevice;
import com.rallarex.calendar.model.EventModel;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Import from Excel: a filled-in template opened with the app lands in the chosen calendar and comes back by the pull. */
@RunWith(RobolectricTestRunner.class)
public class ImportFromExcelActivityTest {
    /**
     * The template's header row; a first row with other headers makes the importer refuse the
     * file, as aWorkbookThatIsNotTheTemplateIsRefused checks.
     */
    private static final String[] HEADER = {"标题", "开始时间", "结束时间", "备注", "提醒"};

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void templateRowsAreImportedAndPulledBack() throws IOException {
        ImportFromExcelActivity importer = open("13900000601", HEADER,
                new String[]{"项目评审", "2026-03-02 10:00:00", "2026-03-02 11:30:00", "带上材料", "提前15分钟"});
        assertEquals("日程.xlsx", importer.tvFileName.getText().toString());
        // The file name label and the calendar chosen by default, both filled before any button is
        // pressed.
        assertEquals("我的日历", importer.tvCalendarName.getText().toString());

        importer.btImport.performClick();
        AppRun.waitFor(importer::isFinishing, 5000);
        assertEquals("导入日程成功", ShadowToast.getTextOfLatestToast());
        EventModel imported = pulled("项目评审");
        // The imported event must belong to the calendar selected on the import screen.
        assertEquals(importer.selectedCalendar.getUuid(), imported.getCalendarId());
        assertEquals("带上材料", imported.getNotes());
        assertEquals(0, imported.getAllDay());
        // The reminder cell becomes alarms "15". The one-day reminder in the next test becomes
        // "1440", which is 24 × 60, so alarms count minutes.
        assertEquals("15", imported.getAlarms());
    }

    @Test
    public void dayRowsBecomeAllDayAndRowsMixingADayAndATimeAreLeftOut() throws IOException {
        // Three rows: one with a date start and a timed end, one with dates written with 年, 月 and
        // 日, and one all-day row whose reminder cell is 每周.
        ImportFromExcelActivity importer = open("13900000602", HEADER,
                new String[]{"混合", "2026-03-04", "2026-03-04 10:00:00", "", ""},
                new String[]{"中文日期", "2026年3月5日", "2026年3月6日", "", "提前1天"},
                new String[]{"全天会", "2026-03-03", "2026-03-03", "", "每周"});
        importer.btImport.performClick();
        AppRun.waitFor(importer::isFinishing, 5000);
        EventModel chinese = pulled("中文日期");
        assertEquals(1, chinese.getAllDay());
        assertEquals("2026-03-05", chinese.getStartDate());
        assertEquals("2026-03-06", chinese.getEndDate());
        assertEquals("1440", chinese.getAlarms());
        // A reminder cell of 每周 yields no alarm; the test accepts either null or an empty value.
        assertTrue(pulled("全天会").getAlarms() == null || pulled("全天会").getAlarms().isEmpty());
        // The row that mixes a date with a timed end must never reach the app database.
        assertNull(HomeSteps.storedEvent("混合"));
    }

    @Test
    public void aRowWhoseDatesAreNoDatesIsLeftOut() throws IOException {
        ImportFromExcelActivity importer = open("13900000604", HEADER,
                new String[]{"周会", "2026-03-02 10:00:00", "2026-03-02 11:00:00", "", ""},
                new String[]{"某天", "下周三", "下周三", "", ""},
                new String[]{"年会", "2026-03-03", "2026-03-03", "", ""});
        importer.btImport.performClick();
        AppRun.waitFor(importer::isFinishing, 5000);
        // Read from the server through a second device's pull. A dropped row then shows neither
        // under its title nor as an event dated 1970, as a failed parse to time zero would be.
        String onServer = new OtherDevice("13900000604").pull().get("events").toString();
        assertTrue(onServer, onServer.contains("周会") && onServer.contains("年会"));
        assertFalse(onServer, onServer.contains("某天") || onServer.contains("1970"));
    }

    @Test
    public void aWorkbookThatIsNotTheTemplateIsRefused() throws IOException {
        // A header that differs from HEADER closes the screen while it opens and shows the
        // refusing toast.
        ImportFromExcelActivity importer = open("13900000603", new String[]{"姓名", "电话"}, new String[]{"张三", "123"});
        assertTrue(importer.isFinishing());
        assertEquals("导入的excel文件不是日历导入模板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileNameWithABarePercentIsShownAsItIs() throws IOException {
        // The name has a % that is not followed by two hex digits, so it is no valid percent
        // escape; the screen must stay open and show the name unchanged.
        ImportFromExcelActivity importer = open("13900000605", "完成率100%.xlsx", HEADER,
                new String[]{"周会", "2026-03-02 10:00:00", "2026-03-02 11:00:00", "", ""});
        assertFalse(importer.isFinishing());
        assertEquals("完成率100%.xlsx", importer.tvFileName.getText().toString());
    }

    private static ImportFromExcelActivity open(String phone, String[]... rows) throws IOException {
        return open(phone, "日程.xlsx", rows);
    }

    /** A signed-in user with the home screen up opens this workbook, of this file name, from a file manager (a VIEW intent). */
    private static ImportFromExcelActivity open(String phone, String fileName, String[]... rows) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.signIn(phone);
        AppRun.follow(5000);
        // Gives the home screen 2000 ms to settle before the import screen is launched on top of
        // it.
        AppRun.settle(2000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The FileProvider authority is the package name; FileProvider.getUriForFile throws
        // IllegalArgumentException unless the provider's paths cover this directory.
        File file = new File(app.getExternalFilesDir(null), fileName);
        // try-with-resources closes the workbook and the stream even if writing fails; array r
        // becomes sheet row r, with string c in column c.
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            book.write(out);
        }
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName(), file);
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        // Resolving the VIEW intent checks the manifest's filter for this MIME type. The class is
        // then set explicitly, so launch starts exactly the resolved activity.
        ResolveInfo handler = app.getPackageManager().resolveActivity(open, 0);
        assertEquals(ImportFromExcelActivity.class.getName(), handler.activityInfo.name);
        ImportFromExcelActivity importer = (ImportFromExcelActivity) AppRun.launch(open.setClassName(app, handler.activityInfo.name));
        // Allows 1500 ms for the screen to read and check the workbook before the test inspects
        // it.
        AppRun.settle(1500);
        return importer;
    }

    /** The event of this title once the app has pulled the server's changes (as a push asks it to). */
    private static EventModel pulled(String title) {
        // Sends the action the app listens to for a pull, then polls the local database for up to
        // 8000 ms.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_need_update_pull"));
        EventModel[] found = new EventModel[1];
        AppRun.waitFor(() -> (found[0] = HomeSteps.storedEvent(title)) != null, 8000);
        return found[0];
    }
}
