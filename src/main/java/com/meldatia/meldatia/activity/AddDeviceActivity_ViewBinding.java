/*
 * Binds AddDeviceActivity's serial and password inputs and its confirm button, after the base
 * binding has bound its own views. A confirm tap goes to the activity's no-argument onViewClicked.
 * unbind reverses this: it nulls the three fields, detaches the listener, then hands over to the
 * base unbind.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class AddDeviceActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private AddDeviceActivity target;

  private View viewConfirmAddTv;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // The single-argument form looks views up under the window's decor view, so the content view
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.devSnEt = Utils.findRequiredViewAsType(source, R.id.dev_sn_et, "field 'devSnEt'", EditText.class);
    target.devPwdEt = Utils.findRequiredViewAsType(source, R.id.dev_pwd_et, "field 'devPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_add_tv, "field 'confirmAddTv' and method 'onViewClicked'");
    target.confirmAddTv = Utils.castView(view, R.id.confirm_add_tv, "field 'confirmAddTv'", TextView.class);
    // The clicked view is kept here as well as in target.confirmAddTv because unbind nulls the
    // target field before it removes the listener.
    viewConfirmAddTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // A repeated unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devSnEt = null;
    target.devPwdEt = null;
    target.confirmAddTv = null;

    viewConfirmAddTv.setOnClickListener(null);
    viewConfirmAddTv = null;

    super.unbind();
  }
}
