package com.rallarex.calendar.ui.setting;

import android.app.Activity;
import android.content.Intent;
import static org.robolectric.Shadows.shadowOf;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ScratchLmpqrTest {
    static final File DIR = new File("/tmp/screens-lmpqr");

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void explore() {
        String rows = System.getProperty("rows", "membercenter");
        StandInServer.setVip("13900000009", true);
        AppRun.signIn("13900000009");
        Activity home = AppRun.follow(5000);
        AppRun.settle(2000);
        for (String row : rows.split(",")) {
            try { Thread.sleep(600); } catch (InterruptedException e) { }
            home.findViewById(R.id.imgv_setting).performClick();
            Activity settings = AppRun.follow(3000);
            AppRun.settle(1000);
            shot(settings, "settings");
            int id = settings.getResources().getIdentifier(row, "id", settings.getPackageName());
            try { Thread.sleep(600); } catch (InterruptedException e) { }
            try {
                settings.findViewById(id).performClick();
                AppRun.settle(300);
                Intent next = AppRun.nextStarted();
                System.out.println("[x] " + row + " -> " + next);
                if (next == null) continue;
                Activity a = AppRun.launch(next);
                AppRun.settle(2500);
                shot(a, row);
            } catch (Throwable t) {
                System.out.println("[x] FAIL " + row);
                t.printStackTrace(System.out);
            }
        }
    }

    @Test
    public void direct() throws Exception {
        String[] names = System.getProperty("acts", "").split(",");
        if (System.getProperty("vip") != null) StandInServer.setVip("13900000009", true);
        AppRun.signIn("13900000009");
        AppRun.nextStarted();
        for (String n : names) {
            if (n.isEmpty()) continue;
            try {
                Activity a = AppRun.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Class.forName(n)));
                AppRun.settle(2500);
                shot(a, "d");
                System.out.println("[x] opened " + n + " next=" + AppRun.nextStarted());
                if (a instanceof BuyVIPActivity) {
                    BuyVIPActivity b = (BuyVIPActivity) a;
                    System.out.println("[x] prices " + b.priceAdapter.getData().size() + " children " + b.mRecycler.getChildCount() + " h=" + b.mRecycler.getHeight());
                }
            } catch (Throwable t) {
                System.out.println("[x] FAIL " + n);
                t.printStackTrace(System.out);
            }
        }
    }

    @Test
    public void tour() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Activity settings = FromSettings.open("13900000999", true);
        shot(settings, "t00");
        String[] rows = System.getProperty("rows", "").split(",");
        for (String row : rows) {
            if (row.isEmpty()) continue;
            try {
                int id = settings.getResources().getIdentifier(row, "id", settings.getPackageName());
                Activity a = FromSettings.tap(settings, id);
                AppRun.settle(2000);
                shot(a, "t-" + row);
                if (a instanceof SendMemberActivity) {
                    ((SendMemberActivity) a).mRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
                    AppRun.settle(300); shot(a, "t-dialog");
                }
                if (a instanceof PhoneNoticeActivity) {
                    a.findViewById(R.id.buyButton).performClick(); AppRun.settle(300); shot(a, "t-dialog");
                }
                if (a instanceof PTPActivity) {
                    a.findViewById(R.id.mTxtDefaultLink).performClick(); AppRun.settle(300); shot(a, "t-dialog");
                }
                if (a instanceof com.rallarex.calendar.ui.poster.SharePosterActivity) {
                    Activity send = FromSettings.tap(a, R.id.mTxtShare); AppRun.settle(1000); shot(send, "t-send");
                }
                if (a instanceof CDkeyActivity) {
                    Activity mine = FromSettings.tap(a, R.id.cdkey_txt_mycdkey); shot(mine, "t-mine");
                    Activity used = FromSettings.tap(mine, R.id.mTxtCdkeyed); shot(used, "t-used");
                }
                if (a instanceof com.rallarex.calendar.ui.setting.export.ExportActivity) {
                    AppRun.waitFor(() -> ((com.rallarex.calendar.ui.setting.export.ExportActivity) a).pageBitmaps != null, 10000);
                    AppRun.settle(500); shot(a, "t-export-pages");
                }
            } catch (Throwable t) {
                System.out.println("[x] FAIL " + row);
                t.printStackTrace(System.out);
            }
        }
    }

    @Test
    public void tour2() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        StandInServer.setVip("13900000998", true);
        AppRun.signIn("13900000998");
        com.rallarex.calendar.ui.home.MainActivity home = (com.rallarex.calendar.ui.home.MainActivity) AppRun.follow(5000);
        AppRun.settle(2000);
        home.onROneIvClick();
        Activity mm = AppRun.follow(3000); AppRun.settle(1500); shot(mm, "u-mm");
        mm.findViewById(R.id.apply_take_cash).performClick();
        Activity cash = AppRun.follow(3000); AppRun.settle(1500); shot(cash, "u-cash");
        com.rallarex.calendar.ui.setting.FromSettings.class.getName(); app_util_reset();
        home.onRight0IvClick();
        Activity chat = AppRun.follow(3000); AppRun.settle(1500);
        ((android.widget.EditText) chat.findViewById(R.id.ai_chat_edt)).setText("去医院复查");
        chat.findViewById(R.id.ai_chat_send).performClick();
        Activity listing = AppRun.follow(5000); AppRun.settle(1500); shot(listing, "u-listing");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File f = new java.io.File(app.getExternalFilesDir(null), "日程.xlsx");
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(); java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            org.apache.poi.ss.usermodel.Sheet sh = book.createSheet();
            String[][] rows = {{"标题", "开始时间", "结束时间", "备注", "提醒"}, {"项目评审", "2026-03-02 10:00:00", "2026-03-02 11:30:00", "带上材料", "提前15分钟"}};
            for (int r = 0; r < 2; r++) { org.apache.poi.ss.usermodel.Row row = sh.createRow(r); for (int c = 0; c < 5; c++) row.createCell(c).setCellValue(rows[r][c]); }
            book.write(out);
        }
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(app, app.getPackageName(), f);
        Activity imp = AppRun.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                .setClass(app, com.rallarex.calendar.ui.home.ImportFromExcelActivity.class));
        AppRun.settle(1500); shot(imp, "u-import");
    }

    static void app_util_reset() { app.util.AppUtils.lastClickTime = 0; }

    static void shot(Activity a, String name) {
        AppRun.save(AppRun.capture(a), new File(DIR, "x-" + name + "-" + a.getClass().getSimpleName() + ".png"));
    }
}
