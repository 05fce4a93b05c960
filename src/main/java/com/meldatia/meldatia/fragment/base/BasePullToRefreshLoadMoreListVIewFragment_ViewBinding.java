/*
 * ButterKnife binding that sets and clears the list field of
 * BasePullToRefreshLoadMoreListVIewFragment.
 */
package com.meldatia.meldatia.fragment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BasePullToRefreshLoadMoreListVIewFragment_ViewBinding implements Unbinder {
  private BasePullToRefreshLoadMoreListVIewFragment target;

  @UiThread
  public BasePullToRefreshLoadMoreListVIewFragment_ViewBinding(
      BasePullToRefreshLoadMoreListVIewFragment target, View source) {
    this.target = target;

    // Throws if source has no view with that id or the view is not a PullToRefreshListView; the
    // quoted field name appears in that error.
    target.pullToRefreshLoadMoreListview = Utils.findRequiredViewAsType(source, R.id.fragment_base_pull_to_refresh_load_more_listview, "field 'pullToRefreshLoadMoreListview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePullToRefreshLoadMoreListVIewFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLoadMoreListview = null;
  }
}
