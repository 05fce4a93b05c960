/*
 * Static helpers used across the app: screen and unit conversion, service binding and toasts, text
 * formatting of durations and compact timestamps, and checks for JSON and time strings. Other
 * helpers build the compact yyyyMMddHHmm strings sent to the server for preset days. Each date
 * builder reads the clock and default time zone separately, so the start and end of one range are
 * computed at slightly different moments. getAddressByLatlng only starts an AMap reverse geocode;
 * its result arrives through the listener set on the passed GeocodeSearch.
 */
package com.meldatia.meldatia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.meldatia.meldatia.service.BackService;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * The cast truncates: 1.5 dp at density 1.5 gives 2.25 and returns 2.
     */
    public static int dp2px(Context mContext, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, mContext.getResources().getDisplayMetrics());
    }

    public static void bindService(Context context, ServiceConnection serviceConnection) {
        Intent intent = new Intent(context, BackService.class);
        // BIND_AUTO_CREATE creates BackService if it is not running and keeps it while the binding
        // lasts.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, int textId) {
        Toast.makeText(context, context.getResources().getString(textId), Toast.LENGTH_LONG).show();
    }

    // 格式化时间
    public static String formatTime(long time, float speed) {
        // time is in minutes. A negative value adds the offline prefix and is formatted by its
        // absolute size; otherwise zero speed adds the stay prefix, so the two never both appear.
        // For example, 1500 gives 0 minutes, 25 % 24 = 1 hour and 1 day, while -90 gives the
        // offline prefix with 1 hour 30 minutes.
        StringBuilder sb = new StringBuilder();

        if (time < 0) {
            sb.append("离线");
        } else if (speed == 0) {
            sb.append("停留");
        }
        // 取绝对值
        int minute = (int) (Math.abs(time) % 60);
        int hour = (int) (Math.abs(time) / 60 % 24);
        int day = (int) (Math.abs(time) / 60 / 24);

        // Leading zero units are dropped, but a zero minute is still printed; 60 gives 1小时0分钟.
        if (day == 0 && hour == 0) {
            sb.append(minute + "分钟");
            return sb.toString();
        } else if (day == 0) {
            sb.append(hour + "小时" + minute + "分钟");
            return sb.toString();
        } else {
            sb.append(day + "天" + hour + "小时" + minute + "分钟");
            return sb.toString();
        }
    }

    /**
     * Inserts separators into a compact yyyyMMddHHmmss string. Each part is added only when the
     * string is longer than its end index, except minutes, which need exactly that length. So 14
     * characters give yyyy-MM-dd HH:mm:ss, 12 give yyyy-MM-dd HH:mm, and 4 or fewer give an empty
     * result.
     */
    public static String formatTimeInInfoWindow(String time) {
        StringBuilder sb = new StringBuilder();

        if (time.length() > 4) {
            sb.append(time.substring(0, 4));
        }
        if (time.length() > 6) {
            sb.append("-");
            sb.append(time.substring(4, 6));
        }
        if (time.length() > 8) {
            sb.append("-");
            sb.append(time.substring(6, 8));
        }
        if (time.length() > 10) {
            sb.append(" ");
            sb.append(time.substring(8, 10));
        }
        if (time.length() >= 12) {
            sb.append(":");
            sb.append(time.substring(10, 12));
        }
        if (time.length() > 12) {
            sb.append(":");
            sb.append(time.substring(12));
        }
        return sb.toString();
    }

    // 统计子串个数
    public static int subStringCounter(String string, String sub) {
        // Counts non-overlapping matches by resuming after each hit, so aaaa with aa gives 2; an
        // empty string gives 0.
        int number = 0;
        for (int i = 0; i < string.length(); ) {
            int j = string.indexOf(sub, i);
            if (j > -1) {
                i = j + sub.length();
                number++;
            } else {
                break;
            }
        }
        return number;
    }

    /**
     * Null or empty input returns false without parsing; a JsonParseException is printed to stdout
     * and also yields false.
     */
    public static boolean isGoodJson(String json) {
        boolean ret = false;
        if (!TextUtils.isEmpty(json)) {
            try {
                new JsonParser().parse(json);
                ret = true;
            } catch (JsonParseException e) {
                System.out.println("bad json: " + json);
            }
        }
        return ret;
    }

    // 判断是否为hhmmss格式
    public static boolean isTimeFormat(String time) {
        // Six digits read as hhmmss, so 235959 passes while 240000 and 236000 fail; isDigitsOnly
        // is checked first so parseInt only sees digits.
        if (time.length() == 6
                && TextUtils.isDigitsOnly(time)
                && Integer.parseInt(time.substring(0, 2)) <= 23
                && Integer.parseInt(time.substring(2, 4)) <= 59
                && Integer.parseInt(time.substring(4)) <= 59) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compacts yyyy-MM-dd HH:mm to yyyyMMddHHmm, 12 characters. The date comes from fixed indexes,
     * while hour and minute are taken from the last five characters, counting from the end of the
     * string.
     */
    public static String formatTimeForSendToServer(String time) {
        return time.substring(0, 4) + time.substring(5, 7) + time.substring(8, 10) + time.substring(time.length() - 5, time.length() - 3) + time.substring(time.length() - 2);
    }

    public static String formatTodayStartForSendToServer() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        // Midnight today as yyyyMMdd0000.
        return date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10) + "0000";
    }

    /**
     * Midnight today in the same pattern as getCurrentTime, used to prefill the custom start
     * field; the seconds set here are not printed by the pattern.
     */
    public static String getCurrentTimeStart() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sDateFormat.format(calendar.getTime());
        return time;
    }

    public static String getCurrentTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sDateFormat.format(new Date());
        return time;
    }


    /**
     * Today's range ends at the current minute rather than 2359.
     */
    public static String formatTodayEndForSendToServer() {
        String time = getCurrentTime();
        LogUtil.e("today time:" + time);
        return formatTimeForSendToServer(time);
    }

    /**
     * Calendar.add moves back one day and rolls month and year over; this start ends in 0000 and
     * the matching end method in 2359.
     */
    public static String formatYesterdayStartForSendToServer() {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        ca.add(Calendar.DATE, -1);

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(ca.getTime());
        return date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10) + "0000";
    }

    public static String formatYesterdayEndForSendToServer() {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        ca.add(Calendar.DATE, -1);

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(ca.getTime());
        return date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10) + "2359";
    }

    /**
     * Same as the yesterday pair but two days back.
     */
    public static String formatDayBeforeYesterdayStartForSendToServer() {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        ca.add(Calendar.DATE, -2);

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(ca.getTime());
        return date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10) + "0000";
    }

    public static String formatDayBeforeYesterdayEndForSendToServer() {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        ca.add(Calendar.DATE, -2);

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(ca.getTime());
        return date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10) + "2359";
    }

    /**
     * Queries a radius of 500 around the point using AMAP coordinates and returns nothing; the
     * address arrives later through the search's listener.
     */
    public static void getAddressByLatlng(GeocodeSearch geocodeSearch, LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }
}
