/*
 * Takes the name part of a path by plain string work, and resolves a Uri's file path through
 * UriPathResolver using the shared instance from getInstance.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import app.picture.util.UriPathResolver;

/**
 * File names and paths of picked files.
 */
public class FileNameUtils {

    private static final FileNameUtils INSTANCE = new FileNameUtils();

    public static FileNameUtils getInstance() {
        return INSTANCE;
    }

    /** The last part of a path or URL, "a/b/c.jpg" gives "c.jpg". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // A trailing slash, as in "a/b/", gives an empty name, and a path with no slash is
        // returned whole.
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The file-system path of a picked content or file Uri. */
    public String getPathFromUri(Context context, Uri uri) {
        return UriPathResolver.getPath(context, uri);
    }
}
