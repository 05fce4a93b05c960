/*
 * Binds the login screen's account and password inputs, its register and login image buttons, and
 * its remember-account checkbox. Both buttons send taps to the same onViewClicked(View), so the
 * activity tells them apart by the view it receives. There is no base binding: unbind does all the
 * cleanup itself, nulling five fields and detaching both listeners.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewRegisterIb;

  private View viewLoginIb;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding against the decor view requires the activity's layout to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_ib, "field 'registerIb' and method 'onViewClicked'");
    target.registerIb = Utils.castView(view, R.id.register_ib, "field 'registerIb'", ImageButton.class);
    viewRegisterIb = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another debounced click
    // before the main thread re-enables clicks, so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ib, "field 'loginIb' and method 'onViewClicked'");
    target.loginIb = Utils.castView(view, R.id.login_ib, "field 'loginIb'", ImageButton.class);
    viewLoginIb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is bound as a field only; no listener is attached here.
    target.rememberMyAccountCheckbox = Utils.findRequiredViewAsType(source, R.id.remember_my_account_checkbox, "field 'rememberMyAccountCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEt = null;
    target.pwdEt = null;
    target.registerIb = null;
    target.loginIb = null;
    target.rememberMyAccountCheckbox = null;

    // The binding's own references are used here because target.registerIb and target.loginIb were
    // already nulled above.
    viewRegisterIb.setOnClickListener(null);
    viewRegisterIb = null;
    viewLoginIb.setOnClickListener(null);
    viewLoginIb = null;
  }
}
