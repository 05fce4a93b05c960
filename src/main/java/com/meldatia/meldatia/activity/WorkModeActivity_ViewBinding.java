/*
 * Binds the work-mode RadioGroup of WorkModeActivity under a root view after the base bindings,
 * and clears it again in unbind.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class WorkModeActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private WorkModeActivity target;

  @UiThread
  public WorkModeActivity_ViewBinding(WorkModeActivity target) {
    // Searches the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkModeActivity_ViewBinding(WorkModeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.workModeRg = Utils.findRequiredViewAsType(source, R.id.work_mode_rg, "field 'workModeRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    WorkModeActivity target = this.target;
    // Calling unbind twice throws; the field is cleared before the base bindings are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workModeRg = null;

    super.unbind();
  }
}
