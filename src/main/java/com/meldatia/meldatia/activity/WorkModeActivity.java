/*
 * Lets the user pick one work mode from a radio group and sends the device's SChar with a mode
 * code from "0" to "3" to backService.setWorkMode on a ThreadPoolManager thread. Replies come back
 * as EventBusMsg events on the main thread. Success closes the progress dialog and finishes, while
 * the handled failures show a message and keep the screen open.
 */
package com.meldatia.meldatia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkModeActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.work_mode_rg)
    RadioGroup workModeRg;

    /**
     * Codes sent to the service; MODE_NONE is the fallback when none of the three listed radio
     * buttons is checked.
     */
    private final String MODE_NONE = "0";
    private final String MODE_NORMAL = "1";
    private final String MODE_LIAN_XU = "2";
    private final String MODE_NORMAL_MONITORING = "3";



    /**
     * Every handled case closes the progress dialog, and only success finishes, so the selection
     * is kept for a retry.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        super.onEvent(eventBusMsg);
        Bundle bundle = eventBusMsg.getData();
        switch (eventBusMsg.what) {
            case EventBusMsg.EVENT_TYPE_SET_WORK_MODE_SUCCEED:
                Utils.showToast(this, "设置工作模式成功！！！");
                closeWaittingProgressDialog();
                finish();
                break;
            case EventBusMsg.EVENT_TYPE_SET_WORK_MODE_FAIL:
                Utils.showToast(this, bundle.getString("Err"));
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_SET_WORK_MODE_IOEXCEPTION:
                Utils.showToast(this, bundle.getString("err"));
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_UNKOWN_ERROR:
                Utils.showToast(this, bundle.getString("Err"));
                closeWaittingProgressDialog();
                break;


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_mode;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText(R.string.work_mode);
        layoutTitleRightIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleRightIvClick() {
        // Without a selected device, only a toast is shown and no progress dialog is opened.
        if (MainActivity.devInfoBean != null && !TextUtils.isEmpty(MainActivity.devInfoBean.getSChar())) {
            //在子线程中调用后台服务设置工作模式
            showWaittingProgressDialog("正在设置工作模式，请稍后……");
            // The progress dialog is already showing here. getCheckedRadioButtonId returns -1 when
            // nothing is checked, which matches no branch and leaves "0".
            String mode = MODE_NONE;
            if (workModeRg.getCheckedRadioButtonId() == R.id.normal_mode_rb) {
                mode = MODE_NORMAL;
            } else if (workModeRg.getCheckedRadioButtonId() == R.id.lian_xu_mode_rb) {
                mode = MODE_LIAN_XU;
            } else if (workModeRg.getCheckedRadioButtonId() == R.id.normal_monitoring_rb) {
                mode = MODE_NORMAL_MONITORING;
            }
            ThreadPoolManager.getInstance().addTask(new SetWorkModeRunnable(MainActivity.devInfoBean.getSChar(), mode));
        } else {
            Utils.showToast(this, "请先选择设备！！！");
        }
    }

    /**
     * 调用后台服务设置工作模式(网络请求，子线程中)
     */
    private class SetWorkModeRunnable implements Runnable {
        /**
         * Values are captured at click time; run() waits, checking once a second, until
         * backService is set, then makes the single call.
         */
        private String devSN;
        private String mode;

        public SetWorkModeRunnable(String devSN, String mode) {
            this.devSN = devSN;
            this.mode = mode;
        }

        @Override
        public void run() {
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            backService.setWorkMode(devSN, mode);
        }
    }
}
