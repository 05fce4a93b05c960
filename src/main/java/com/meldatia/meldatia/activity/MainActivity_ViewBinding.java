/*
 * Binds MainActivity's title bar and eight tappable views: alarm info, device location, my
 * location, navigation, track, personal centre, the list icon and the device-id text. Every tap
 * goes to one onViewClicked(View), which gets the tapped view and must dispatch on its id. Each
 * tappable view is also kept in a private field of this binding. There is no base binding, so
 * unbind nulls all nine activity fields, removes the eight listeners and finishes.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These eight view fields exist only so unbind can still detach listeners after the matching
   * activity fields have been nulled.
   */
  private View viewActivityMainAlarmInfoIv;

  private View viewDevLocationIv;

  private View viewMyLocationIv;

  private View viewActivityMainNaviIv;

  private View viewActivityMainTrackIv;

  private View viewActivityMainPersonalCenterIv;

  private View viewImageviewList;

  private View viewTvDeviceId;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The title bar is bound as a plain field with no listener.
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.activity_main_title_rl, "field 'titleRl'", RelativeLayout.class);
    // A missing id makes findRequiredView throw IllegalStateException with this description in the
    // message. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.activity_main_alarm_info_iv, "field 'alarmInfoIv' and method 'onViewClicked'");
    target.alarmInfoIv = Utils.castView(view, R.id.activity_main_alarm_info_iv, "field 'alarmInfoIv'", ImageView.class);
    viewActivityMainAlarmInfoIv = view;
    // Each listener is a separate debounced instance, but all of them forward to the same activity
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_location_iv, "field 'devLocationIv' and method 'onViewClicked'");
    target.devLocationIv = Utils.castView(view, R.id.dev_location_iv, "field 'devLocationIv'", ImageView.class);
    viewDevLocationIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_location_iv, "field 'myLocationIv' and method 'onViewClicked'");
    target.myLocationIv = Utils.castView(view, R.id.my_location_iv, "field 'myLocationIv'", ImageView.class);
    viewMyLocationIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_navi_iv, "field 'naviIv' and method 'onViewClicked'");
    target.naviIv = Utils.castView(view, R.id.activity_main_navi_iv, "field 'naviIv'", ImageView.class);
    viewActivityMainNaviIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_track_iv, "field 'activityMainTrackIv' and method 'onViewClicked'");
    target.activityMainTrackIv = Utils.castView(view, R.id.activity_main_track_iv, "field 'activityMainTrackIv'", ImageView.class);
    viewActivityMainTrackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_personal_center_iv, "field 'personalCenterIv' and method 'onViewClicked'");
    target.personalCenterIv = Utils.castView(view, R.id.activity_main_personal_center_iv, "field 'personalCenterIv'", ImageView.class);
    viewActivityMainPersonalCenterIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_list, "field 'imageviewList' and method 'onViewClicked'");
    target.imageviewList = Utils.castView(view, R.id.imageview_list, "field 'imageviewList'", ImageView.class);
    viewImageviewList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the seven ImageViews above, the device-id view is cast to TextView, so a different
    // view type in the layout makes this cast throw.
    view = Utils.findRequiredView(source, R.id.tv_device_id, "field 'tvDeviceId' and method 'onViewClicked'");
    target.tvDeviceId = Utils.castView(view, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    viewTvDeviceId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Because target is cleared right after this check, a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.alarmInfoIv = null;
    target.devLocationIv = null;
    target.myLocationIv = null;
    target.naviIv = null;
    target.activityMainTrackIv = null;
    target.personalCenterIv = null;
    target.imageviewList = null;
    target.tvDeviceId = null;

    // Listeners are removed through this binding's saved references, since the activity fields
    // were nulled just above. Each reference is then dropped so no view is held after unbinding.
    viewActivityMainAlarmInfoIv.setOnClickListener(null);
    viewActivityMainAlarmInfoIv = null;
    viewDevLocationIv.setOnClickListener(null);
    viewDevLocationIv = null;
    viewMyLocationIv.setOnClickListener(null);
    viewMyLocationIv = null;
    viewActivityMainNaviIv.setOnClickListener(null);
    viewActivityMainNaviIv = null;
    viewActivityMainTrackIv.setOnClickListener(null);
    viewActivityMainTrackIv = null;
    viewActivityMainPersonalCenterIv.setOnClickListener(null);
    viewActivityMainPersonalCenterIv = null;
    viewImageviewList.setOnClickListener(null);
    viewImageviewList = null;
    viewTvDeviceId.setOnClickListener(null);
    viewTvDeviceId = null;
  }
}
