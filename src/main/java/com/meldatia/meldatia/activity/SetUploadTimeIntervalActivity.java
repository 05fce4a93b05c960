/*
 * Lets the user set the upload time interval for the device selected in MainActivity.devInfoBean.
 * The title bar's right icon rejects the tap when no device is chosen or the interval field is
 * empty. Otherwise it shows a waiting dialog and queues a SetUploadTimeIntervalRunnable, which
 * waits for backService and calls setUploadTimeInterval with the trimmed text. Results arrive on
 * the main thread as EventBusMsg events; onEvent closes the dialog and finishes on success or
 * shows the error text.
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

public class SetUploadTimeIntervalActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.time_interval_et)
    EditText timeIntervalEt;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // The base handler sees each message first; this screen acts only on the three interval
        // types.
        super.onEvent(msg);
        Bundle data = msg.getData();
        switch (msg.what) {
            case EventBusMsg.EVENT_TYPE_SET_UPLOAD_TIME_INTERVAL_SUCCEED:
                Utils.showToast(SetUploadTimeIntervalActivity.this, "设置上传时间间隔成功!");
                closeWaittingProgressDialog();
                // The screen closes only on success; on errors it stays open for another attempt.
                finish();
                break;
            case EventBusMsg.EVENT_TYPE_SET_UPLOAD_TIME_INTERVAL_FAIL:
                // The fail case uses key "Err" and the IO-exception case uses "err", so the two
                // need different spellings on the sending side.
                String errMsg = data.getString("Err");
                Utils.showToast(SetUploadTimeIntervalActivity.this, errMsg);
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_SET_UPLOAD_TIME_INTERVAL_IOEXCEPTION:
                errMsg = data.getString("err");
                Utils.showToast(SetUploadTimeIntervalActivity.this, errMsg);
                closeWaittingProgressDialog();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_upload_time_interval;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText(R.string.set_upload_time_interval);
        // The right icon is the only submit action on this screen.
        layoutTitleRightIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleRightIvClick() {
        // The value is sent as text; no number parsing or range check happens here, only the
        // emptiness check below.
        String timeIntervalStr = timeIntervalEt.getText().toString().trim();
        // Device selection requires a non-null devInfoBean with a non-empty getSChar, which
        // becomes the serial sent to the device.
        if (MainActivity.devInfoBean != null && !TextUtils.isEmpty(MainActivity.devInfoBean.getSChar())) {
            if (TextUtils.isEmpty(timeIntervalStr)) {
                Utils.showToast(SetUploadTimeIntervalActivity.this, "请输入时间间隔！！！");
            } else {
                showWaittingProgressDialog("正在设置上传时间间隔，请稍后……");
                ThreadPoolManager.getInstance().addTask(new SetUploadTimeIntervalRunnable(MainActivity.devInfoBean.getSChar(), timeIntervalStr));
            }
        } else {
            Utils.showToast(SetUploadTimeIntervalActivity.this, "请先选择设备！！！");
        }
    }

    /**
     * 设置上传时间间隔
     */
    private class SetUploadTimeIntervalRunnable implements Runnable {

        /**
         * Both values are fixed when the task is created, so the request reflects the input at the
         * moment of the tap.
         */
        private String devSN;
        private String timeIntervalStr;

        public SetUploadTimeIntervalRunnable(String devSN, String timeIntervalStr) {
            this.devSN = devSN;
            this.timeIntervalStr = timeIntervalStr;
        }

        @Override
        public void run() {
            // Polls every second until backService is non-null; an interrupted sleep is logged and
            // polling goes on.
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            backService.setUploadTimeInterval(devSN, timeIntervalStr);
        }
    }
}
