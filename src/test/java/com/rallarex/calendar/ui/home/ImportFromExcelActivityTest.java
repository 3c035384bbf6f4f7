package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.db.CalendarDataBase;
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
        Application app = RuntimeEnvironment.getApplication();
        AppRun.signIn("13900000601");
        MainActivity home = (MainActivity) AppRun.follow(5000);
        AppRun.settle(2000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The file manager hands the filled-in template over as a VIEW intent.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName(), workbook(new File(app.getExternalFilesDir(null), "日程.xlsx"),
                new String[]{"标题", "开始时间", "结束时间", "备注", "提醒"},
                new String[]{"项目评审", "2026-03-02 10:00:00", "2026-03-02 11:30:00", "带上材料", "提前15分钟"}));
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        ResolveInfo handler = app.getPackageManager().resolveActivity(open, 0);
        assertEquals(ImportFromExcelActivity.class.getName(), handler.activityInfo.name);
        ImportFromExcelActivity importer = (ImportFromExcelActivity) AppRun.launch(open.setClassName(app, handler.activityInfo.name));
        AppRun.settle(1500);
        assertEquals("日程.xlsx", importer.tvFileName.getText().toString());
        assertEquals("我的日历", importer.tvCalendarName.getText().toString());

        importer.btImport.performClick();
        AppRun.waitFor(importer::isFinishing, 5000);
        assertEquals("导入日程成功", ShadowToast.getTextOfLatestToast());

        app.sendBroadcast(new Intent("action_need_update_pull"));
        EventModel[] imported = new EventModel[1];
        AppRun.waitFor(() -> (imported[0] = find("项目评审")) != null, 8000);
        assertEquals(importer.selectedCalendar.getUuid(), imported[0].getCalendarId());
        assertEquals("带上材料", imported[0].getNotes());
        assertEquals(0, imported[0].getAllDay());
    }

    private static EventModel find(String title) {
        for (EventModel e : CalendarDataBase.getInstance(RuntimeEnvironment.getApplication()).eventDao().getAllEventModels()) {
            if (title.equals(e.getTitle())) {
                return e;
            }
        }
        return null;
    }

    private static File workbook(File file, String[]... rows) throws IOException {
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
        return file;
    }
}
