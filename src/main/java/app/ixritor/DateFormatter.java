package app.ixritor;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date texts of the app: "date_int" is the stored yyyyMMdd form, the others are shown.
 */
public class DateFormatter {
    private final Context context;
    private final ItemSelectListener listener;

    public DateFormatter(Context context, ItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static String format(Date date, String pattern) {
        switch (pattern) {
            case "date_int":
                return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
            case "datetime":
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
            case "day_months":
                return DateFormat.getDateInstance(DateFormat.LONG).format(date);
            default:
                return new SimpleDateFormat("dd MMM", Locale.getDefault()).format(date);
        }
    }

    /** Milliseconds of a "yyyyMMdd HH:mm" text, 0 when it is no date. */
    public static long toMillis(String dateTime) {
        try {
            return new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whole days from one yyyyMMdd date to another. */
    public static long daysBetween(String from, String to) {
        return TimeUnit.MILLISECONDS.toDays(toMillis(to + " 12:00") - toMillis(from + " 12:00"));
    }

    public String toDisplayDate(String dateTime) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(toMillis(dateTime)));
    }

    /** Opens a date picker on the given yyyyMMdd date (today for "0") and hands the pick back as type 1. */
    public void showDatePicker(String date) {
        Calendar calendar = Calendar.getInstance();
        if (!date.equals("0"))
            calendar.setTimeInMillis(toMillis(date + " 00:00"));

        new DatePickerDialog(context, (view, year, month, day) -> listener.onItemSelected(0, 0, 0,
                String.format(Locale.US, "%04d%02d%02d", year, month + 1, day), 1),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
