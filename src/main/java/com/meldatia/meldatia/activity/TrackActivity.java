/*
 * Shows a device's history track on the map and replays it point by point. Choosing a time range
 * resets playback, markers and both lists, then queues GetDevTrackRunnable, which waits for the
 * background service and requests the track. Results come back as EventBus messages on the main
 * thread; each page's points are appended and the next page is requested from the returned
 * LastTime until it is "0". The track is then drawn as a line, points or both, and the play button
 * steps trackPlayRunnable through the points with a Handler.
 */
package com.meldatia.meldatia.activity;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseMapActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.bean.TrackPointBean;
import com.meldatia.meldatia.utils.MeldaTiaSP;
import com.meldatia.meldatia.utils.DialogUtil;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackActivity extends BaseMapActivity {

    @BindView(R.id.choose_play_speed_iv)
    ImageView choosePlaySpeedIv;
    @BindView(R.id.choose_play_time_iv)
    ImageView choosePlayTimeIv;

    @BindView(R.id.track_play_iv)
    ImageView trackPlayIv;

    @BindView(R.id.dev_sn_tv)
    TextView devSnTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.speed_tv)
    TextView speedTv;
    @BindView(R.id.direct_tv)
    TextView directTv;

    /**
     * Parallel lists filled together for each result item: the beans feed markers and playback,
     * and the LatLng list feeds the polyline. Both are cleared only when a new range is chosen.
     */
    private List<TrackPointBean> trackPointBeanList = new ArrayList<>();
    private List<LatLng> trackLatLngList = new ArrayList<>();

    private AlertDialog choosePlaySpeedDialog;
    private AlertDialog choosePlayTimeDialog;
    /**
     * True from a range choice until the last page arrives or a failure ends the request. While it
     * is set, further range choices are ignored, so pages from two ranges never mix.
     */
    private boolean isGetingTrackData;

    private MeldaTiaSP meldaTiaSP;
    /**
     * Start, end and moving via-point markers. Null means the marker is not drawn yet for the
     * current track, which is how drawStartMarker and drawEndMarker avoid adding a second copy.
     */
    private Marker startMarker;
    private Marker endMarker;
    private Marker viaPointMarker;
    private Gson gson;

    /**
     * The range end is kept so each follow-up page request uses the same end while its start moves
     * to LastTime.
     */
    private String endTimeStr;
    private String startTimeStr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText("历史轨迹");
    }

    @OnClick({R.id.choose_play_speed_iv, R.id.choose_play_time_iv, R.id.track_play_iv})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.choose_play_speed_iv:
                choosePlaySpeedDialog =
                        DialogUtil.showChooseTrackPlaySpeedDialog(this,
                                choosePlaySpeedDialog,
                                new DialogUtil.IChooseTrackPlaySpeedDialogCallback() {
                                    @Override
                                    public void onCallback() {
                                    }
                                });
                break;
            case R.id.choose_play_time_iv:
                choosePlayTimeDialog =
                        DialogUtil.showChooseTrackPlayTimeDialog(this,
                                choosePlayTimeDialog,
                                iChooseTrackPlayTimeDialogCallback);
                break;
            case R.id.track_play_iv:
                // Toggles playback: when stopped and points exist it starts; when playing it stops
                // by cancelling the queued step.
                if (!isPlayingTrack) {
                    if (!trackPointBeanList.isEmpty()) {
                        isPlayingTrack = true;
                        trackPlayIv.setImageResource(R.drawable.button_stop);
                        // A finished replay leaves index equal to the size, so playback restarts
                        // from the first point. After a pause index is below the size, and
                        // playback resumes where it stopped.
                        if (index >= trackPointBeanList.size()) {
                            index = 0;
                        }
                        // The first step runs only after one step delay, taken in milliseconds
                        // from the saved play speed.
                        handler.postDelayed(trackPlayRunnable,
                                meldaTiaSP.getTrackPlaySpeed());
                    } else {
                        Utils.showToast(this,
                                "没有轨迹需要被播放！！！");
                    }
                } else {
                    // Stopping keeps index, so the next press resumes from the same point.
                    handler.removeCallbacks(trackPlayRunnable);
                    trackPlayIv.setImageResource(R.drawable.track_play_imageview_bg_selector);
                    isPlayingTrack = false;
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued step so the runnable no longer fires after the activity is gone.
        handler.removeCallbacks(trackPlayRunnable);
    }

    private void initData() {
        gson = new Gson();
        meldaTiaSP = new MeldaTiaSP(this);
        // Centres the map on the device's current position from MainActivity before any track is
        // loaded, then opens the time dialog at once so the user picks a range.
        LatLng latLng = new LatLng(MainActivity.devPositionInfoBean.getLati(),
                MainActivity.devPositionInfoBean.getLong());
        moveCamera(latLng);
        DialogUtil.showChooseTrackPlayTimeDialog(this, choosePlayTimeDialog, iChooseTrackPlayTimeDialogCallback);
    }

    private void moveCamera(LatLng latLng) {
        // The camera takes the target, zoom 16, tilt 0 and bearing 30; each replay step uses the
        // same view.
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(
                        latLng,
                        16,
                        0,
                        30));
        aMap.moveCamera(cameraUpdate);
    }

    private void drawTrackPolyline() {
        // Markers are drawn first. Each one draws only if its field is still null, so the
        // line-and-point style adds them once.
        drawStartMarker();
        drawEndMarker();
        // The line width is 10 dp converted to pixels.
        aMap.addPolyline(new PolylineOptions().
                addAll(trackLatLngList).width(Utils.dp2px(TrackActivity.this, 10))
                .color(Color.argb(255, 50, 174, 190)));
    }

    private void drawStartMarker() {
        if (!trackPointBeanList.isEmpty() && startMarker == null) {
            LatLng startLatLng = new LatLng(trackPointBeanList.get(0).getLati(),
                    trackPointBeanList.get(0).getLong());
            startMarker = drawMarkers(startLatLng, R.drawable.mapview_track_start);
        }
    }

    private void drawEndMarker() {
        if (!trackPointBeanList.isEmpty() && endMarker == null) {

            LatLng endLatLng = new LatLng(trackPointBeanList.get(trackPointBeanList.size() - 1).getLati(),
                    trackPointBeanList.get(trackPointBeanList.size() - 1).getLong());
            endMarker = drawMarkers(endLatLng, R.drawable.mapview_track_end);
        }
    }

    private Marker drawMarkers(LatLng latLng, int iconResourceId) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // -1 means the default marker icon
        if (iconResourceId == -1) {
            // A hue of 210 on the default marker is used for interior track points.
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(210.0F));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(getResources(), iconResourceId)));
        }
        markerOptions.draggable(false);
        markerOptions.visible(true);
        return aMap.addMarker(markerOptions);
    }

    private void drawTrack() {
        if (trackPointBeanList.isEmpty()) {
            Utils.showToast(TrackActivity.this, "没有轨迹数据！！！");
        } else {
            // A style value that matches none of the three constants draws nothing.
            int historyTrackStyle = meldaTiaSP.getHistoryTrackStyle();
            if (historyTrackStyle == MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_LINE) {
                drawTrackPolyline();
            } else if (historyTrackStyle == MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_POINT) {
                drawTrackPoint();
            } else if (historyTrackStyle == MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_LINE_AND_POINT) {
                drawTrackPoint();
                drawTrackPolyline();
            }
        }
    }

    private void drawTrackPoint() {
        // Only interior points get default markers. With 5 points, indices 1, 2 and 3 are drawn,
        // while 0 and 4 get the start and end icons; with 2 or fewer points only start and end are
        // drawn.
        if (trackPointBeanList.size() > 2) {
            for (int i = 1; i < trackPointBeanList.size() - 1; i++) {
                TrackPointBean trackPointBean = trackPointBeanList.get(i);
                LatLng latLng = new LatLng(trackPointBean.getLati(),
                        trackPointBean.getLong());
                drawMarkers(latLng, -1);
            }
        }
        drawStartMarker();
        drawEndMarker();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventBusMsg msg) {
        super.onEvent(msg);
        Bundle bundle = msg.getData();
        String err;
        switch (msg.what) {
            case EventBusMsg.EVENT_TYPE_GET_TRACK_DATA_SUCCEED:
                // The payload holds a "result" array of points plus a "LastTime" field.
                String dataJsonStr = bundle.getString("dataJsonStr");
                try {
                    JSONObject dataJSONObject = new JSONObject(dataJsonStr);
                    JSONArray resultJSONArray = dataJSONObject.getJSONArray("result");
                    for (int i = 0; i < resultJSONArray.length(); i++) {
                        JSONObject trackPointJSONObject = resultJSONArray.getJSONObject(i);
                        // Each item is read twice: Gson fills the bean, and Lati and Long are read
                        // again for the polyline list.
                        TrackPointBean trackPointBean = gson.fromJson(trackPointJSONObject.toString(), TrackPointBean.class);
                        trackPointBeanList.add(trackPointBean);
                        double latitude = trackPointJSONObject.getDouble("Lati");
                        double longitude = trackPointJSONObject.getDouble("Long");
                        LatLng latLng = new LatLng(latitude, longitude);
                        trackLatLngList.add(latLng);
                    }
                    String lastTime = dataJSONObject.getString("LastTime");
                    LogUtil.e("lastTime" + lastTime);
                    // "0" marks the last page; otherwise fetch the next page from lastTime
                    if (lastTime.equals("0")) {
                        // The size check covers points from all pages, so an empty final page
                        // still draws the earlier pages.
                        if (trackPointBeanList.size() > 0) {
                            setWaittingProgressDialogText("已获取到轨迹数据，正在描画轨迹，请耐心等候……");
                            TrackPointBean trackPointBean = trackPointBeanList.get(0);
                            LatLng startLatLng = new LatLng(trackPointBean.getLati(),
                                    trackPointBean.getLong());
                            moveCamera(startLatLng);
                            // The camera is already on the first point when drawing starts; the
                            // progress dialog closes only after drawing.
                            drawTrack();
                        } else {
                            Utils.showToast(TrackActivity.this, "没有数据轨迹！");
                        }
                        closeWaittingProgressDialog();
                        isGetingTrackData = false;
                    } else {
                        // The next page starts at LastTime with the same device and end time.
                        // isGetingTrackData stays true and the dialog stays open until the final
                        // page arrives.
                        ThreadPoolManager.getInstance().addTask(new GetDevTrackRunnable(
                                MainActivity.devInfoBean.getSChar(), lastTime, endTimeStr, null));
                    }
                } catch (JSONException e) {
                    // A malformed page ends the fetch; points gathered so far stay in the lists
                    // but are not drawn.
                    e.printStackTrace();
                    closeWaittingProgressDialog();
                    isGetingTrackData = false;
                }
                break;
            case EventBusMsg.EVENT_TYPE_GET_TRACK_DATA_FAIL:
                // Both failure cases show the returned message and clear the fetch flag, so a new
                // range can be chosen.
                err = bundle.getString("Err");
                Utils.showToast(this, err);
                closeWaittingProgressDialog();
                isGetingTrackData = false;
                break;
            case EventBusMsg.EVENT_TYPE_GET_TRACK_DATA_IOEXCEPTION:
                err = bundle.getString("err");
                Utils.showToast(this, err);
                closeWaittingProgressDialog();
                isGetingTrackData = false;
                break;
        }
    }

    private DialogUtil.IChooseTrackPlayTimeDialogCallback iChooseTrackPlayTimeDialogCallback
            = new DialogUtil.IChooseTrackPlayTimeDialogCallback() {
        @Override
        public void onCallback(String startTime, String endTime) {
            // While a fetch is in progress the choice is dropped without notice.
            if (!isGetingTrackData) {
                showWaittingProgressDialog("正在获取轨迹数据，请稍后……");
                // Playback is stopped first so the runnable cannot read the lists that are about
                // to be cleared.
                if (isPlayingTrack) {
                    handler.removeCallbacks(trackPlayRunnable);
                    trackPlayIv.setImageResource(R.drawable.track_play_imageview_bg_selector);
                    isPlayingTrack = false;
                }
                index = 0;
                trackPointBeanList.clear();
                trackLatLngList.clear();
                startMarker = null;
                endMarker = null;
                viaPointMarker = null;
                // aMap.clear removes every overlay, which is why the marker fields are nulled just
                // before it.
                aMap.clear();
                isGetingTrackData = true;
                LogUtil.e("startTime:" + startTime);
                LogUtil.e("endTime:" + endTime);

                startTimeStr = startTime;
                endTimeStr = endTime;
                ThreadPoolManager.getInstance().addTask(new GetDevTrackRunnable(
                        MainActivity.devInfoBean.getSChar(), startTime, endTime, null));
            }
        }
    };

    private class GetDevTrackRunnable implements Runnable {
        private String devSN;
        private String startTime;
        private String endTime;
        private String limit;

        public GetDevTrackRunnable(String devSN, String startTime, String endTime, String limit) {
            this.devSN = devSN;
            this.startTime = startTime;
            this.endTime = endTime;
            this.limit = limit;
        }

        @Override
        public void run() {
            // wait until the background service is bound
            while (backService == null) {
                try {
                    // Polls once a second on the pool thread until the base activity's backService
                    // is set; an interruption is printed and the wait goes on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The flag passed on is "1" when the saved LBS setting is on, otherwise "0". Every
            // request made here passes null for limit.
            String lbs = "0";
            boolean isLBSEnable = meldaTiaSP.getIsLBSEnable();
            if (isLBSEnable) {
                lbs = "1";
            }
            backService.getDevTrack(devSN, startTime, endTime, limit, lbs);
        }
    }

    private boolean isPlayingTrack;
    /**
     * Step delays in milliseconds, from very fast (150) to very slow (1000).
     */
    public static final int SPEED_TYPE_VERY_FAST = 150;
    public static final int SPEED_TYPE_FAST = 300;
    public static final int SPEED_TYPE_GENERAL = 500;
    public static final int SPEED_TYPE_SLOW = 750;
    public static final int SPEED_TYPE_VERY_SLOW = 1000;

    /**
     * Built along with the activity on the main thread, so replay steps run there and may update
     * views.
     */
    private Handler handler = new Handler();
    /**
     * Position of the next point to show, from 0 up to the list size; reaching the size means the
     * replay has finished.
     */
    private int index;

    private Runnable trackPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows point index in the info texts, on the via-point marker (created once, then
            // moved and shown again) and at the camera centre.
            TrackPointBean trackPointBean = trackPointBeanList.get(index);
            refreshDevInfoView(
                    Utils.formatTimeInInfoWindow(trackPointBean.getTime()),
                    trackPointBean.getSpeed(),
                    trackPointBean.getDirect());
            LatLng viaPointLatLng = new LatLng(trackPointBean.getLati(), trackPointBean.getLong());
            if (viaPointMarker == null) {
                viaPointMarker = drawMarkers(viaPointLatLng, R.drawable.mapview_via_point);
            } else {
                viaPointMarker.setPosition(viaPointLatLng);
                viaPointMarker.setVisible(true);
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(
                            viaPointLatLng,
                            16,
                            0,
                            30));
            aMap.moveCamera(cameraUpdate);
            // Example with 3 points: steps show indices 0, 1 and 2. After the third step index is
            // 3, so no step is queued, the marker hides and the button resets.
            index++;
            if (index < trackPointBeanList.size()) {
                handler.postDelayed(trackPlayRunnable, meldaTiaSP.getTrackPlaySpeed());
            } else {
                viaPointMarker.setVisible(false);
                handler.removeCallbacks(trackPlayRunnable);
                trackPlayIv.setImageResource(R.drawable.track_play_imageview_bg_selector);
                isPlayingTrack = false;
                Utils.showToast(TrackActivity.this, "播放结束！");
            }
        }
    };

    private void refreshDevInfoView(String date, float speed, String direct) {
        devSnTv.setText(MainActivity.devInfoBean.getSChar());
        dateTv.setText(date);
        // The float is appended as text, so a speed of 12.5 reads "12.5KM/H".
        speedTv.setText("速度：" + speed + "KM/H");
        directTv.setText("方向:" + direct);
    }

}
