/*
 * Device management screen with three tabs, each a PositionerManageListFragment told its filter
 * (all, online or offline) through a "status" argument. Checking a radio button sets the inherited
 * position index, which lines up with the order of the array returned by initClass. The custom
 * title shows a group name from MeldaTiaData and opens group management when tapped. The right
 * title icon opens the add-device screen. Fragments reach the background service through
 * getBackService.
 */
package com.meldatia.meldatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseTabActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.fragment.PositionerManageListFragment;
import com.meldatia.meldatia.fragment.base.BaseFragment;
import com.meldatia.meldatia.interfaces.ICheckedChanged;
import com.meldatia.meldatia.service.BackService;
import com.multilevel.treelist.Node;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class PositionerManageActivity extends BaseTabActivity {

    @BindView(R.id.activity_positioner_manage_title_tv)
    TextView activityPositionerManageTitleTv;
    @BindView(R.id.rg_positioner_manage)
    RadioGroup rgPositionerManage;
    /**
     * This field is never assigned in this class, so it stays 0 and initData always shows the
     * first group's name.
     */
    private int positionInGoupList;
    @Override
    protected int initFrameLayoutId() {
        return R.id.fl_content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_positioner_manage;
    }

    @Override
    protected void initView() {
        // The group-name title replaces the standard title, and the right icon becomes an add
        // button handled by onTitleRightIvClick.
        activityPositionerManageTitleTv.setVisibility(View.VISIBLE);
        layoutTitleTv.setVisibility(View.GONE);
        layoutTitleRightIv.setImageResource(R.drawable.icon_add);
        layoutTitleRightIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        List<Node> groupList = MeldaTiaData.getInstance().getGroupList();

        // At least one group must be in the list; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        Node defaultNode = groupList.get(positionInGoupList);
        String name = defaultNode.getName();
        activityPositionerManageTitleTv.setText(name);
    }

    @Override
    protected BaseFragment[] initClass() {

        // The array order defines the tab indexes: 0 is all, 1 is online and 2 is offline,
        // matching the radio handler below.
        BaseFragment allFragment = new PositionerManageListFragment();
        Bundle allBundle = new Bundle();
        allBundle.putString("status", PositionerManageListFragment.STATUS_ALL);
        allFragment.setArguments(allBundle);

        BaseFragment onLineFragment = new PositionerManageListFragment();
        Bundle onLineBundle = new Bundle();
        onLineBundle.putString("status", PositionerManageListFragment.STATUS_ONLINE);
        onLineFragment.setArguments(onLineBundle);

        BaseFragment offLineFragment = new PositionerManageListFragment();
        Bundle offLineBundle = new Bundle();
        offLineBundle.putString("status", PositionerManageListFragment.STATUS_OFFLINE);
        offLineFragment.setArguments(offLineBundle);

        return new BaseFragment[]{allFragment, onLineFragment, offLineFragment};
    }

    @Override
    protected void setListener() {
        rgPositionerManage.setOnCheckedChangeListener(new MyOnCheckedChangeListener(new ICheckedChanged() {
            @Override
            public void checkedChanged(RadioGroup radioGroup, int checkedId) {

                // Any unrecognised id falls back to the first tab.
                switch (checkedId) {
                    case R.id.rb_all:
                        position = 0;
                        break;
                    case R.id.rb_on_line:
                        position = 1;
                        break;
                    case R.id.rb_off_line:
                        position = 2;
                        break;
                    default:
                        position = 0;
                }


            }
        }));
        // Selects the all tab as the starting tab once the listener is in place.
        rgPositionerManage.check(R.id.rb_all);
    }

    @OnClick(R.id.activity_positioner_manage_title_tv)
    @Override
    public void onViewClicked(View v) {
        // The base handler runs first; only then is the title id matched.
        super.onViewClicked(v);

        switch (v.getId()) {
            case R.id.activity_positioner_manage_title_tv:
                startActivity(new Intent(this, GroupingManagementActivity.class));
                break;

            default:
                break;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventBusMsg msg) {
        super.onEvent(msg);
    }

    @Override
    protected void onTitleRightIvClick() {
        startActivity(new Intent(this, AddDeviceActivity.class));
    }

    /**
     * 供fragment获取service
     *
     * @return BackService
     */
    public BackService getBackService() {
        // Lets the tab fragments reach the activity's backService, returning it as it is currently
        // set.
        return backService;
    }
}
