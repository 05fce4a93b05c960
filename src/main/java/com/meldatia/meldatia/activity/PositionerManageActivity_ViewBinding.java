/*
 * Binds PositionerManageActivity's radio group and title TextView from the given source view and
 * routes title clicks through a debouncing listener to onViewClicked. unbind clears both fields
 * and the listener, then defers to the parent binding.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseTabActivity_ViewBinding;

public class PositionerManageActivity_ViewBinding extends BaseTabActivity_ViewBinding {
  private PositionerManageActivity target;

  /**
   * Keeps the title view so unbind can detach its click listener.
   */
  private View view2131230760;

  @UiThread
  public PositionerManageActivity_ViewBinding(PositionerManageActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PositionerManageActivity_ViewBinding(final PositionerManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rgPositionerManage = Utils.findRequiredViewAsType(source, R.id.rg_positioner_manage, "field 'rgPositionerManage'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_positioner_manage_title_tv, "field 'activityPositionerManageTitleTv' and method 'onViewClicked'");
    target.activityPositionerManageTitleTv = Utils.castView(view, R.id.activity_positioner_manage_title_tv, "field 'activityPositionerManageTitleTv'", TextView.class);
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PositionerManageActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgPositionerManage = null;
    target.activityPositionerManageTitleTv = null;

    view2131230760.setOnClickListener(null);
    view2131230760 = null;

    super.unbind();
  }
}
