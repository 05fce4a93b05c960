/*
 * Lets the user bind a device by its serial number and password. A click checks both fields, shows
 * a waiting dialog and queues AddDevRunnable on the thread pool. The runnable waits for the
 * inherited backService and then calls bindDev on it. The outcome comes back later as an
 * EventBusMsg on the main thread, where onEvent closes the dialog and shows a toast.
 */
package com.meldatia.meldatia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.dev_sn_et)
    EditText devSnEt;
    @BindView(R.id.dev_pwd_et)
    EditText devPwdEt;
    @BindView(R.id.confirm_add_tv)
    TextView confirmAddTv;

    /**
     * Handles only the three add-device results. The failure cases read different bundle keys,
     * "Err" for a refused bind and "err" for an I/O failure, so each key must match what the
     * sender puts in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventBusMsg msg) {
        super.onEvent(msg);

        Bundle bundle = msg.getData();
        switch (msg.what) {
            // The screen is not finished on success; only the dialog is closed, and the input
            // fields keep their text.
            case EventBusMsg.EVENT_TYPE_ADD_DEV_SUCCEED://绑定成功
                Utils.showToast(this, "添加设备成功！");
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_ADD_DEV_FAIL://绑定失败
                closeWaittingProgressDialog();
                Utils.showToast(this, bundle.getString("Err"));
                break;
            case EventBusMsg.EVENT_TYPE_ADD_DEV_IOEXCEPTION:
                closeWaittingProgressDialog();
                Utils.showToast(this, bundle.getString("err"));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText(R.string.add_device);
    }

    @OnClick(R.id.confirm_add_tv)
    public void onViewClicked() {
        String devSNStr = devSnEt.getText().toString().trim();
        String devPwdStr = devPwdEt.getText().toString().trim();

        // Both values were trimmed, so input made only of spaces counts as empty and no task is
        // queued.
        if (TextUtils.isEmpty(devSNStr)) {
            Utils.showToast(AddDeviceActivity.this, "请输入设备号！！！");
        } else if (TextUtils.isEmpty(devPwdStr)) {
            Utils.showToast(AddDeviceActivity.this, "请输入设备密码！！！");
        } else {
            showWaittingProgressDialog("正在添加设备，请稍后……");
            ThreadPoolManager.getInstance().addTask(new AddDevRunnable(devSNStr, devPwdStr));
        }
    }

    /**
     * Holds the trimmed values from the moment of the click, so later edits to the fields do not
     * change what is sent.
     */
    private class AddDevRunnable implements Runnable {
        private String devSNStr;
        private String devPwdStr;

        public AddDevRunnable(String devSNStr, String devPwdStr) {
            this.devSNStr = devSNStr;
            this.devPwdStr = devPwdStr;
        }

        @Override
        public void run() {
            // 等待后台服务绑定完成
            while (backService == null) {
                // Polls once a second with no time limit; an interrupt is swallowed and the loop
                // keeps waiting.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }

            // Runs on a pool thread and nothing is returned here. The screen learns the outcome
            // from the add-device events handled in onEvent.
            backService.bindDev(devSNStr, devPwdStr);
        }
    }
}
