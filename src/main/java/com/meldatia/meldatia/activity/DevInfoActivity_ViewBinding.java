/*
 * Binds DevInfoActivity's serial and name TextViews as plain fields. It also attaches click
 * handling to a confirm button and a name row, which get no activity fields. Both taps go to the
 * same onViewClicked(View), which receives the tapped view so the activity can tell them apart by
 * id. unbind nulls the two fields, detaches both listeners through this binding's own references,
 * then calls the base unbind.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class DevInfoActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private DevInfoActivity target;

  private View viewConfirmTv;

  private View viewDevNameRl;

  @UiThread
  public DevInfoActivity_ViewBinding(DevInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevInfoActivity_ViewBinding(final DevInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.devSnTv = Utils.findRequiredViewAsType(source, R.id.dev_sn_tv, "field 'devSnTv'", TextView.class);
    target.devNameTv = Utils.findRequiredViewAsType(source, R.id.dev_name_tv, "field 'devNameTv'", TextView.class);
    // The description mentions only the method because no activity field receives this view.
    // Keeping it in viewConfirmTv is the only way unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    viewConfirmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reusing the local variable is harmless because the previous view is already saved in
    // viewConfirmTv.
    view = Utils.findRequiredView(source, R.id.dev_name_rl, "method 'onViewClicked'");
    viewDevNameRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devSnTv = null;
    target.devNameTv = null;

    // Listeners are removed in the same order they were attached. Each view reference is dropped
    // afterwards so this binding holds no views once unbound.
    viewConfirmTv.setOnClickListener(null);
    viewConfirmTv = null;
    viewDevNameRl.setOnClickListener(null);
    viewDevNameRl = null;

    super.unbind();
  }
}
