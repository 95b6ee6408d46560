/*
 * Draws a month as a header (previous button, month title, next button), a row of weekday names
 * and six rows of seven day cells, all built once in init. render() refills those cells from
 * shownMonth, selectedDay and markedDays after every change. Days are compared as start-of-day
 * millisecond values, so any time within a day matches that day. The arrow buttons move shownMonth
 * by one month and a day tap toggles selectedDay; each re-renders first and then calls the
 * listener, if one is set.
 */
package vn.solvonix.core.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import vn.solvonix.core.common.util.DateUtils;

/**
 * Month calendar: a header with the month and previous/next buttons, then the days of the month
 * in weeks. A tap on a day selects it, a second tap unselects it; days can be marked.
 */
public class RobotoCalendarView extends LinearLayout {

    public interface CalendarListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);

        void onLeftButtonClick();

        void onRightButtonClick();
    }

    /**
     * Six weeks of seven cells: a 31-day month that starts in the last weekday column needs 6 + 31
     * = 37 cells, so every month fits.
     */
    private static final int CELLS = 42;
    private static final int COLOR_SELECTED = Color.parseColor("#2196F3");
    private static final int COLOR_MARKED = Color.parseColor("#FF9800");

    /**
     * Any moment of the month shown.
     */
    private final Calendar shownMonth = Calendar.getInstance();
    /**
     * Start-of-day milliseconds of the marked days; marking the same day twice keeps one entry.
     */
    private final Set<Long> markedDays = new HashSet<>();
    private final TextView[] dayViews = new TextView[CELLS];
    /**
     * Each cell's day at midnight, or null for cells outside the shown month; render fills it and
     * onDayClicked reads it.
     */
    private final Date[] cellDates = new Date[CELLS];
    private Date selectedDay;
    private CalendarListener listener;
    private TextView monthTitle;

    public RobotoCalendarView(Context context) {
        super(context);
        init();
    }

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(HORIZONTAL);
        TextView left = createCell("<");
        left.setContentDescription("previous month");
        left.setOnClickListener(v -> onLeftClicked());
        monthTitle = createCell("");
        monthTitle.setTypeface(Typeface.DEFAULT_BOLD);
        TextView right = createCell(">");
        right.setContentDescription("next month");
        right.setOnClickListener(v -> onRightClicked());
        header.addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);

        LinearLayout weekDays = new LinearLayout(getContext());
        Calendar day = Calendar.getInstance();
        SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            // Walks from the locale's first day of the week: with Monday (2) first, i = 0 gives (2
            // - 1 + 0) % 7 + 1 = 2, Monday, and i = 6 gives (1 + 6) % 7 + 1 = 1, Sunday.
            day.set(Calendar.DAY_OF_WEEK, (day.getFirstDayOfWeek() - 1 + i) % 7 + 1);
            weekDays.addView(createCell(weekDayFormat.format(day.getTime())), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekDays);

        for (int week = 0; week < CELLS / 7; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                final int index = week * 7 + i;
                TextView cell = createCell("");
                cell.setOnClickListener(v -> onDayClicked(index));
                dayViews[index] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        // Must come last, because render writes into monthTitle and dayViews, which exist only
        // once the views above are built.
        render();
    }

    private TextView createCell(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setText(text);
        return view;
    }

    public void setRobotoCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the month of the date.
     */
    public void setDate(Date date) {
        // The selection and the marks are kept; the selected day is highlighted only while its
        // month is shown.
        shownMonth.setTime(date);
        render();
    }

    /**
     * A moment of the month shown.
     */
    public Date getDate() {
        return shownMonth.getTime();
    }

    public Date getSelectedDay() {
        return selectedDay;
    }

    public void clearSelection() {
        selectedDay = null;
        render();
    }

    public void markDate(Date date) {
        markedDays.add(startOfDay(date));
        render();
    }

    public void clearMarkedDates() {
        markedDays.clear();
        render();
    }

    private void onLeftClicked() {
        // Rendering before the listener runs means getDate inside the callback already gives the
        // new month.
        shownMonth.add(Calendar.MONTH, -1);
        render();
        if (listener != null) {
            listener.onLeftButtonClick();
        }
    }

    private void onRightClicked() {
        shownMonth.add(Calendar.MONTH, 1);
        render();
        if (listener != null) {
            listener.onRightButtonClick();
        }
    }

    private void onDayClicked(int index) {
        Date date = cellDates[index];
        if (date == null) {
            return;
        }
        // Both sides are start-of-day values, so a second tap on the selected day unselects it
        // whatever its time of day.
        if (selectedDay != null && startOfDay(selectedDay) == startOfDay(date)) {
            selectedDay = null;
            render();
            if (listener != null) {
                listener.onDateUnselected(date);
            }
        } else {
            selectedDay = date;
            render();
            if (listener != null) {
                listener.onDateSelected(date);
            }
        }
    }

    private void render() {
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shownMonth.getTime()));

        // Starting from midnight of the 1st keeps each cell date in line with the start-of-day
        // values in markedDays.
        Calendar day = DateUtils.startOfDay(shownMonth.getTimeInMillis());
        day.set(Calendar.DAY_OF_MONTH, 1);
        int month = day.get(Calendar.MONTH);
        // The number of blank cells before the 1st: a month that starts on a Wednesday (4) gives
        // (4 - 2 + 7) % 7 = 2 with Monday first, and 3 with Sunday first.
        int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -offset);

        Long selected = selectedDay == null ? null : startOfDay(selectedDay);
        for (int i = 0; i < CELLS; i++) {
            TextView cell = dayViews[i];
            if (day.get(Calendar.MONTH) != month) {
                cellDates[i] = null;
                cell.setText("");
                // INVISIBLE rather than GONE keeps the cell's width, so the days stay under their
                // weekday columns.
                cell.setVisibility(View.INVISIBLE);
            } else {
                Date date = day.getTime();
                long start = startOfDay(date);
                cellDates[i] = date;
                cell.setVisibility(View.VISIBLE);
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                boolean isSelected = selected != null && selected == start;
                cell.setSelected(isSelected);
                cell.setBackgroundColor(isSelected ? COLOR_SELECTED : Color.TRANSPARENT);
                // The selection colour wins over the marked colour, but a marked day stays bold
                // while it is selected.
                cell.setTextColor(isSelected ? Color.WHITE : markedDays.contains(start) ? COLOR_MARKED : Color.DKGRAY);
                cell.setTypeface(markedDays.contains(start) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static long startOfDay(Date date) {
        return DateUtils.startOfDay(date.getTime()).getTimeInMillis();
    }
}
