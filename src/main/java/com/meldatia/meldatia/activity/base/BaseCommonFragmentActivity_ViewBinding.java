/*
 * Binds the shared title bar of a BaseCommonFragmentActivity: the back icon, the title text and
 * the right icon. Clicks on both icons go to the activity's single onViewClicked, which must tell
 * them apart by the view it receives. Subclass bindings call this constructor before binding their
 * own views, and they call this unbind after clearing their own views. The two icon views are kept
 * here so that unbind can remove their listeners.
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

public class BaseCommonFragmentActivity_ViewBinding implements Unbinder {
  private BaseCommonFragmentActivity target;

  /**
   * Kept apart from the target's field because unbind nulls that field and still needs the view to
   * detach its listener.
   */
  private View viewLayoutTitleBackIv;

  private View viewLayoutTitleRightIv;

  @UiThread
  public BaseCommonFragmentActivity_ViewBinding(BaseCommonFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCommonFragmentActivity_ViewBinding(final BaseCommonFragmentActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup and the type check are split so the untyped view can take the listener and be
    // stored. The description string names the field and the method for the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.layout_title_back_iv, "field 'layoutTitleBackIv' and method 'onViewClicked'");
    target.layoutTitleBackIv = Utils.castView(view, R.id.layout_title_back_iv, "field 'layoutTitleBackIv'", ImageView.class);
    viewLayoutTitleBackIv = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text gets no listener, so only the field is bound.
    target.layoutTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_title_tv, "field 'layoutTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_right_iv, "field 'layoutTitleRightIv' and method 'onViewClicked'");
    target.layoutTitleRightIv = Utils.castView(view, R.id.layout_title_right_iv, "field 'layoutTitleRightIv'", ImageView.class);
    viewLayoutTitleRightIv = view;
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
    BaseCommonFragmentActivity target = this.target;
    // This check turns a second unbind into a clear error instead of a NullPointerException on the
    // already-nulled stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBackIv = null;
    target.layoutTitleTv = null;
    target.layoutTitleRightIv = null;

    // Removing the listeners drops the anonymous classes that hold the final target reference.
    viewLayoutTitleBackIv.setOnClickListener(null);
    viewLayoutTitleBackIv = null;
    viewLayoutTitleRightIv.setOnClickListener(null);
    viewLayoutTitleRightIv = null;
  }
}
