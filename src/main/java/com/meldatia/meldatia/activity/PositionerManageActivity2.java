/*
 * Lists the devices of one group as a paged, pull-to-refresh list that can be filtered by online
 * status and a search key, and returns the tapped device to the caller. A pull at the top reloads
 * page 1 and a pull at the bottom asks for the next page. Both hand a GetDevListRunnable to the
 * thread pool, which calls backService.getDevList. The reply comes back as an EventBusMsg that
 * onEvent parses into positionerManageListItemBeanList before calling refreshComplete. The busy
 * flags, the page counter and the pending flag are shared between the pull handlers, onEvent and
 * refreshComplete. A status change, a search or a group choice updates the query state and asks
 * the list to reload through autoRefreshing.
 */
package com.meldatia.meldatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.bean.DevInfoBean;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.bean.PositionerManageListItemBean;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.multilevel.treelist.Node;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionerManageActivity2 extends BaseCommonAppCompatActivity {

    @BindView(R.id.activity_positioner_manage_title_tv)
    TextView activityPositionerManageTitleTv;
    /**
     * Filter values passed as the status argument of getDevList, so choosing all passes null; item
     * beans also store ONLINE or OFFLINE, which getView compares against.
     */
    public static final String STATUS_ALL = null;
    public static final String STATUS_ONLINE = "1";
    public static final String STATUS_OFFLINE = "0";
    /**
     * Request code for GroupingManagementActivity; onActivityResult acts only when the result code
     * equals RESULT_CODE_GROUPING_MANAGEMENT and data is not null.
     */
    public static final int REQUEST_CODE_GROUPING_MANAGEMENT = 1;
    public static final int RESULT_CODE_GROUPING_MANAGEMENT = 1;

    @BindView(R.id.position_manage_listview)
    PullToRefreshListView positionManageListview;

    /**
     * Selected group: -1 means getMyGroup(), and any other value is an index into getGroupList().
     * It is static, so it outlives this activity and setPositionInGroupList can change it from
     * elsewhere; refreshTitleText and getCurrentNode both read it.
     */
    private static int positionInGroupList = -1;
    private String status;
    /**
     * Device count taken from data.total of the last parsed reply and shown in the title as
     * name(total).
     */
    private int total;
    /**
     * These two flags allow only one request at a time. Both pull handlers return early while
     * either is set, and refreshComplete clears both. A reload asked for meanwhile (a new filter,
     * key or group) is kept in isRefreshPending and runs once the request ends.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private boolean isRefreshPending;

    /**
     * Rows behind the adapter; a successful refresh clears them first, while a load-more appends
     * after the rows already shown.
     */
    private List<PositionerManageListItemBean> positionerManageListItemBeanList = new ArrayList<PositionerManageListItemBean>();
    /**
     * Page numbers start at 1: a pull-down resets to 1, and a pull-up increments before its
     * request. Each page holds up to limit devices, and both values go to getDevList as strings.
     */
    private int page = 1;
    private int limit = 15;
    @BindView(R.id.search_search_tv)
    TextView searchTv;
    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.search_box_ll)
    LinearLayout searchBoxLl;
    @BindView(R.id.search_cancel_tv)
    TextView searchCancelTv;

    /**
     * Search key passed to getDevList; search sets it only for non-empty text, and a status change
     * clears it to null.
     */
    private String key;
    @BindView(R.id.rg_positioner_manage)
    RadioGroup rgPositionerManage;

    /**
     * Runs on the main thread with the outcome of a getDevList call; every outcome ends in
     * refreshComplete, so the busy flags are always released.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg event) {
        super.onEvent(event);
        Bundle bundle = event.getData();
        switch (event.what) {
            case EventBusMsg.EVENT_TYPE_GET_DEV_LIST_SUCCEED:
                LogUtil.e("isRefreshing:" + isRefreshing);
                LogUtil.e("isLoadingMore:" + isLoadingMore);
                // Only a refresh replaces the list; a load-more reply keeps the earlier pages and
                // adds to them.
                if (isRefreshing) {
                    positionerManageListItemBeanList.clear();
                }

                Gson gson = new Gson();
                String devListJsonStr = bundle.getString("devListJsonStr");
                LogUtil.e("devListJsonStr:" + devListJsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(devListJsonStr);
                    JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                    // total and the title change before the entries are parsed, so they update
                    // even if a later entry cannot be read.
                    total = dataJSONObject.getInt("total");
                    refreshTitleText();
                    JSONArray resultJSONArray = dataJSONObject.getJSONArray("result");
                    for (int i = 0; i < resultJSONArray.length(); i++) {
                        JSONObject devJSONObject = resultJSONArray.getJSONObject(i);
                        DevInfoBean devInfoBean = gson.fromJson(devJSONObject.toString(), DevInfoBean.class);

                        PositionerManageListItemBean positionerManageListItemBean = new PositionerManageListItemBean();
                        // A negative timeCount marks the device offline, and zero or more marks it
                        // online.
                        if (devInfoBean.getTimeCount() < 0) {
                            positionerManageListItemBean.setStatus(STATUS_OFFLINE);
                        } else {
                            positionerManageListItemBean.setStatus(STATUS_ONLINE);
                        }

                        positionerManageListItemBean.setDevInfoBean(devInfoBean);
                        // Online devices with a positive speed show the speed, e.g. speed "12.5"
                        // gives "12.5km/h"; all others show Utils.formatTime of timeCount and
                        // speed.
                        if (devInfoBean.getTimeCount() >= 0 && Float.parseFloat(devInfoBean.getSpeed()) > 0) {
                            positionerManageListItemBean.setText2(devInfoBean.getSpeed() + "km/h");
                        } else {
                            positionerManageListItemBean.setText2(Utils.formatTime(devInfoBean.getTimeCount(), Float.parseFloat(devInfoBean.getSpeed())));
                        }

                        positionerManageListItemBeanList.add(positionerManageListItemBean);
                    }
                    positionerManageLiseViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that can't be read ends the request as failed, showing what is left.
                    positionerManageLiseViewAdapter.notifyDataSetChanged();
                    refreshComplete(false);
                    break;
                }
                LogUtil.e("devListJsonStr:" + devListJsonStr);

                // Reached only after every entry of the array was added, so the success path and
                // the parse-failure path each call refreshComplete once.
                refreshComplete(true);
                break;

            case EventBusMsg.EVENT_TYPE_GET_DEV_LIST_FAIL:
                refreshComplete(false);
                break;

            case EventBusMsg.EVENT_TYPE_GET_DEV_LIST_IOEXCEPTION:
                // An I/O failure also shows the err text from the bundle before ending the
                // request.
                String err = bundle.getString("err");
                Utils.showToast(this, err);
                refreshComplete(false);
                break;

            default:
                break;
        }
    }

    /**
     * Ends the current request of either kind. A failed load-more steps page back so the next
     * pull-up asks for the same page again: if page 3 fails, page is left at 2 and the next
     * pull-up requests 3. Both flags are cleared before isRefreshPending is checked, so the queued
     * reload can start instead of being queued again.
     */
    private void refreshComplete(boolean isSucceed) {
        if (isLoadingMore && !isSucceed) {
            page--;
        }
        isLoadingMore = false;
        isRefreshing = false;
        positionManageListview.onRefreshComplete();
        if (isRefreshPending) {
            isRefreshPending = false;
            positionManageListview.autoRefreshing();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_positioner_manage2;
    }

    @Override
    protected void initView() {
        // Shows this activity's own title view in place of the base layout title, and turns the
        // right title icon into an add button handled by onTitleRightIvClick.
        activityPositionerManageTitleTv.setVisibility(View.VISIBLE);
        layoutTitleTv.setVisibility(View.GONE);
        layoutTitleRightIv.setImageResource(R.drawable.icon_add);
        layoutTitleRightIv.setVisibility(View.VISIBLE);

        setSearchViewCursorIcon(searchView, R.drawable.cursor_color);
    }

    private void setListener() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                LogUtil.e("query");
                search(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });
    }

    /**
     * refreshTitleText runs while total is still 0, so the title reads name(0) until the first
     * reply arrives.
     */
    private void initData() {
        refreshTitleText();

        initPullToRefreshListView();

        status = STATUS_ALL;
        positionManageListview.setAdapter(positionerManageLiseViewAdapter);

        rgPositionerManage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        status = STATUS_ALL;
                        break;
                    case R.id.rb_off_line:
                        status = STATUS_OFFLINE;
                        break;
                    case R.id.rb_on_line:
                        status = STATUS_ONLINE;
                        break;
                }
                // A new status filter drops any search key, so the reload lists every device of
                // that status in the group.
                key = null;
                positionManageListview.autoRefreshing();
                LogUtil.e("isRefreshing:" + isRefreshing);
            }
        });

        positionManageListview.autoRefreshing();

    }

    private void initPullToRefreshListView() {
        // BOTH enables a pull at the top to reload and a pull at the bottom to load the next page;
        // the two loading-layout proxies label the header and the footer separately.
        positionManageListview.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLayout = positionManageListview.getLoadingLayoutProxy(true,
                false);
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");

        ILoadingLayout endLayout = positionManageListview.getLoadingLayoutProxy(false,
                true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");

        positionManageListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtil.e("=======onPullDownToRefresh======");
                // Reloads asked for while a request is in flight wait for it to end, and do not
                // change the page meanwhile.
                if (isRefreshing || isLoadingMore) {
                    isRefreshPending = true;
                    return;
                }
                // page is reset only when a request really starts, so a queued reload cannot
                // disturb the page of the request in flight.
                page = 1;
                isRefreshing = true;

                ThreadPoolManager.getInstance().addTask(new GetDevListRunnable());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtil.e("======onPullUpToRefresh=====");
                // A pull-up during a request is dropped rather than queued.
                if (isRefreshing || isLoadingMore) {
                    return;
                }
                // Incremented before queuing so the runnable reads the new page; refreshComplete
                // undoes this if the request fails.
                page++;
                isLoadingMore = true;

                ThreadPoolManager.getInstance().addTask(new GetDevListRunnable());
            }
        });

        positionManageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("position:" + position);

                // List positions run one above the backing list's indexes (position 1 is item 0),
                // hence the minus one.
                PositionerManageListItemBean positionerManageListItemBean = positionerManageListItemBeanList.get(position - 1);
                Intent intent = new Intent();
                intent.putExtra("devSN", positionerManageListItemBean.getDevInfoBean().getSChar());
                intent.putExtra("devName", positionerManageListItemBean.getDevInfoBean().getDevName());
                // Besides the serial and name extras, the chosen bean is handed to MainActivity
                // through its static field before the result is set and this activity closes.
                MainActivity.devInfoBean = positionerManageListItemBean.getDevInfoBean();
                setResult(MainActivity.RESULT_CODE_POSITION_MANAGE, intent);
                finish();
            }
        });

    }

    /**
     * Shows each row's status icon, device name and the text2 prepared in onEvent. Rows are reused
     * through a ViewHolder kept in the view's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private BaseAdapter positionerManageLiseViewAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return positionerManageListItemBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder vh;
            if (view == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(PositionerManageActivity2.this).inflate(R.layout.layout_positioner_manage_list_item, null);
                vh.statusIV = (ImageView) view.findViewById(R.id.status_iv);
                vh.text1 = (TextView) view.findViewById(R.id.positioner_manage_list_item_textview);
                vh.text2 = (TextView) view.findViewById(R.id.positioner_manage_list_item_textview2);

                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            PositionerManageListItemBean positionerManageListItemBean = positionerManageListItemBeanList.get(position);
            // Any status other than ONLINE shows the offline icon.
            if (positionerManageListItemBean.getStatus().equals(STATUS_ONLINE)) {
                vh.statusIV.setImageResource(R.drawable.icon_online);
            } else {
                vh.statusIV.setImageResource(R.drawable.icon_offline);
            }

            vh.text1.setText(positionerManageListItemBean.getDevInfoBean().getDevName());
            vh.text2.setText(positionerManageListItemBean.getText2());

            return view;
        }

        final class ViewHolder {
            ImageView statusIV;
            TextView text1;
            TextView text2;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("===========PositionerManageActivity2 onCreate=========");
        // Listeners are set before initData, whose autoRefreshing starts the first load.
        setListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A tap on the title opens group management with the current group's name, and the chosen
     * group comes back in onActivityResult. search_ll and search_cancel_tv switch between the
     * collapsed search bar and the search box.
     */
    @OnClick({R.id.activity_positioner_manage_title_tv, R.id.search_ll, R.id.search_search_tv, R.id.search_cancel_tv})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.activity_positioner_manage_title_tv:
                Intent intent = new Intent(this, GroupingManagementActivity.class);
                intent.putExtra("groupName", getCurrentNode().getName());
                startActivityForResult(intent, REQUEST_CODE_GROUPING_MANAGEMENT);
                break;
            case R.id.search_ll:
                searchLl.setVisibility(View.GONE);
                searchBoxLl.setVisibility(View.VISIBLE);
                break;
            case R.id.search_search_tv:
                search(searchView.getQuery().toString());
                break;
            case R.id.search_cancel_tv:
                searchLl.setVisibility(View.VISIBLE);
                searchBoxLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Empty text is ignored and the previous key stays in force; otherwise the key is stored and
     * the list reloads with the current status filter.
     */
    private void search(String query) {
        if (!TextUtils.isEmpty(query)) {
            key = query;
            LogUtil.e("key:" + key);
            positionManageListview.autoRefreshing();
        }
    }

    @Override
    protected void onTitleRightIvClick() {
        startActivity(new Intent(this, AddDeviceActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GROUPING_MANAGEMENT && resultCode == RESULT_CODE_GROUPING_MANAGEMENT && null != data) {
            // If the positionInGroupList extra is missing, it falls back to 0, the first entry of
            // getGroupList, and not to -1, the user's own group.
            positionInGroupList = data.getIntExtra("positionInGroupList", 0);
            refreshTitleText();
            LogUtil.e("position:" + positionInGroupList + "(" + total + ")");

            // The title still shows the previous total until the reply for the new group arrives.
            positionManageListview.autoRefreshing();
        }
    }

    private void refreshTitleText() {
        // The title is the group name plus the count, e.g. a group named Home with total 42 shows
        // Home(42).
        if (positionInGroupList == -1) {
            activityPositionerManageTitleTv.setText(MeldaTiaData.getInstance().getMyGroup().getName() + "(" + total + ")");
        } else {
            activityPositionerManageTitleTv.setText(MeldaTiaData.getInstance().getGroupList().get(positionInGroupList).getName() + "(" + total + ")");
        }
    }

    /**
     * The same -1 rule as refreshTitleText decides which node the request and the group-management
     * screen use.
     */
    private Node getCurrentNode() {
        return (positionInGroupList == -1) ? MeldaTiaData.getInstance().getMyGroup() :
                MeldaTiaData.getInstance().getGroupList().get(positionInGroupList);
    }

    // Sets the search field's cursor drawable through reflection on the support SearchView internals.
    private void setSearchViewCursorIcon(SearchView mSearchView, int iconResId) {
        try {
            Class<?> searchViewClass = Class.forName("android.support.v7.widget.SearchView");
            Field mSearchAutoCompleteField = searchViewClass.getDeclaredField("mSearchSrcTextView");
            mSearchAutoCompleteField.setAccessible(true);
            TextView mSearchAutoCompleteTextView = (TextView) mSearchAutoCompleteField.get(mSearchView);
            Class<?>[] classes = searchViewClass.getDeclaredClasses();
            for (Class<?> declaredClass : classes) {
                Log.e("TAG", declaredClass.toString());
                if (declaredClass
                        .toString()
                        .endsWith(
                                "android.support.v7.widget.SearchView$SearchAutoComplete")) {
                    // mCursorDrawableRes is declared four superclasses above SearchAutoComplete,
                    // and setting it on the search text view replaces the cursor drawable. Any
                    // lookup failure is caught below and only logged, which leaves the default
                    // cursor.
                    Field cuosorIconField = declaredClass.getSuperclass()
                            .getSuperclass().getSuperclass().getSuperclass()
                            .getDeclaredField("mCursorDrawableRes");
                    cuosorIconField.setAccessible(true);
                    cuosorIconField.set(mSearchAutoCompleteTextView, iconResId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "ERROR setCursorIcon = " + e.toString());
        }
    }

    /**
     * Lets other code choose the group before this screen opens; the value stays in the static
     * field across instances.
     */
    public static void setPositionInGroupList(int position) {
        positionInGroupList = position;
    }

    /**
     * Runs on a pool thread. It sleeps in one-second steps until backService is set, then reads
     * page, limit, status, key and the current group as they are at that moment, not as they were
     * when queued. The reply arrives later in onEvent.
     */
    private class GetDevListRunnable implements Runnable {

        @Override
        public void run() {
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            String groupId = "" + getCurrentNode().getId();
            LogUtil.e("groupId:" + groupId);
            backService.getDevList(groupId, page + "", limit + "", status, null, key);
        }
    }
}
