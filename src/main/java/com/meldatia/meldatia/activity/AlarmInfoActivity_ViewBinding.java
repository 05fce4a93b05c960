/*
 * Links AlarmInfoActivity's layoutTitleMiddleRg field to the view with the id
 * layout_title_middle_rg, and clears the field again on unbind. The parent binding handles the
 * inherited views.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonFragmentActivity_ViewBinding;

public class AlarmInfoActivity_ViewBinding extends BaseCommonFragmentActivity_ViewBinding {
  private AlarmInfoActivity target;

  @UiThread
  public AlarmInfoActivity_ViewBinding(AlarmInfoActivity target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmInfoActivity_ViewBinding(AlarmInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.layoutTitleMiddleRg = Utils.findRequiredViewAsType(source, R.id.layout_title_middle_rg, "field 'layoutTitleMiddleRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AlarmInfoActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleMiddleRg = null;

    super.unbind();
  }
}
