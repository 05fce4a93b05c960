/*
 * Attaches time_interval_et to SetUploadTimeIntervalActivity.timeIntervalEt and clears it in
 * unbind, setting up the base binding first and releasing it last.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class SetUploadTimeIntervalActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private SetUploadTimeIntervalActivity target;

  @UiThread
  public SetUploadTimeIntervalActivity_ViewBinding(SetUploadTimeIntervalActivity target) {
    // Uses the window's decor view, so the lookup spans the full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUploadTimeIntervalActivity_ViewBinding(SetUploadTimeIntervalActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // A missing ID or a view of another type makes this throw while binding, not later when the
    // field is first used.
    target.timeIntervalEt = Utils.findRequiredViewAsType(source, R.id.time_interval_et, "field 'timeIntervalEt'", EditText.class);
  }

  @Override
  public void unbind() {
    SetUploadTimeIntervalActivity target = this.target;
    // Once target is null, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeIntervalEt = null;

    super.unbind();
  }
}
