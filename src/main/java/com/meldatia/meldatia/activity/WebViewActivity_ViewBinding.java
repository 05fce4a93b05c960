/*
 * Binds the web view and the loading progress bar of a WebViewActivity on top of the title-bar
 * bindings made by the parent binding, and clears them again on unbind. Both lookups are required,
 * so building this binding fails with an exception when either view is absent from the layout.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonFragmentActivity_ViewBinding;

public class WebViewActivity_ViewBinding extends BaseCommonFragmentActivity_ViewBinding {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The window's decor view is the search root, so the views must already be in the activity's
    // content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    // The parent binds the title bar first, so those fields are set before this class binds its
    // own.
    super(target, source);

    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.progressBarLoading = null;

    // The parent is cleared last. A second unbind throws above, before anything is nulled again.
    super.unbind();
  }
}
