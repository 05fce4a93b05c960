/*
 * Attaches the three master-number EditTexts to SetMasterControlNumActivity and nulls them again
 * in unbind. The base binding is constructed first and unbound last, so the shared views outlive
 * this class's fields during teardown.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class SetMasterControlNumActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private SetMasterControlNumActivity target;

  @UiThread
  public SetMasterControlNumActivity_ViewBinding(SetMasterControlNumActivity target) {
    // Delegates with the decor view, so the IDs are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMasterControlNumActivity_ViewBinding(SetMasterControlNumActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at bind time if its ID is missing or the view is not an EditText. The
    // three IDs are mapped one-to-one onto num1, num2 and num3.
    target.masterControlNum1Et = Utils.findRequiredViewAsType(source, R.id.master_control_num1_et, "field 'masterControlNum1Et'", EditText.class);
    target.masterControlNum2Et = Utils.findRequiredViewAsType(source, R.id.master_control_num2_et, "field 'masterControlNum2Et'", EditText.class);
    target.masterControlNum3Et = Utils.findRequiredViewAsType(source, R.id.master_control_num3_et, "field 'masterControlNum3Et'", EditText.class);
  }

  @Override
  public void unbind() {
    SetMasterControlNumActivity target = this.target;
    // Throws on a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are cleared before the base unbind runs.
    target.masterControlNum1Et = null;
    target.masterControlNum2Et = null;
    target.masterControlNum3Et = null;

    super.unbind();
  }
}
