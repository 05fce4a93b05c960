/*
 * Connects BaseCommonAppCompatActivity's bound fields and its click method to views. The
 * constructor finds each view under the given root, assigns it to the target's field and attaches
 * a debounced click listener that calls onViewClicked. It keeps the clickable views so that unbind
 * can detach their listeners, clear every field and reject a second call.
 */
package com.meldatia.meldatia.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;

public class BaseCommonAppCompatActivity_ViewBinding implements Unbinder {
  private BaseCommonAppCompatActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the field below serves the
   * same purpose.
   */
  private View view2131230889;

  private View view2131230892;

  @UiThread
  public BaseCommonAppCompatActivity_ViewBinding(BaseCommonAppCompatActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCommonAppCompatActivity_ViewBinding(final BaseCommonAppCompatActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the ID is missing; the description string names the field and method in the error
    // message.
    view = Utils.findRequiredView(source, R.id.layout_title_back_iv, "field 'layoutTitleBackIv' and method 'onViewClicked'");
    target.layoutTitleBackIv = Utils.castView(view, R.id.layout_title_back_iv, "field 'layoutTitleBackIv'", ImageView.class);
    view2131230889 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_title_tv, "field 'layoutTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_right_iv, "field 'layoutTitleRightIv' and method 'onViewClicked'");
    target.layoutTitleRightIv = Utils.castView(view, R.id.layout_title_right_iv, "field 'layoutTitleRightIv'", ImageView.class);
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityPositionerManageTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_positioner_manage_title_tv, "field 'activityPositionerManageTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCommonAppCompatActivity target = this.target;
    // A second unbind throws here. The target is cleared first, so any later call also fails at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBackIv = null;
    target.layoutTitleTv = null;
    target.layoutTitleRightIv = null;
    target.activityPositionerManageTitleTv = null;

    // Removing the listeners through the stored views lets the views drop their references to the
    // activity.
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
  }
}
