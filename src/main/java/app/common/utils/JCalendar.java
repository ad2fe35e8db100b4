package app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A ticket's validity pattern: a letter for its kind and the dates it covers.
 * "D" + yyyyMMdd + "+" + days: valid for that many days from that day (AV_PATTERN_DAY_SHORT);
 * "T" + yyyyMMddHHmm: valid until that time (FIXED_TIME_PATTERN);
 * "M" + yyyyMM: valid for that calendar month (PATTERN_EXP_MONTH).
 */
public class JCalendar {
    private final String pattern;
    private Date lastDay;

    public JCalendar(String pattern) throws AppException {
        if (pattern == null || pattern.length() < 2 || "DTM".indexOf(pattern.charAt(0)) < 0) {
            throw new AppException("Unknown validity pattern: " + pattern);
        }
        this.pattern = pattern;
    }

    public String getPatternName() {
        switch (pattern.charAt(0)) {
            case 'D':
                return "AV_PATTERN_DAY_SHORT";
            case 'T':
                return "FIXED_TIME_PATTERN";
            default:
                return "PATTERN_EXP_MONTH";
        }
    }

    /** Works out the last day the pattern covers. */
    public void initialize() throws AppException {
        try {
            Calendar cal = Calendar.getInstance();
            String body = pattern.substring(1);
            switch (pattern.charAt(0)) {
                case 'D':
                    String[] parts = body.split("\\+");
                    cal.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(parts[0]));
                    cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[1]) - 1);
                    break;
                case 'T':
                    cal.setTime(new SimpleDateFormat("yyyyMMddHHmm", Locale.US).parse(body));
                    break;
                default:
                    cal.setTime(new SimpleDateFormat("yyyyMM", Locale.US).parse(body));
                    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            lastDay = cal.getTime();
        } catch (ParseException | RuntimeException e) {
            throw new AppException("Unreadable validity pattern: " + pattern);
        }
    }

    /** Whole days from today to the last day the pattern covers (0 when that is today). */
    public String calculateDays(Date today) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            long from = day.parse(day.format(today)).getTime();
            long to = day.parse(day.format(lastDay)).getTime();
            return String.valueOf(Math.round((to - from) / (double) TimeUnit.DAYS.toMillis(1)));
        } catch (ParseException e) {
            return "-1";
        }
    }
}
