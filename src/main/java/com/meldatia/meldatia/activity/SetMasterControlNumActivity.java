/*
 * Sends up to three master control numbers to the device selected in MainActivity.devInfoBean. The
 * title bar's right icon reads and trims all three fields, shows a waiting dialog and queues a
 * SetMasterControlNumRunnable. That task waits for backService and calls setMasterControlNum.
 * Results come back as EventBusMsg events on the main thread. Besides success, failure and IO
 * exception, onEvent also handles the unknown-error type; every error case closes the dialog and
 * shows the message, and only success finishes the screen.
 */
package com.meldatia.meldatia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetMasterControlNumActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.master_control_num1_et)
    EditText masterControlNum1Et;
    @BindView(R.id.master_control_num2_et)
    EditText masterControlNum2Et;
    @BindView(R.id.master_control_num3_et)
    EditText masterControlNum3Et;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // The base handler runs for every message before this screen's four types are checked.
        super.onEvent(msg);
        Bundle data = msg.getData();
        switch (msg.what) {
            case EventBusMsg.EVENT_TYPE_SET_MASTER_CONTROL_NUM_SUCCEED:
                Utils.showToast(SetMasterControlNumActivity.this, "设置主控号码成功！！！");
                closeWaittingProgressDialog();
                finish();
                break;
            case EventBusMsg.EVENT_TYPE_SET_MASTER_CONTROL_NUM_FAIL:
                // Fail and unknown-error read "Err", while IO exception reads "err"; the lookups
                // are case-sensitive.
                String errMsg = data.getString("Err");
                Utils.showToast(SetMasterControlNumActivity.this, errMsg);
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_SET_MASTER_CONTROL_NUM_IOEXCEPTION:
                errMsg = data.getString("err");
                Utils.showToast(SetMasterControlNumActivity.this, errMsg);
                closeWaittingProgressDialog();
                break;
            // Unlike the other settings screens, this one also reacts to the unknown-error type,
            // so such an error still closes the dialog here.
            case EventBusMsg.EVENT_TYPE_UNKOWN_ERROR:
                errMsg = data.getString("Err");
                Utils.showToast(SetMasterControlNumActivity.this, errMsg);
                closeWaittingProgressDialog();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_master_control_num;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText(R.string.set_master_num);
        layoutTitleRightIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleRightIvClick() {
        // The three numbers are read together; an empty field is passed on as an empty string,
        // since no emptiness check follows.
        String num1 = masterControlNum1Et.getText().toString().trim();
        String num2 = masterControlNum2Et.getText().toString().trim();
        String num3 = masterControlNum3Et.getText().toString().trim();

        // Only the device selection is checked before sending: devInfoBean must exist and getSChar
        // must be non-empty.
        if (MainActivity.devInfoBean != null && !TextUtils.isEmpty(MainActivity.devInfoBean.getSChar())) {
            // The dialog stays up until onEvent receives one of the handled result types.
            showWaittingProgressDialog("正在设置主控号码，请稍后……");
            ThreadPoolManager.getInstance().addTask(new SetMasterControlNumRunnable(MainActivity.devInfoBean.getSChar(), num1, num2, num3));
        } else {
            Utils.showToast(SetMasterControlNumActivity.this, "请先选择设备！！！");
        }
    }

    /**
     * 设置主控号码
     */
    private class SetMasterControlNumRunnable implements Runnable {

        /**
         * The serial and the three numbers are captured on the UI thread when the task is built;
         * the order num1, num2, num3 matches the fields top to bottom.
         */
        private String devSN;
        private String num1;
        private String num2;
        private String num3;

        public SetMasterControlNumRunnable(String devSN, String num1, String num2, String num3) {
            this.devSN = devSN;
            this.num1 = num1;
            this.num2 = num2;
            this.num3 = num3;
        }

        @Override
        public void run() {
            // Sleeps one second at a time until backService is non-null; interrupts are logged and
            // ignored.
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Called on the pool thread with all three numbers in field order.
            backService.setMasterControlNum(devSN, num1, num2, num3);
        }
    }
}
