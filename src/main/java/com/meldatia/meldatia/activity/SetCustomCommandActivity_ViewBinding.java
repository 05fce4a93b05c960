/*
 * Attaches the custom_command_et view to SetCustomCommandActivity.customCommandEt and clears it
 * again in unbind, calling the base binding first on setup and last on teardown.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class SetCustomCommandActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private SetCustomCommandActivity target;

  @UiThread
  public SetCustomCommandActivity_ViewBinding(SetCustomCommandActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCustomCommandActivity_ViewBinding(SetCustomCommandActivity target, View source) {
    super(target, source);

    this.target = target;

    // The required lookup throws if the layout lacks this ID or the view is not an EditText, so a
    // layout mismatch fails at bind time.
    target.customCommandEt = Utils.findRequiredViewAsType(source, R.id.custom_command_et, "field 'customCommandEt'", EditText.class);
  }

  @Override
  public void unbind() {
    SetCustomCommandActivity target = this.target;
    // The first unbind nulls target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customCommandEt = null;

    super.unbind();
  }
}
