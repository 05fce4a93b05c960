/*
 * Shows the alarm record list, with a two-tab radio group in the title bar in place of the title
 * text. The left tab limits the list to the device currently selected in MainActivity, and the
 * right tab clears that filter. Each tab change rewrites devSN and passes it to the list
 * fragment's initList. getDevSN and getBackService expose the current filter and the inherited
 * service.
 */
package com.meldatia.meldatia.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonFragmentActivity;
import com.meldatia.meldatia.fragment.AlarmInfoListFragment;
import com.meldatia.meldatia.service.BackService;
import com.meldatia.meldatia.utils.LogUtil;

public class AlarmInfoActivity extends BaseCommonFragmentActivity {
    @BindView(R.id.layout_title_middle_rg)
    RadioGroup layoutTitleMiddleRg;
    /**
     * The list filter: a device serial, "-1" when no device is selected, or null for the right
     * tab.
     */
    private String devSN;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_info;
    }

    @Override
    protected void initView() {
        layoutTitleMiddleRg.setVisibility(View.VISIBLE);
        layoutTitleTv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // Set before the listener is attached, so getDevSN already returns the left-tab value
        // before any tab is changed.
        setCurrentDevSN();

        // The fragment is looked up once here, and every later tab change reuses it.
        final AlarmInfoListFragment alarmInfoListFragment = (AlarmInfoListFragment) getSupportFragmentManager().findFragmentById(R.id.activity_alarm_info_list_fragment);
        layoutTitleMiddleRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.e("======onCheckedChanged=====");
                switch (checkedId) {
                    case R.id.layout_title_left_rb:
                        setCurrentDevSN();
                        break;
                    case R.id.layout_title_right_rb:
                        // Null is the right tab's value and is passed to initList as it is.
                        devSN = null;
                        break;
                    default:
                        break;
                }
                // 重新刷新报警记录列表
                alarmInfoListFragment.initList(devSN);
            }
        });
    }

    public BackService getBackService() {
        return backService;
    }

    private void setCurrentDevSN() {
        // A missing device or serial becomes "-1" so the left tab never passes null. This keeps it
        // distinct from the right tab's null.
        devSN = MainActivity.devInfoBean == null ? null : MainActivity.devInfoBean.getSChar();
        if (devSN == null) {
            devSN = "-1";
        }
    }

    /**
     * Returns a serial, "-1" or null, depending on the selected tab and device.
     */
    public String getDevSN() {
        return devSN;
    }
}
