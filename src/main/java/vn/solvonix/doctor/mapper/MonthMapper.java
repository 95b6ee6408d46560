/*
 * Turns one billing entry keyed by a year-month string into a Stats row. The label shows only the
 * month name when that month falls in the current year, and the month name with the year
 * otherwise. The six counters are copied from the entry's log when it exists.
 */
package vn.solvonix.doctor.mapper;

import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.model.Stats;
import vn.solvonix.doctor.response.BillingSummaryResponse;

public class MonthMapper extends BaseMapper<BillingSummaryResponse.DailyBilling, Stats> {
    private final String monthPattern = "yyyy-MM";
    private final String monthYearPattern = "MMMM / yyyy";
    private final String monthNamePattern = "MMMM";

    MonthMapper() {}

    @Override
    public Stats map(BillingSummaryResponse.DailyBilling dailyBilling) {
        Stats stats = new Stats();
        String pattern = DateUtils.isInCurrentYear(dailyBilling.getDate(), monthPattern)
                ? monthNamePattern
                : monthYearPattern;

        stats.setLabel(DateUtils.reformatDate(dailyBilling.getDate(), monthPattern, pattern));

        BillingSummaryResponse.DailyBilling.BillingLog log = dailyBilling.getLog();
        // Without a log, every counter keeps the value a new Stats holds, and nothing is thrown.
        if (log != null) {
            stats.setNewPatient(log.getNewPatient());
            stats.setTotalAmount(log.getTotalAmount());
            stats.setTotalCall(log.getTotalCall());
            stats.setTotalChat(log.getTotalChat());
            stats.setTotalDuration(log.getTotalDuration());
            stats.setTotalPatient(log.getTotalPatient());
        }

        return stats;
    }
}
