/*
 * Binds the personal-centre screen on top of the base binding. The modify-password row, logout
 * text, about row, history-trajectory row and policy row all send taps to onViewClicked(View), so
 * the activity tells them apart by the view's id. The user name TextView is a plain field. unbind
 * nulls the six fields, detaches the five listeners through this binding's own references, then
 * calls the base unbind.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class PersonalCenterActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private PersonalCenterActivity target;

  private View viewActivityPersonalCenterModifyPwdRl;

  private View viewActivityPersonalCenterLogoutTv;

  private View viewActivityPersonalCenterAboutRl;

  private View viewSetHistoryTrajectoryRl;

  private View viewViewPolicyRl;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    // The base binding binds its views first, so a missing base view fails before any of this
    // class's lookups run.
    super(target, source);

    this.target = target;

    View view;
    // The description strings name the activity field, so a missing or mistyped view is reported
    // as modifyPwdRl rather than by its long id name.
    view = Utils.findRequiredView(source, R.id.activity_personal_center_modify_pwd_rl, "field 'modifyPwdRl' and method 'onViewClicked'");
    target.modifyPwdRl = Utils.castView(view, R.id.activity_personal_center_modify_pwd_rl, "field 'modifyPwdRl'", RelativeLayout.class);
    viewActivityPersonalCenterModifyPwdRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The user name view gets no listener; it is only stored in the activity.
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.activity_personal_center_username_tv, "field 'usernameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_personal_center_logout_tv, "field 'logoutTv' and method 'onViewClicked'");
    target.logoutTv = Utils.castView(view, R.id.activity_personal_center_logout_tv, "field 'logoutTv'", TextView.class);
    viewActivityPersonalCenterLogoutTv = view;
    // As with the other rows, a repeated tap arriving before clicks are re-enabled is dropped by
    // the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_personal_center_about_rl, "field 'aboutRl' and method 'onViewClicked'");
    target.aboutRl = Utils.castView(view, R.id.activity_personal_center_about_rl, "field 'aboutRl'", RelativeLayout.class);
    viewActivityPersonalCenterAboutRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity's setHistoryTrajectoryRl field holds this row; the binding keeps a separate
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.set_history_trajectory_rl, "field 'setHistoryTrajectoryRl' and method 'onViewClicked'");
    target.setHistoryTrajectoryRl = Utils.castView(view, R.id.set_history_trajectory_rl, "field 'setHistoryTrajectoryRl'", RelativeLayout.class);
    viewSetHistoryTrajectoryRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_policy_rl, "field 'viewPolicyRl' and method 'onViewClicked'");
    target.viewPolicyRl = Utils.castView(view, R.id.view_policy_rl, "field 'viewPolicyRl'", RelativeLayout.class);
    viewViewPolicyRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyPwdRl = null;
    target.usernameTv = null;
    target.logoutTv = null;
    target.aboutRl = null;
    target.setHistoryTrajectoryRl = null;
    target.viewPolicyRl = null;

    // These references stay valid after the activity fields are nulled above, which is why
    // listener removal comes second.
    viewActivityPersonalCenterModifyPwdRl.setOnClickListener(null);
    viewActivityPersonalCenterModifyPwdRl = null;
    viewActivityPersonalCenterLogoutTv.setOnClickListener(null);
    viewActivityPersonalCenterLogoutTv = null;
    viewActivityPersonalCenterAboutRl.setOnClickListener(null);
    viewActivityPersonalCenterAboutRl = null;
    viewSetHistoryTrajectoryRl.setOnClickListener(null);
    viewSetHistoryTrajectoryRl = null;
    viewViewPolicyRl.setOnClickListener(null);
    viewViewPolicyRl = null;

    // The base views are released last, after this class has detached everything it attached.
    super.unbind();
  }
}
