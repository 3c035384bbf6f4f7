/*
 * Cuts a path or URL down to its last segment and returns the text after that segment's final dot.
 */
package app.calendar.core.util.picture;

import java.util.Locale;

/**
 * File-name extensions, read from a path or URL.
 */
public class FileExtensionUtils {

    /**
     * The lower-case extension without its dot, e.g. "pdf" for "/a/b/Report.PDF"; "" when the name
     * has none.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        // The query is cut first, so "a.jpg?v=2" gives "jpg".
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // A trailing dot gives ""; a leading one, as in ".bashrc", gives "bashrc".
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        // Locale.ROOT keeps the lower-casing independent of the device language.
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
