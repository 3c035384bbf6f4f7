/*
 * Keeps the factor in one constant, so every print view reads the same value through getScale.
 */
package app.calendar;

/**
 * Scale of the PDF print views: pixels per PDF point. A4 landscape is 842 x 595 points, so a page is
 * drawn at 2526 x 1785 px and sizes given in points are multiplied by this factor.
 */
public class PdfScale {
    private static final int SCALE = 3;

    public static int getScale() {
        return SCALE;
    }
}
