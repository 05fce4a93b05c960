/*
 * Attaches the register screen's six EditText fields and its register button to a
 * RegisterActivity, sends the button's clicks to onViewClicked, and undoes all of it in unbind.
 * The constructor sets up the base binding before its own fields. unbind clears its own fields
 * before handing over to the base, so the shared views stay bound while this class releases its
 * part.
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

public class RegisterActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  /**
   * Holds the activity so unbind can reach its fields; it is set to null on the first unbind,
   * which is how a second call is detected.
   */
  private RegisterActivity target;

  /**
   * Kept apart from target.registerBtn so unbind can remove the listener from the same view
   * instance it was set on.
   */
  private View registerBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every ID is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.devSnEt = Utils.findRequiredViewAsType(source, R.id.activity_register_dev_sn_et, "field 'devSnEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.activity_register_pwd_et, "field 'pwdEt'", EditText.class);
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.activity_register_username_et, "field 'usernameEt'", EditText.class);
    target.newGroupEt = Utils.findRequiredViewAsType(source, R.id.activity_register_new_group_et, "field 'newGroupEt'", EditText.class);
    target.devPwdEt = Utils.findRequiredViewAsType(source, R.id.activity_register_dev_pwd_et, "field 'devPwdEt'", EditText.class);
    target.devGroupEt = Utils.findRequiredViewAsType(source, R.id.activity_register_dev_group_et, "field 'devGroupEt'", EditText.class);
    // Fetched as a plain View first because it serves both as the field and as the click source;
    // the cast to TextView follows.
    View view = Utils.findRequiredView(source, R.id.activity_register_register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.activity_register_register_btn, "field 'registerBtn'", TextView.class);
    registerBtnView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devSnEt = null;
    target.pwdEt = null;
    target.usernameEt = null;
    target.newGroupEt = null;
    target.devPwdEt = null;
    target.devGroupEt = null;
    target.registerBtn = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
