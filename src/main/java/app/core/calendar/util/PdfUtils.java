/*
 * Renders a list of bitmaps into a PDF file and returns the file, or null when writing fails.
 */
package app.core.calendar.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import app.calendar.PdfScale;
import app.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Writes export pages into one PDF: a page per bitmap, sized in points as the bitmap's pixels divided by
 * the print scale, so a 2526 x 1785 px page becomes an A4 landscape page of 842 x 595 points.
 */
public class PdfUtils {

    public static File writePdf(List<Bitmap> pages, String path) {
        PdfDocument document = new PdfDocument();
        // One matrix shrinks every bitmap by the same factor the page size uses, so each bitmap
        // fills its page exactly.
        float scale = 1f / PdfScale.getScale();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < pages.size(); i++) {
            Bitmap bitmap = pages.get(i);
            // Rounding gives 0 for a bitmap only a few pixels wide; max keeps each page at least
            // one point.
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            // Page numbers start at 1.
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(width, height, i + 1).create());
            Canvas canvas = page.getCanvas();
            canvas.drawBitmap(bitmap, matrix, paint);
            document.finishPage(page);
        }
        File file = new File(path);
        // If the stream fails to open or write, the partial file is deleted and null is returned.
        // The finally block closes the document on both paths. The bitmaps are only read, so the
        // caller still owns them.
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            DebugLog.errorWithTrace("writePdf: " + e.getMessage());
            file.delete();
            return null;
        } finally {
            document.close();
        }
        return file;
    }
}
