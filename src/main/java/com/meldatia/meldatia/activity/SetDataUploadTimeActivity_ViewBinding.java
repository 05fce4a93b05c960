/*
 * Attaches time_et to SetDataUploadTimeActivity.timeEt and releases it in unbind, with the base
 * binding set up first and torn down last.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class SetDataUploadTimeActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private SetDataUploadTimeActivity target;

  @UiThread
  public SetDataUploadTimeActivity_ViewBinding(SetDataUploadTimeActivity target) {
    // The decor view is used as the root so the lookup covers the entire window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDataUploadTimeActivity_ViewBinding(SetDataUploadTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if time_et is missing or is not an EditText.
    target.timeEt = Utils.findRequiredViewAsType(source, R.id.time_et, "field 'timeEt'", EditText.class);
  }

  @Override
  public void unbind() {
    SetDataUploadTimeActivity target = this.target;
    // Guards against a double unbind; target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeEt = null;

    super.unbind();
  }
}
