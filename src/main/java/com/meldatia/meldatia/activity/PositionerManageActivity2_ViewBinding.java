/*
 * Binds the positioner-management screen on top of the base binding. The title text, search text,
 * search container and cancel text send taps to onViewClicked(View), so the activity tells them
 * apart by id. The pull-to-refresh list, search view, search box and radio group are plain fields
 * with no listeners here. unbind nulls all eight fields, detaches the four listeners, then calls
 * the base unbind.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class PositionerManageActivity2_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private PositionerManageActivity2 target;

  private View viewActivityPositionerManageTitleTv;

  private View viewSearchSearchTv;

  private View viewSearchLl;

  private View viewSearchCancelTv;

  @UiThread
  public PositionerManageActivity2_ViewBinding(PositionerManageActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PositionerManageActivity2_ViewBinding(final PositionerManageActivity2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The title is cast to TextView; a different view type in the layout makes castView throw.
    view = Utils.findRequiredView(source, R.id.activity_positioner_manage_title_tv, "field 'activityPositionerManageTitleTv' and method 'onViewClicked'");
    target.activityPositionerManageTitleTv = Utils.castView(view, R.id.activity_positioner_manage_title_tv, "field 'activityPositionerManageTitleTv'", TextView.class);
    viewActivityPositionerManageTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as PullToRefreshListView from the pull-to-refresh library, so the layout must use that
    // widget, not a plain ListView.
    target.positionManageListview = Utils.findRequiredViewAsType(source, R.id.position_manage_listview, "field 'positionManageListview'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.search_search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_search_tv, "field 'searchTv'", TextView.class);
    viewSearchSearchTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The type is the support-library SearchView, so a framework SearchView in the layout fails
    // this cast.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    // search_ll is the tappable container and search_box_ll below is a separate, non-clickable
    // layout; their ids must not be swapped.
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'searchLl' and method 'onViewClicked'");
    target.searchLl = Utils.castView(view, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    viewSearchLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchBoxLl = Utils.findRequiredViewAsType(source, R.id.search_box_ll, "field 'searchBoxLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_cancel_tv, "field 'searchCancelTv' and method 'onViewClicked'");
    target.searchCancelTv = Utils.castView(view, R.id.search_cancel_tv, "field 'searchCancelTv'", TextView.class);
    viewSearchCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group is bound without a checked-change listener; this binding attaches none.
    target.rgPositionerManage = Utils.findRequiredViewAsType(source, R.id.rg_positioner_manage, "field 'rgPositionerManage'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PositionerManageActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityPositionerManageTitleTv = null;
    target.positionManageListview = null;
    target.searchTv = null;
    target.searchView = null;
    target.searchLl = null;
    target.searchBoxLl = null;
    target.searchCancelTv = null;
    target.rgPositionerManage = null;

    // Detaching uses the binding's own references because the matching activity fields were nulled
    // above.
    viewActivityPositionerManageTitleTv.setOnClickListener(null);
    viewActivityPositionerManageTitleTv = null;
    viewSearchSearchTv.setOnClickListener(null);
    viewSearchSearchTv = null;
    viewSearchLl.setOnClickListener(null);
    viewSearchLl = null;
    viewSearchCancelTv.setOnClickListener(null);
    viewSearchCancelTv = null;

    // The base unbind runs last, after this class's listeners are gone.
    super.unbind();
  }
}
