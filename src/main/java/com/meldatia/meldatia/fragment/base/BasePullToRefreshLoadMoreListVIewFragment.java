/*
 * Base list fragment that drives paging for a pull-to-refresh list: a pull down resets page to 1
 * and a pull up advances it, and each then calls the matching abstract callback with page and
 * limit. isRefreshing and isLoadingMore act as a lock, so only one load runs at a time. The
 * subclass must call refreshComplete when its load ends, to clear that lock and stop the
 * indicator. initData wires up the listeners and sets the adapter returned by getAdapter.
 */
package com.meldatia.meldatia.fragment.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.utils.LogUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class BasePullToRefreshLoadMoreListVIewFragment extends MeldaTiaBaseFragment {
    /**
     * Filled by BasePullToRefreshLoadMoreListVIewFragment_ViewBinding; it is null before binding
     * and after unbind.
     */
    @BindView(R.id.fragment_base_pull_to_refresh_load_more_listview)
    PullToRefreshListView pullToRefreshLoadMoreListview;

    /**
     * Page numbering starts at 1; limit is the page size, 15 unless initPageAndLimit changes it.
     */
    private int page = 1;
    private int limit = 15;

    private boolean isRefreshing; //是否在刷新中
    private boolean isLoadingMore;//是否在加载中

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_pull_to_refresh_load_more_listview;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initPullToRefreshListView();
        pullToRefreshLoadMoreListview.setAdapter(getAdapter());
    }

    private void initPullToRefreshListView() {
        ILoadingLayout startLayout = pullToRefreshLoadMoreListview.getLoadingLayoutProxy(true, false);//顶部
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");

        ILoadingLayout endLayout = pullToRefreshLoadMoreListview.getLoadingLayoutProxy(false, true);//底部
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");

        pullToRefreshLoadMoreListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                LogUtil.e("======onPullDownToRefresh=====");
                // A pull is ignored while any load is pending, so page and both flags stay
                // unchanged.
                if (isRefreshing || isLoadingMore){
                    return;
                }
                page = 1;
                isRefreshing = true;
                onPullDownRefreshCallBack(page,limit);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载
                LogUtil.e("======onPullUpToRefresh=====");
                if (isRefreshing || isLoadingMore){
                    return;
                }
                // Page is advanced before the request, for example from 1 to 2;
                // refreshComplete(false) undoes the step.
                page++;
                isLoadingMore = true;
                onPullUpLoadMoreCallBack(page,limit);
            }
        });

        // Item clicks are forwarded unchanged to the subclass hook.
        pullToRefreshLoadMoreListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickListener(parent,view,position,id);
            }
        });
    }

    /**
     * Negative pages and non-positive limits are ignored, so initPageAndLimit(-1, 20) keeps the
     * current page and sets limit to 20.
     */
    protected void initPageAndLimit(int page,int limit){//刷新分页设置
        if (page >= 0){
            this.page = page;
        }
        if (limit > 0){
            this.limit = limit;
        }
    }

    protected void refreshComplete(boolean isSucceed){
        // Only a failed load-more rolls page back; a failed pull-down leaves page at 1. For
        // example, page 3 reached by a pull up goes back to 2 when the load fails.
        if (isLoadingMore && !isSucceed){
            page--;
        }
        isLoadingMore = false;
        isRefreshing = false;
        pullToRefreshLoadMoreListview.onRefreshComplete();
    }

    protected void autoRefreshing(){
        pullToRefreshLoadMoreListview.autoRefreshing();
    }

    protected boolean isRefreshing(){
        return isRefreshing;
    }

    protected boolean isLoadingMore(){
        return isLoadingMore;
    }

    protected int getPage(){
        return page;
    }

    protected int getLimit(){
        return limit;
    }

    protected abstract void onPullDownRefreshCallBack(int page,int limit);

    protected abstract void onPullUpLoadMoreCallBack(int page,int limit);

    protected abstract void onItemClickListener(AdapterView<?> parent, View view, int position, long id);

    protected abstract ListAdapter getAdapter();

    protected abstract void onLoadData(int page,int limit);
}
