/*
 * Holds a date and a minute-level time as separate fields, with month counted from 1. It turns
 * them into a GMT+8 string, epoch milliseconds or a Calendar. Each conversion starts from a
 * Calendar set to the current instant and overwrites year through minute, so out-of-range values
 * roll over under Calendar's default lenient handling; for example, minute 61 moves to the next
 * hour.
 */
package cn.evlera.android.sdk.model.bong;

import cn.evlera.android.sdk.model.BaseModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateObject extends BaseModel {

    /**
     * Every conversion uses this zone, whatever the device's own zone is.
     */
    public static final String TIME_ZONE_SERVER = "GMT+8";

    private int Year;

    private int month;

    private int day;

    private int hour;

    private int minute;

    public int getMinute() {
        return minute;
    }

    public int getHour() {
        return hour;
    }

    /**
     * @return the time as string, format yyyy-MM-dd HH:mm:ss in GMT+8
     */
    public String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_SERVER));
        calendar.set(Calendar.YEAR, getYear());
        // Calendar months start at 0, so the stored 1–12 month is shifted down; a stored 1 becomes
        // January (0).
        calendar.set(Calendar.MONTH, getMonth() - 1);
        calendar.set(Calendar.DATE, getDay());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Must match the calendar's zone; otherwise the printed wall time would shift into the
        // device's zone.
        sdf.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_SERVER));
        return sdf.format(calendar.getTime());
    }

    /**
     * @return the time in milliseconds, GMT+8
     */
    public long getTimeAsLong() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_SERVER));
        calendar.set(Calendar.YEAR, getYear());
        calendar.set(Calendar.MONTH, getMonth() - 1);
        calendar.set(Calendar.DATE, getDay());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Zeroing seconds and milliseconds puts the result exactly on the minute. Without this,
        // the current instant's seconds would leak into the value.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the time as a GMT+8 calendar
     */
    public Calendar getTimeCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_SERVER));
        calendar.set(Calendar.YEAR, getYear());
        calendar.set(Calendar.MONTH, getMonth() - 1);
        calendar.set(Calendar.DATE, getDay());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Milliseconds are not cleared here, so the returned calendar keeps the current instant's
        // milliseconds, unlike in getTimeAsLong.
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }
}
