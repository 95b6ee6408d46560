package vn.solvonix.core.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting with SimpleDateFormat patterns, in the device's time zone.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * A new format on each call because SimpleDateFormat is not thread-safe, so none is shared.
     * Non-lenient, so "2024-02-30" fails rather than rolling into March.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        return format;
    }

    /**
     * Parses the text with the given pattern; null when the text is null or does not match.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // parse reads from the start of the text and may ignore trailing characters, e.g.
            // "2024-03-05x" with "yyyy-MM-dd" still parses.
            return format(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isValidDate(String text, String pattern) {
        return parseDate(text, pattern) != null;
    }

    /**
     * Reads the text with one pattern and writes it with another, e.g. "2024-03-05" from
     * "yyyy-MM-dd" to "dd/MM/yyyy" gives "05/03/2024". Text that does not match is returned as is.
     */
    public static String reformatDate(String text, String fromPattern, String toPattern) {
        Date date = parseDate(text, fromPattern);
        return date == null ? text : format(toPattern).format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /**
     * Formats with a pattern made only of digits (e.g. "ddMMyyyy") and reads the result as a number.
     */
    public static long formatMillisAsNumber(long millis, String pattern) {
        // Throws NumberFormatException if the pattern yields non-digits such as month names; e.g.
        // 5 March 2024 with "yyyyMMdd" gives 20240305.
        return Long.parseLong(formatMillis(millis, pattern));
    }

    /**
     * Whether the text, read with the pattern, falls in the current year; false when it does not
     * parse.
     */
    public static boolean isInCurrentYear(String text, String pattern) {
        Date date = parseDate(text, pattern);
        if (date == null) {
            return false;
        }
        // Read the current year before setTime replaces the calendar's time.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == currentYear;
    }

    /**
     * Midnight at the start of the day that holds the given time.
     */
    public static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Whether the date lies before the start of today.
     */
    public static boolean isBeforeToday(Date date) {
        // A time exactly at midnight today is not before today.
        return date.getTime() < startOfDay(System.currentTimeMillis()).getTimeInMillis();
    }
}
