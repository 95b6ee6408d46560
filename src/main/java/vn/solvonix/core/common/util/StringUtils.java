package vn.solvonix.core.common.util;

import java.text.NumberFormat;
import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers for display and input checks.
 */
public final class StringUtils {

    private static final Pattern EMAIL =
            Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final Pattern MARKS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isValidEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * Groups thousands as the device's locale does and keeps at most two decimals, e.g. 50000
     * gives "50,000" in English.
     */
    public static String formatNumber(double number) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setMaximumFractionDigits(2);
        return format.format(number);
    }

    /**
     * Spells a number of seconds with the given unit words, leaving out zero parts, e.g. 3725 with
     * "h", "m", "s" gives "1 h 2 m 5 s"; zero seconds gives "0 s".
     */
    public static String formatDuration(int seconds, String day, String hour, String minute,
                                        String second) {
        // Days, hours, minutes, seconds; e.g. 90061 gives 1, 1, 1, 1.
        int[] amounts = {seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
        String[] units = {day, hour, minute, second};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < amounts.length; i++) {
            if (amounts[i] > 0) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(amounts[i]).append(' ').append(units[i]);
            }
        }
        // Only a zero or negative total gives this.
        return text.length() > 0 ? text.toString() : "0 " + second;
    }

    /**
     * Drops accents so that searches match with or without them, e.g. "Nguyễn Đức" gives
     * "Nguyen Duc".
     */
    public static String removeAccents(String text) {
        if (text == null) {
            return null;
        }
        // NFD splits accented letters into a base letter plus marks, which MARKS removes; đ has no
        // such split, so it is mapped by hand.
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return MARKS.matcher(decomposed).replaceAll("").replace('đ', 'd').replace('Đ', 'D');
    }
}
