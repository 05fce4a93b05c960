/*
 * Looks up the activity's text view and toggle button under the given root and stores them in its
 * fields. No click or change listeners are attached by this binding. unbind nulls both fields and
 * then defers to the base unbind.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity target;

  @UiThread
  public FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity_ViewBinding(FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity_ViewBinding(FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    // findRequiredViewAsType throws if R.id.toggleButton is missing or is not a ToggleButton. The
    // field name appears in the exception message.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the IllegalStateException above.
    this.target = null;

    target.textview = null;
    target.toggleButton = null;

    super.unbind();
  }
}
