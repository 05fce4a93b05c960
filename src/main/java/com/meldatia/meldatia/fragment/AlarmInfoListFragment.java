/*
 * Lists the alarm records of the device whose serial number the host AlarmInfoActivity supplies,
 * with pull-down refresh and pull-up load-more provided by the base class. Each pull queues a
 * GetAlarmInfoListRunnable on ThreadPoolManager, which waits for the activity's back service and
 * then calls getAlarmInfoList with a limit and a sort word. onEvent runs on the main thread and
 * handles the success, failure, error and no-device messages. On success it parses the JSON array
 * into AlarmInfoBean objects, replacing the list during a refresh and appending to it otherwise.
 * The adapter reads alarmInfoBeanList directly and learns of changes through notifyDataSetChanged.
 */
package com.meldatia.meldatia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.AlarmInfoActivity;
import com.meldatia.meldatia.bean.AlarmInfoBean;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.fragment.base.BasePullToRefreshLoadMoreListVIewFragment;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmInfoListFragment extends BasePullToRefreshLoadMoreListVIewFragment {

    private List<AlarmInfoBean> alarmInfoBeanList = new ArrayList<>();

    /**
     * Sent as the sort argument when a pull-down refresh builds its request.
     */
    private final String PULL_DOWN_TO_REFRESH = "up";    //下拉刷新
    /**
     * Sent as the sort argument when a pull-up load-more builds its request.
     */
    private final String PULL_UP_TO_LOAD_MORE = "down";  //上拉加载更多


    /**
     * Runs on the main thread, so changes to alarmInfoBeanList happen on the same thread the
     * adapter reads it from.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        Bundle bundle = msg.getData();
        switch (msg.what){
            case EventBusMsg.EVENT_TYPE_GET_ALARM_INFO_LIST_SUCCEED:
                LogUtil.e("======onEvent 获取报警信息成功=======");
                //获取最新报警消息成功
                if (isRefreshing()){
                    //刷新状态更新数据
                    alarmInfoBeanList.clear();
                }

                // The payload is a JSON array string under the key "alarmInfoListJsonStr". Each
                // element is turned back into text and mapped onto an AlarmInfoBean by Gson,
                // keeping the server's order. For example, a refresh returning 3 elements leaves 3
                // rows, while a load-more returning 3 after 10 leaves 13.
                Gson gson = new Gson();
                String alarmInfoListJsonStr = bundle.getString("alarmInfoListJsonStr");
                try {
                    JSONArray alarmInfoJSONArray = new JSONArray(alarmInfoListJsonStr);
                    for (int i = 0; i < alarmInfoJSONArray.length(); i++){
                        JSONObject alarmInfoJSONObject = alarmInfoJSONArray.getJSONObject(i);
                        AlarmInfoBean alarmInfoBean = gson.fromJson(alarmInfoJSONObject.toString(), AlarmInfoBean.class);
                        alarmInfoBeanList.add(alarmInfoBean);
                    }

                    LogUtil.e("alarmInfoBeanList.size():"+alarmInfoBeanList.size());
                    alarmInfoListViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // On a JSONException the loop stops where it failed and notifyDataSetChanged
                    // is skipped; elements already added stay in the list.
                    e.printStackTrace();
                }

                // Reached whether or not parsing succeeded, so the base class is told the load
                // succeeded either way.
                refreshComplete(true);
                break;
            // The list is kept as it was; only the pull state is ended.
            case EventBusMsg.EVENT_TYPE_GET_ALARM_INFO_LIST_FAIL:
                //获取最新报警消息失败
                refreshComplete(false);
                break;
            // Empties the list at once without touching the refresh state.
            case EventBusMsg.EVENT_TYPE_NO_CURRENT_DEV:
                //删除最新报警消息
                alarmInfoBeanList.clear();
                alarmInfoListViewAdapter.notifyDataSetChanged();
                break;
            // The server's error text arrives under the key "err" and is shown as a toast before
            // the pull state ends as failed.
            case EventBusMsg.EVENT_TYPE_GET_ALARM_INFO_LIST_IOEXCEPTION:
                //服务端回复出错信息
                String err = bundle.getString("err");
                Utils.showToast(getActivity(),err);
                refreshComplete(false);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity() is cast to AlarmInfoActivity here and in each request, so the fragment can
        // only be hosted by that activity. The list first loads once the activity has been
        // created.
        initList(((AlarmInfoActivity)getActivity()).getDevSN());
    }

    /**
     * Starts at page 1 with limit -1 and asks the base class to refresh automatically. Each
     * request reads the serial number from the activity at the moment it is built.
     */
    public void initList(String devSN) {
        //下拉上啦加载更多数据
        initPageAndLimit(1, -1);
        autoRefreshing();
    }

    /**
     * The adapter is created by a field initializer, so it exists before the base class asks for
     * it.
     */
    @Override
    protected ListAdapter getAdapter() {
        return alarmInfoListViewAdapter;
    }

    @Override
    protected void onPullDownRefreshCallBack(int page, int limit) {
        // The request runs on the pool, not the main thread. The limit comes from getLimit() as a
        // decimal string, so a limit of 20 is sent as "20".
        ThreadPoolManager.getInstance().addTask(
                new GetAlarmInfoListRunnable(((AlarmInfoActivity)getActivity()).getDevSN(), getLimit()+"", PULL_DOWN_TO_REFRESH));
    }

    @Override
    protected void onPullUpLoadMoreCallBack(int page, int limit) {
        // Same request as a refresh but with PULL_UP_TO_LOAD_MORE as the sort word. Whether the
        // reply is appended or replaces the list depends on isRefreshing() when onEvent handles
        // it.
        ThreadPoolManager.getInstance().addTask(
                new GetAlarmInfoListRunnable(((AlarmInfoActivity)getActivity()).getDevSN(), getLimit()+"", PULL_UP_TO_LOAD_MORE));
    }

    @Override
    protected void onLoadData(int page, int limit) {

    }

    /**
     * Tapping a row does nothing.
     */
    @Override
    protected void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Captures the serial number, limit and sort word when it is queued, so a later change in the
     * activity does not alter a request already waiting.
     */
    private class GetAlarmInfoListRunnable implements Runnable{

        private String devSN;
        private String limit;
        private String sort;

        public GetAlarmInfoListRunnable(String devSN, String limit, String sort) {
            this.devSN = devSN;
            this.limit = limit;
            this.sort = sort;
        }

        @Override
        public void run() {
            //等待后台服务可用；界面已离开时不再请求
            AlarmInfoActivity activity = (AlarmInfoActivity) getActivity();
            // Polls once a second. An interrupt is only printed and does not end the wait; the
            // loop ends only when the service appears or the fragment has no activity.
            while (activity != null && activity.getBackService() == null){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Read again on each pass because the fragment may be detached while waiting; a
                // null here ends the loop and drops the request.
                activity = (AlarmInfoActivity) getActivity();
            }

            if (activity != null) {
                activity.getBackService().getAlarmInfoList(devSN, limit, sort);
            }
        }
    }

    /**
     * getItem always returns null and getItemId always returns 0, so rows must be read from
     * alarmInfoBeanList by position, as getView does.
     */
    private BaseAdapter alarmInfoListViewAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return alarmInfoBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A new row is inflated only when no recycled view is given. Its views are found once
            // and kept in a ViewHolder stored as the tag, which later calls reuse.
            if (contentView == null){
                contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_alarm_info_listview_item, null);
                holder = new ViewHolder();
                holder.iconIV = (ImageView) contentView.findViewById(R.id.layout_alarm_info_lsitview_item_icon_iv);
                holder.alarmTypeTV = (TextView) contentView.findViewById(R.id.layout_alarm_info_lsitview_item_type_tv);
                holder.devSNTV = (TextView) contentView.findViewById(R.id.layout_alarm_info_lsitview_item_devsn_tv);
                holder.timeTV = (TextView) contentView.findViewById(R.id.layout_alarm_info_lsitview_item_time_tv);
                contentView.setTag(holder);
            }else {
                holder = (ViewHolder) contentView.getTag();
            }

            // i is below getCount(), which is the list size, so this get stays in range as long as
            // the list never changes without the adapter being notified.
            AlarmInfoBean alarmInfoBean = alarmInfoBeanList.get(i);
            holder.devSNTV.setText(alarmInfoBean.getDevSN());
            holder.timeTV.setText(Utils.formatTimeInInfoWindow(alarmInfoBean.getDateTime()));
            // Maps alarm type codes to an icon and label. Type 23 reuses the icon of type 22. Any
            // type not listed clears both, so a recycled row shows nothing of the row it last
            // showed.
            if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_JIN_JI_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add01);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_JIN_JI_BAO_JING);
            } else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_DUAN_DIAN_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add02);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_DUAN_DIAN_BAO_JING);
            }else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_ZHEN_DONG_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add03);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_ZHEN_DONG_BAO_JING);
            }else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_TUO_LUO_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add04);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_TUO_LUO_BAO_JING);
            }else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_JIN_WEI_LAN_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add05);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_JIN_WEI_LAN_BAO_JING);
            }else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_CHU_WEI_LAN_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add06);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_CHU_WEI_LAN_BAO_JING);
            }else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_CHAO_SU_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add07);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_CHAO_SU_BAO_JING);
            }else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_WEI_YI_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add08);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_WEI_YI_BAO_JING);
            }else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_DI_DIAN_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add09);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_DI_DIAN_BAO_JING);
            }else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_GONG_DIAN_HUI_FU) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add10);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_GONG_DIAN_HUI_FU);
            }else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_QIANG_CHAI_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add22);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_QIANG_CHAI_BAO_JING);
            }else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_SHE_BEI_PING_BI_GAN_RAO_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add22);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_SHE_BEI_PING_BI_GAN_RAO);
            }else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_BAO_XIAN_GUO_QI_TI_XING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add30);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_BAO_XIAN_GUO_QI_TI_XING);
            } else if (alarmInfoBean.getType() == AlarmInfoBean.TYPE_JIN_CHU_WEI_LAN_BAO_JING) {
                holder.iconIV.setImageResource(R.drawable.icon_alert_add43);
                holder.alarmTypeTV.setText(AlarmInfoBean.STR_JIN_CHU_WEI_LAN_BAO_JING);
            } else {
                holder.iconIV.setImageDrawable(null);
                holder.alarmTypeTV.setText("");
            }

            return contentView;
        }

        // getView uses the empty constructor and fills the fields with findViewById; the @BindView
        // annotations only take effect through the View constructor.
        final class ViewHolder{
            @BindView(R.id.layout_alarm_info_lsitview_item_icon_iv)
            ImageView iconIV;
            @BindView(R.id.layout_alarm_info_lsitview_item_type_tv)
            TextView alarmTypeTV;
            @BindView(R.id.layout_alarm_info_lsitview_item_devsn_tv)
            TextView devSNTV;
            @BindView(R.id.layout_alarm_info_lsitview_item_time_tv)
            TextView timeTV;

            public ViewHolder() {
            }

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    };
}
