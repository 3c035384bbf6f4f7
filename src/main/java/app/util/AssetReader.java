/*
 * Reads JSON text from the app's assets and parses it with Gson into lists of country codes, time
 * zones and holiday timestamps. It can also copy an asset file into a folder under the public
 * Downloads directory. All three list readers go through readAssetText, so a missing or unreadable
 * asset becomes an empty string, and Gson parses that to null rather than an empty list.
 * readHolidayTimes uses the application-wide context from MyApplication instead of one passed in.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.model.CountryCodeModel;
import com.rallarex.calendar.model.TimeZoneModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class AssetReader {
    /**
     * Computed once when the class loads; copyAssetToDownloads writes its files under this folder.
     */
    public static final String excelDir = Environment
        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/1CalendarS/excel_file";

    /**
     * 读取国家区号列表 json
     */
    public static List<CountryCodeModel> readCountryCodes(Context context) {
        String json = readAssetText(context, "CountryCode.json");
        return new Gson().fromJson(json, new TypeToken<List<CountryCodeModel>>() {
        }.getType());
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped. This is harmless for JSON,
     * where whitespace between tokens is optional. On an IOException the text read so far is
     * returned, or "" if the open failed.
     */
    public static String readAssetText(Context context, String fileName) {
        final StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                builder.append(nextLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 读取时区列表 json
     */
    public static List<TimeZoneModel> readTimeZones(Context context) {
        String json = readAssetText(context, "timezone.json");
        return new Gson().fromJson(json, new TypeToken<List<TimeZoneModel>>() {
        }.getType());
    }

    /**
     * 读取节日时间列表 json
     */
    public static List<Long> readHolidayTimes() {
        String json = readAssetText(MyApplication.context, "HolidayTimeData.json");
        return new Gson().fromJson(json, new TypeToken<List<Long>>() {
        }.getType());
    }

    // 将 assets 中的文件复制到下载目录，返回目标文件路径
    public static String copyAssetToDownloads(Context context, String fileName) {
        // A failed mkdirs is not checked; the open below then fails and no file is left at the path.
        File dir = new File(excelDir);
        if (!dir.exists()) dir.mkdirs();
        // The asset name is also the output file name, so an existing file with that name is
        // overwritten.
        String fullPath = excelDir + "/" + fileName;
        File outFile = new File(fullPath);
        try (InputStream in = context.getAssets().open(fileName);
             FileOutputStream out = new FileOutputStream(outFile)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; the data is copied in chunks
            // of up to 1024 bytes.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            outFile.delete();
        }
        // On failure the partly written file is deleted, so callers find no file at the path.
        return outFile.getAbsolutePath();
    }
}
