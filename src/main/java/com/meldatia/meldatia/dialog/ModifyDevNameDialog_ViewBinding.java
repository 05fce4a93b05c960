/*
 * Binds a ModifyDevNameDialog's name field and its cancel and confirm text buttons. Clicks on both
 * buttons are sent to the dialog's single onViewClicked, which must tell them apart by the view it
 * receives. Every lookup is required, so binding fails with an exception when a view is missing.
 * Unbind may run only once: it nulls the dialog's fields and detaches both listeners.
 */
package com.meldatia.meldatia.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;

public class ModifyDevNameDialog_ViewBinding implements Unbinder {
  private ModifyDevNameDialog target;

  /**
   * The button views are kept separately so that unbind can still reach them after the dialog's
   * fields are nulled.
   */
  private View viewDialogModifyDevNameCancelTv;

  private View viewDialogModifyDevNameConfirmTv;

  @UiThread
  public ModifyDevNameDialog_ViewBinding(ModifyDevNameDialog target) {
    // The one-argument form searches the dialog window's decor view, so the dialog's content must
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyDevNameDialog_ViewBinding(final ModifyDevNameDialog target, View source) {
    this.target = target;

    View view;
    // The edit text is bound as a field only, with no listener.
    target.devNameEt = Utils.findRequiredViewAsType(source, R.id.dev_name_et, "field 'devNameEt'", EditText.class);
    // The lookup and the cast are split so the plain view can receive the listener and be stored.
    // The description string names both the field and the method in the error for a missing view.
    view = Utils.findRequiredView(source, R.id.dialog_modify_dev_name_cancel_tv, "field 'dialogModifyDevNameCancelTv' and method 'onViewClicked'");
    target.dialogModifyDevNameCancelTv = Utils.castView(view, R.id.dialog_modify_dev_name_cancel_tv, "field 'dialogModifyDevNameCancelTv'", TextView.class);
    viewDialogModifyDevNameCancelTv = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button is wired the same way and shares the same handler.
    view = Utils.findRequiredView(source, R.id.dialog_modify_dev_name_confirm_tv, "field 'dialogModifyDevNameConfirmTv' and method 'onViewClicked'");
    target.dialogModifyDevNameConfirmTv = Utils.castView(view, R.id.dialog_modify_dev_name_confirm_tv, "field 'dialogModifyDevNameConfirmTv'", TextView.class);
    viewDialogModifyDevNameConfirmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyDevNameDialog target = this.target;
    // A second unbind fails here, before the stored views, which are null by then, are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devNameEt = null;
    target.dialogModifyDevNameCancelTv = null;
    target.dialogModifyDevNameConfirmTv = null;

    // Detaching the listeners releases the anonymous classes that hold the final target reference.
    viewDialogModifyDevNameCancelTv.setOnClickListener(null);
    viewDialogModifyDevNameCancelTv = null;
    viewDialogModifyDevNameConfirmTv.setOnClickListener(null);
    viewDialogModifyDevNameConfirmTv = null;
  }
}
