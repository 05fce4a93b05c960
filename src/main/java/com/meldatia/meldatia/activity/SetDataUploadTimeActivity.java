/*
 * Lets the user enter a data-upload time point for the device selected in
 * MainActivity.devInfoBean. The title bar's right icon checks that a device is chosen and the time
 * is non-empty, shows a waiting dialog and queues a SetDataUploadTimeRunnable. That task waits for
 * backService and calls setDataUploadTime with the trimmed text as typed. Results arrive as
 * EventBusMsg events on the main thread, where onEvent closes the dialog and finishes on success
 * or shows the error message.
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

public class SetDataUploadTimeActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.time_et)
    EditText timeEt;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // The base handler sees every message first; only the three upload-time types are handled
        // below.
        super.onEvent(msg);
        Bundle data = msg.getData();
        switch (msg.what) {
            case EventBusMsg.EVENT_TYPE_SET_DATA_UPLOAD_TIME_SUCCEED:
                Utils.showToast(SetDataUploadTimeActivity.this, "设置数据上传时间点成功！！！");
                closeWaittingProgressDialog();
                // Finishing only on success keeps the screen open after an error so the user can
                // correct the time and retry.
                finish();
                break;
            case EventBusMsg.EVENT_TYPE_SET_DATA_UPLOAD_TIME_FAIL:
                // The fail case reads key "Err" and the IO-exception case reads "err"; the keys
                // differ in case and must match the sender's.
                String errMsg = data.getString("Err");
                Utils.showToast(SetDataUploadTimeActivity.this, errMsg);
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_SET_DATA_UPLOAD_TIME_IOEXCEPTION:
                errMsg = data.getString("err");
                Utils.showToast(SetDataUploadTimeActivity.this, errMsg);
                closeWaittingProgressDialog();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_data_upload_time;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText(R.string.set_data_upload_time);
        // Shows the right icon, which acts as the submit button.
        layoutTitleRightIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleRightIvClick() {
        // Trimmed, so input made only of spaces counts as empty and is rejected below; the format
        // of the time is not checked.
        String timeStr = timeEt.getText().toString().trim();
        // Both a non-null devInfoBean and a non-empty getSChar are needed, and that value is used
        // as the device serial.
        if (MainActivity.devInfoBean != null && !TextUtils.isEmpty(MainActivity.devInfoBean.getSChar())) {
            if (TextUtils.isEmpty(timeStr)) {
                Utils.showToast(SetDataUploadTimeActivity.this, "请输入时间！！！");
            } else {
                showWaittingProgressDialog("正在设置数据上传时间点，请稍后……");
                ThreadPoolManager.getInstance().addTask(new SetDataUploadTimeRunnable(MainActivity.devInfoBean.getSChar(), timeStr));
            }
        } else {
            Utils.showToast(SetDataUploadTimeActivity.this, "请先选择设备！！！");
        }
    }

    /**
     * 设置数据时间点
     */
    private class SetDataUploadTimeRunnable implements Runnable {

        /**
         * The serial and time are copied when the task is built, so later edits to the field do
         * not change what is sent.
         */
        private String devSN;
        private String timeStr;

        public SetDataUploadTimeRunnable(String devSN, String timeStr) {
            this.devSN = devSN;
            this.timeStr = timeStr;
        }

        @Override
        public void run() {
            // Waits in one-second steps until backService is non-null; an interrupt is logged and
            // the wait continues.
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            backService.setDataUploadTime(devSN, timeStr);
        }
    }

}
