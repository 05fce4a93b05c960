/*
 * Binds the track-playback screen on top of the map base binding. The play-speed, play-time and
 * play image buttons send taps to onViewClicked(View), so the activity tells them apart by id. The
 * serial, date, speed and direction TextViews are plain fields. unbind nulls seven fields,
 * detaches three listeners through its own references, then calls the base unbind.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseMapActivity_ViewBinding;

public class TrackActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private TrackActivity target;

  private View viewChoosePlaySpeedIv;

  private View viewChoosePlayTimeIv;

  private View viewTrackPlayIv;

  @UiThread
  public TrackActivity_ViewBinding(TrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackActivity_ViewBinding(final TrackActivity target, View source) {
    // The map base binding runs first, so its views are bound before these lookups.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.choose_play_speed_iv, "field 'choosePlaySpeedIv' and method 'onViewClicked'");
    target.choosePlaySpeedIv = Utils.castView(view, R.id.choose_play_speed_iv, "field 'choosePlaySpeedIv'", ImageView.class);
    viewChoosePlaySpeedIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_play_time_iv, "field 'choosePlayTimeIv' and method 'onViewClicked'");
    target.choosePlayTimeIv = Utils.castView(view, R.id.choose_play_time_iv, "field 'choosePlayTimeIv'", ImageView.class);
    viewChoosePlayTimeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The play button's tap goes to the same method as the speed and time choosers.
    view = Utils.findRequiredView(source, R.id.track_play_iv, "field 'trackPlayIv' and method 'onViewClicked'");
    target.trackPlayIv = Utils.castView(view, R.id.track_play_iv, "field 'trackPlayIv'", ImageView.class);
    viewTrackPlayIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four text views have no listeners; they are only stored in the activity.
    target.devSnTv = Utils.findRequiredViewAsType(source, R.id.dev_sn_tv, "field 'devSnTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'speedTv'", TextView.class);
    target.directTv = Utils.findRequiredViewAsType(source, R.id.direct_tv, "field 'directTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackActivity target = this.target;
    // A repeated unbind throws here, before anything is cleared a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choosePlaySpeedIv = null;
    target.choosePlayTimeIv = null;
    target.trackPlayIv = null;
    target.devSnTv = null;
    target.dateTv = null;
    target.speedTv = null;
    target.directTv = null;

    // The saved references are used because the activity's button fields were already nulled
    // above.
    viewChoosePlaySpeedIv.setOnClickListener(null);
    viewChoosePlaySpeedIv = null;
    viewChoosePlayTimeIv.setOnClickListener(null);
    viewChoosePlayTimeIv = null;
    viewTrackPlayIv.setOnClickListener(null);
    viewTrackPlayIv = null;

    // The base map views are released last, after this class's own cleanup.
    super.unbind();
  }
}
