/*
 * Connects each TextView field of MeldaTiaMapInfoWindow to its view in an inflated layout, and can
 * later clear those links. The constructor looks up eleven views by id inside source and assigns
 * them to the target's fields. unbind nulls the same fields, and it may succeed only once per
 * binding.
 */
package com.meldatia.meldatia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;

public class MeldaTiaMapInfoWindow_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks that the bindings are gone.
   */
  private MeldaTiaMapInfoWindow target;

  @UiThread
  public MeldaTiaMapInfoWindow_ViewBinding(MeldaTiaMapInfoWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not a TextView, quoting
    // the field name in its message.
    target.equStateTv = Utils.findRequiredViewAsType(source, R.id.equ_state_tv, "field "
        + "'equStateTv'", TextView.class);
    target.onLineTv = Utils.findRequiredViewAsType(source, R.id.on_line_tv, "field 'onLineTv'",
        TextView.class);
    target.accStateTv = Utils.findRequiredViewAsType(source, R.id.acc_state_tv, "field "
        + "'accStateTv'", TextView.class);
    target.powerTv = Utils.findRequiredViewAsType(source, R.id.power_tv, "field 'powerTv'",
        TextView.class);
    target.posTypeTv = Utils.findRequiredViewAsType(source, R.id.pos_type_tv, "field "
        + "'posTypeTv'", TextView.class);
    target.carDistanceTv = Utils.findRequiredViewAsType(source, R.id.car_distance_tv, "field "
        + "'carDistanceTv'", TextView.class);
    target.posTimeTv = Utils.findRequiredViewAsType(source, R.id.pos_time_tv, "field "
        + "'posTimeTv'", TextView.class);
    target.signalTimeTv = Utils.findRequiredViewAsType(source, R.id.signal_time_tv, "field "
        + "'signalTimeTv'", TextView.class);
    target.realTimeLocationTv = Utils.findRequiredViewAsType(source, R.id
            .real_time_location_tv, "field 'realTimeLocationTv'",
        TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'",
        TextView.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'speedTv'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeldaTiaMapInfoWindow target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the target.
    this.target = null;

    // Nulls exactly the eleven fields that the constructor assigned.
    target.equStateTv = null;
    target.onLineTv = null;
    target.accStateTv = null;
    target.powerTv = null;
    target.posTypeTv = null;
    target.carDistanceTv = null;
    target.posTimeTv = null;
    target.signalTimeTv = null;
    target.realTimeLocationTv = null;
    target.titleTv = null;
    target.speedTv = null;
  }
}
