/*
 * Binds AlarmModeActivity's four time fields to their EditText views by id, and sets them back to
 * null on unbind. The parent binding handles the inherited title-bar views and is unbound last.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class AlarmModeActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private AlarmModeActivity target;

  @UiThread
  public AlarmModeActivity_ViewBinding(AlarmModeActivity target) {
    // Uses the window's decor view as the root in which the four views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmModeActivity_ViewBinding(AlarmModeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, so the layout must
    // contain all four ids as EditTexts.
    target.time1Et = Utils.findRequiredViewAsType(source, R.id.time1_et, "field 'time1Et'", EditText.class);
    target.time2Et = Utils.findRequiredViewAsType(source, R.id.time2_et, "field 'time2Et'", EditText.class);
    target.time3Et = Utils.findRequiredViewAsType(source, R.id.time3_et, "field 'time3Et'", EditText.class);
    target.time4Et = Utils.findRequiredViewAsType(source, R.id.time4_et, "field 'time4Et'", EditText.class);
  }

  @Override
  public void unbind() {
    AlarmModeActivity target = this.target;
    // target is set to null before the fields are cleared, so a repeat unbind throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time1Et = null;
    target.time2Et = null;
    target.time3Et = null;
    target.time4Et = null;

    super.unbind();
  }
}
