/*
 * Binds GeoFenceActivity's radius SeekBar and address TextView as plain fields on top of the map
 * base binding, with no listeners. unbind nulls both and then defers to the base unbind.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseMapActivity_ViewBinding;

public class GeoFenceActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private GeoFenceActivity target;

  @UiThread
  public GeoFenceActivity_ViewBinding(GeoFenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeoFenceActivity_ViewBinding(GeoFenceActivity target, View source) {
    // The base map binding runs first, so its views are bound before this class looks up its own.
    super(target, source);

    this.target = target;

    target.radiusSeekbar = Utils.findRequiredViewAsType(source, R.id.radius_seekbar, "field 'radiusSeekbar'", SeekBar.class);
    // A missing id or a view that is not a TextView makes the lookup throw, naming addressTv in
    // the message.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GeoFenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radiusSeekbar = null;
    target.addressTv = null;

    super.unbind();
  }
}
