/*
 * Resolves a Uri to a readable local path, first as a direct file path on older Android and
 * otherwise as a copy in the cache. Each load begins with onParseStart. It ends either with
 * progress 100 and onFileLoaded, or with fail, which reports through both the callback and the
 * view.
 */
package app.excel.importer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

import app.calendar.view.ScheduleView;
import app.picture.util.UriPathResolver;

/**
 * Makes a spreadsheet that another app hands over (a content or file Uri) readable as a local file
 * and reports it to the callback; failures are also shown through the view.
 */
public class ExcelImporter {

    private final Context context;
    private final ImportCallback callback;
    private final ScheduleView view;

    public ExcelImporter(Context context, ImportCallback callback, ScheduleView view) {
        this.context = context;
        this.callback = callback;
        this.view = view;
    }

    /**
     * Below Android 10 a file path behind the Uri is used as it is; otherwise, or when there is
     * none, the content is copied into the cache.
     */
    public void load(Uri uri, int sdkInt) {
        callback.onParseStart();
        if (uri == null) {
            fail();
            return;
        }
        String path = null;
        // sdkInt comes from the caller rather than from Build, so the caller chooses the branch.
        if (sdkInt < Build.VERSION_CODES.Q) {
            try {
                // A resolver failure only leaves path null, which falls through to the copy.
                path = UriPathResolver.getPath(context, uri);
            } catch (RuntimeException ignored) {
            }
        }
        // A path that no longer exists on disk is treated like no path at all.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            String name = UriPathResolver.getFileName(uri);
            File dir = new File(context.getCacheDir(), "import");
            dir.mkdirs();
            // Without a name, the copy is called import.xlsx.
            File copy = new File(dir, TextUtils.isEmpty(name) ? "import.xlsx" : name);
            UriPathResolver.copyUriToFile(context, uri, copy);
            // A missing or empty copy counts as a failure.
            path = copy.exists() && copy.length() > 0 ? copy.getAbsolutePath() : null;
        }
        if (path == null) {
            fail();
            return;
        }
        callback.onProgress(100);
        // Passes dataRet true, supportCancel false, error false and an empty jsonString.
        callback.onFileLoaded(path, true, false, false, "");
    }

    private void fail() {
        callback.onImportFailed();
        view.showMessage("文件读取失败");
    }
}
