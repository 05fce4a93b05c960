// Stand-in for Android-PullToRefresh's PullToRefreshListView: a ListView whose first row is the
// label header, so adapter rows reach OnItemClickListener at positions from 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addHeaderView(headerView, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    /** True when the list is not laid out yet, or its first row is shown from its top. */
    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        return list.getChildCount() == 0
                || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
    }

    /** True when the list is not laid out yet, or its last row is shown down to its bottom. */
    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int childCount = list.getChildCount();
        return childCount == 0 || list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(childCount - 1).getBottom() <= list.getHeight();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
