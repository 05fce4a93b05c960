/*
 * Attaches the seven weekday EditText fields of WeekModeActivity to views found under a root view,
 * after the base class binds its own views, and detaches them again in unbind.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class WeekModeActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private WeekModeActivity target;

  @UiThread
  public WeekModeActivity_ViewBinding(WeekModeActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekModeActivity_ViewBinding(WeekModeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not an EditText.
    target.week1Et = Utils.findRequiredViewAsType(source, R.id.week1_et, "field 'week1Et'", EditText.class);
    target.week2Et = Utils.findRequiredViewAsType(source, R.id.week2_et, "field 'week2Et'", EditText.class);
    target.week3Et = Utils.findRequiredViewAsType(source, R.id.week3_et, "field 'week3Et'", EditText.class);
    target.week4Et = Utils.findRequiredViewAsType(source, R.id.week4_et, "field 'week4Et'", EditText.class);
    target.week5Et = Utils.findRequiredViewAsType(source, R.id.week5_et, "field 'week5Et'", EditText.class);
    target.week6Et = Utils.findRequiredViewAsType(source, R.id.week6_et, "field 'week6Et'", EditText.class);
    target.week7Et = Utils.findRequiredViewAsType(source, R.id.week7_et, "field 'week7Et'", EditText.class);
  }

  @Override
  public void unbind() {
    WeekModeActivity target = this.target;
    // A second unbind throws instead of clearing twice; target is nulled before the fields so the
    // cleared state is recorded first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.week1Et = null;
    target.week2Et = null;
    target.week3Et = null;
    target.week4Et = null;
    target.week5Et = null;
    target.week6Et = null;
    target.week7Et = null;

    // Base bindings are released last, mirroring the constructor, where they are bound first.
    super.unbind();
  }
}
