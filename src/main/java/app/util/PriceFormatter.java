/*
 * Parses decimal strings into BigDecimal, computes, and passes each string result through plain
 * for one rounding and one shape.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on decimal strings (BigDecimal, so 0.1 * 3 shows 0.3), shown without trailing zeros.
 */
public class PriceFormatter {

    /** price times count, e.g. ("12.5", "3") gives "37.5". */
    public static String multiply(String a, String b) {
        // A string that is not a number makes the BigDecimal constructor throw
        // NumberFormatException.
        return plain(new BigDecimal(a).multiply(new BigDecimal(b)));
    }

    /** a divided by b, rounded to 6 decimals. */
    public static double divide(double a, double b) {
        // A b of zero makes divide throw ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 6, RoundingMode.HALF_UP).doubleValue();
    }

    /** The price to pay: money less the discount; an empty discount leaves the money as it is. */
    public static String format(String money, String discount) {
        if (TextUtils.isEmpty(money)) {
            return "0";
        }
        BigDecimal result = new BigDecimal(money);
        if (!TextUtils.isEmpty(discount)) {
            result = result.subtract(new BigDecimal(discount));
        }
        return plain(result);
    }

    private static String plain(BigDecimal value) {
        // Rounds half up to two decimals, then strips trailing zeros: 37.50 gives "37.5" and 40.00
        // gives "40". toPlainString keeps the latter from printing as 4E+1.
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
