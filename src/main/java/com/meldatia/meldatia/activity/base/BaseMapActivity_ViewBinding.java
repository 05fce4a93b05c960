/*
 * Adds the map view to the title-bar bindings for BaseMapActivity. The super constructor binds the
 * title views first, then this binds mapView. unbind clears mapView and then delegates, so the
 * title fields and listeners are cleared too.
 */
package com.meldatia.meldatia.activity.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.meldatia.meldatia.R;

public class BaseMapActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private BaseMapActivity target;

  @UiThread
  public BaseMapActivity_ViewBinding(BaseMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMapActivity_ViewBinding(BaseMapActivity target, View source) {
    // Binds the title views and click listeners before the map view.
    super(target, source);

    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    BaseMapActivity target = this.target;
    // A second unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;

    super.unbind();
  }
}
