/*
 * Formats a byte count with binary units, 1024 per step.
 */
package app.module.calendar.util;

import java.util.Locale;

/**
 * File size text for the import screen.
 */
public class FileUtils {

    /** "512B", "1.5KB", "2.25MB", "1.00GB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            // Locale.US keeps a dot as the decimal separator on every device; 1536 bytes gives
            // 1.5KB.
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024));
        }
        // There is no unit above GB, so 2199023255552 bytes prints as 2048.00GB.
        return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
