/*
 * Drives the history-track screen under Robolectric and checks what it draws on the map and how
 * playback moves. openTrack logs in, picks a device, stores a track style in MeldaTiaSP and opens
 * the screen, keeping the activity and its AMap in fields. The tests then answer the time and
 * speed dialogs and read the result through line, markers, text and playIcon, which all depend on
 * those fields. line reaches the map's private polyline list through the reflective field helper,
 * because the map keeps no getter for it.
 */
package com.meldatia.meldatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.meldatia.meldatia.AppTestBase;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.utils.MeldaTiaSP;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;

public class TrackTest extends AppTestBase {
    /**
     * Set by openTrack; null until it runs, so every reading helper needs openTrack called first.
     */
    private Activity track;
    private AMap map;

    /** A private field of a map stand-in object (the stand-ins keep polylines and circles without getters). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) {
        // getDeclaredField looks only at the target's own class, so a field that the class
        // inherits is not found.
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            // Wraps a missing or unreadable field so the test fails with the reflective cause
            // attached.
            throw new AssertionError(e);
        }
    }

    private void openTrack(int style) {
        MainActivity main = login();
        AlarmInfoTest.chooseDevice(main);
        // The style is stored before the track icon is clicked, so it is in place when the screen
        // opens.
        new MeldaTiaSP(main).setHistoryTrackStyle(style);
        click(main, R.id.activity_main_track_iv);
        track = next();
        map = ((MapView) track.findViewById(R.id.mapview)).getMap();
    }

    private static AlertDialog dialog() {
        // Right after openTrack this returns the time-choice dialog, and after a dialog click it
        // returns the newest one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Sets a time in the time selector the text view opens. */
    private static void pick(AlertDialog timeDialog, int textViewId, LocalDate day, int hour, int minute) {
        // The click opens a second alert dialog, so dialog() on the next line returns the selector
        // rather than timeDialog.
        timeDialog.findViewById(textViewId).performClick();
        AlertDialog selector = dialog();
        LinearLayout pickers = (LinearLayout) shadowOf(selector).getView();
        ((DatePicker) pickers.getChildAt(0)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ((TimePicker) pickers.getChildAt(1)).setHour(hour);
        ((TimePicker) pickers.getChildAt(1)).setMinute(minute);
        selector.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued work so the text view shows the picked time before the next step reads
        // it.
        AppHost.idle();
    }

    private List<LatLng> line() {
        List<Object> polylines = field(map, "polylines");
        // Null when no polyline exists yet, which lets waitFor poll for line() != null. Only the
        // first polyline is read.
        return polylines.isEmpty() ? null : field(polylines.get(0), "points");
    }

    private int markers() {
        return map.getMapScreenMarkers().size();
    }

    private String text(int id) {
        return ((TextView) track.findViewById(id)).getText().toString();
    }

    private int playIcon() {
        // Gives the resource id the drawable was created from, so it can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) track.findViewById(R.id.track_play_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void yesterdaysTrackIsDrawnAsLineAndPlaysAtTheChosenSpeed() {
        openTrack(MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_LINE);
        dialog().findViewById(R.id.yesterday_rb).performClick();
        dialog().findViewById(R.id.dialog_choose_track_play_time_confirm_tv).performClick();
        // Waits until the reply has been drawn as a polyline: five points, the fifth at latitude
        // 22.5432, two markers, and the camera on latitude 22.54.
        waitFor(() -> line() != null);
        assertEquals(5, line().size());
        // A delta of 0 demands the exact latitude.
        assertEquals(22.5432, line().get(4).latitude, 0);
        assertEquals(2, markers());
        assertEquals(22.54, map.getCameraPosition().target.latitude, 0);

        click(track, R.id.choose_play_speed_iv);
        dialog().findViewById(R.id.very_fast_rb).performClick();
        dialog().findViewById(R.id.dialog_choose_track_play_speed_confirm_tv).performClick();
        click(track, R.id.track_play_iv);
        // While playback runs, the play button shows the stop image.
        assertEquals(R.drawable.button_stop, playIcon());
        AppHost.idleFor(150);
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(yesterday + " 08:00:00", text(R.id.date_tv));
        assertEquals("速度：20.0KM/H", text(R.id.speed_tv));
        // One marker more than the two drawn before playback.
        assertEquals(3, markers());

        click(track, R.id.track_play_iv);
        assertEquals(R.drawable.track_play_imageview_bg_selector, playIcon());
        // After the pause a full second passes, and the time shown stays at 08:00:00, so a paused
        // track does not advance.
        AppHost.idleFor(1000);
        assertEquals(yesterday + " 08:00:00", text(R.id.date_tv));

        click(track, R.id.track_play_iv);
        AppHost.idleFor(600);
        // After resuming, 600 ms is enough at very-fast speed to reach the last point, 08:04:28.
        // The end toast shows, the extra marker goes away and the play icon returns.
        assertEquals(yesterday + " 08:04:28", text(R.id.date_tv));
        assertEquals("播放结束！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, markers());
        assertEquals(R.drawable.track_play_imageview_bg_selector, playIcon());
    }

    @Test
    public void unreadableTrackReplyClosesTheWait() {
        openTrack(MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_LINE);
        JsonArray points = field(AppHost.server, "tracks");
        // Takes the "Lati" key out of every point the server will send, so the track reply cannot
        // be used.
        points.forEach(point -> point.getAsJsonObject().remove("Lati"));
        dialog().findViewById(R.id.yesterday_rb).performClick();
        dialog().findViewById(R.id.dialog_choose_track_play_time_confirm_tv).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // The wait dialog must close even though no line can be drawn.
        waitFor(() -> !wait.isShowing());
    }

    @Test
    public void customRangeIsFetchedPageByPageAndEachStyleDrawsItsMarks() {
        openTrack(MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_LINE_AND_POINT);
        AlertDialog timeDialog = dialog();
        timeDialog.findViewById(R.id.custom_rb).performClick();
        LocalDate today = LocalDate.now();
        // The range runs from two days ago at 00:00 to today at 23:59. The start view then shows
        // the date followed by " 00:00".
        pick(timeDialog, R.id.start_time_tv, today.minusDays(2), 0, 0);
        pick(timeDialog, R.id.end_time_tv, today, 23, 59);
        assertEquals(today.minusDays(2) + " 00:00", ((TextView) timeDialog.findViewById(R.id.start_time_tv)).getText().toString());
        timeDialog.findViewById(R.id.dialog_choose_track_play_time_confirm_tv).performClick();
        // 4 + 5 + 17 GPS points, asked in two pages of 15
        waitFor(() -> line() != null);
        assertEquals(26, line().size());
        // In the line-and-point style every point also gets a marker, so there are as many markers
        // as line points.
        assertEquals(26, markers());

        // Stores the point-only style while the screen is open. It takes effect for the next time
        // chosen in the dialog.
        new MeldaTiaSP(track).setHistoryTrackStyle(MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_POINT);
        click(track, R.id.choose_play_time_iv);
        dialog().findViewById(R.id.day_before_yesterday_rb).performClick();
        dialog().findViewById(R.id.dialog_choose_track_play_time_confirm_tv).performClick();
        waitFor(() -> markers() > 0);
        // In point style no polyline is kept, and the day before yesterday gives four markers.
        assertEquals(null, line());
        assertEquals(4, markers());
    }
}
