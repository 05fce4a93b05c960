/*
 * Shows the devices of one group, filtered by an online status taken from the fragment's
 * arguments. initData attaches the adapter and starts a thread that checks the host
 * PositionerManageActivity for its BackService every 500 ms. Once the service is there, the thread
 * requests the device list for the group at positionInGoupList and stops. The adapter draws its
 * rows from positionerManageListItemBeanList, and onEvent acts on no message type.
 */
package com.meldatia.meldatia.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.PositionerManageActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.bean.PositionerManageListItemBean;
import com.meldatia.meldatia.fragment.base.MeldaTiaBaseFragment;
import com.meldatia.meldatia.service.BackService;
import com.meldatia.meldatia.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionerManageListFragment extends MeldaTiaBaseFragment {

    private BackService backService;

    @BindView(R.id.position_manage_listview)
    ListView positionManageListview;

    private List<PositionerManageListItemBean> positionerManageListItemBeanList = new ArrayList<>();

    /**
     * These values are sent as the status filter of the device-list request; STATUS_ALL is the
     * default when no status argument is given.
     */
    public static final String STATUS_OFFLINE = "0";  //不在线
    public static final String STATUS_ONLINE = "1";   //在线
    public static final String STATUS_ALL = "2";      //所有状态

    private String status;
    /**
     * Index into MeldaTiaData's group list. The group at this index is the one whose devices are
     * requested.
     */
    private int positionInGoupList;

    /**
     * 初始化页面
     */
    @Override
    public void initView() {

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // getArguments() must be non-null; a missing "status" key falls back to STATUS_ALL.
        status = getArguments().getString("status", STATUS_ALL);

        positionManageListview.setAdapter(positionerManageLiseViewAdapter);

        //获取设备列表
        new Thread(){
            @Override
            public void run() {
                while (true){
                    LogUtil.e("backService == null" + (backService == null));
                    // Read again on each pass, since the fragment may be detached while waiting;
                    // the cast requires the host to be PositionerManageActivity.
                    PositionerManageActivity activity = (PositionerManageActivity) getActivity();
                    // The fragment has left its screen: nothing is asked for it any more.
                    if (activity == null) {
                        return;
                    }
                    backService = activity.getBackService();
                    if (backService != null){
                        LogUtil.e("终止循环");
                        // positionInGoupList must be a valid index into the group list, or get
                        // throws on this background thread. The group id goes out as a string and
                        // "1" as the second argument.
                        backService.getDevList(MeldaTiaData.getInstance().getGroupList().get(positionInGoupList).getId()+"", "1", null, status, null, null);
                        return;
                    }
                    try {
                        // An interrupt is only printed and the loop goes on, so the thread ends
                        // only when the service is found or the fragment is detached.
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();


    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {

        // Every message falls through to default, so no event changes this list.
        switch (msg.what){
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_positioner_manage_list;
    }

    private BaseAdapter positionerManageLiseViewAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return positionerManageListItemBeanList.size();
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
            ViewHolder viewHolder;
            if (contentView == null) {
                viewHolder = new ViewHolder();
                contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_positioner_manage_list_item, null);
                viewHolder.statusIV = (ImageView) contentView.findViewById(R.id.status_iv);
                viewHolder.text1 = (TextView) contentView.findViewById(R.id.positioner_manage_list_item_textview);
                viewHolder.text2 = (TextView) contentView.findViewById(R.id.positioner_manage_list_item_textview2);
                contentView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) contentView.getTag();
            }


            PositionerManageListItemBean item = positionerManageListItemBeanList.get(i);
            // getStatus() must not be null. Any value other than STATUS_ON_LINE, including an
            // unknown one, shows the offline icon.
            if (item.getStatus().equals(PositionerManageListItemBean.STATUS_ON_LINE)){
                //在线
                viewHolder.statusIV.setImageResource(R.drawable.icon_online);
            }else {
                //离线
                viewHolder.statusIV.setImageResource(R.drawable.icon_offline);
            }

            // getDevInfoBean() must not be null here.
            viewHolder.text1.setText(item.getDevInfoBean().getDevName());
            viewHolder.text2.setText(item.getText2());
            return contentView;
        }

        final class ViewHolder{
            ImageView statusIV;
            TextView text1;
            TextView text2;
        }

    };

}
