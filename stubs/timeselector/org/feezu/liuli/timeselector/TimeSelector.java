// Stand-in for the TimeSelector library (org.feezu.liuli.timeselector): a dialog with a date picker
// and a 24-hour time picker that hands the chosen time, kept within start..end, to the
// ResultHandler as "yyyy-MM-dd HH:mm".
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {
    public interface ResultHandler {
        void handle(String time);
    }

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private final Context context;
    private final ResultHandler resultHandler;
    private final long startTime;
    private final long endTime;

    /**
     * startDate and endDate are "yyyy-MM-dd HH:mm", e.g. "1989-01-30 00:00".
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.resultHandler = resultHandler;
        try {
            startTime = format.parse(startDate).getTime();
            endTime = format.parse(endDate).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Opens at the current time (kept within the range). OK reports the picked time, clamped to
     * start..end; cancel reports nothing.
     */
    public void show() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(clamp(calendar.getTimeInMillis()));
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(startTime);
        datePicker.setMaxDate(endTime);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute(), 0);
                    resultHandler.handle(format.format(new Date(clamp(calendar.getTimeInMillis()))));
                })
                .show();
    }

    private long clamp(long time) {
        return Math.max(startTime, Math.min(endTime, time));
    }
}
