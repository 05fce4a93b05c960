/*
 * Lets the user type a custom command and send it to the device selected in
 * MainActivity.devInfoBean. Tapping the title bar's right icon checks the selection and the input,
 * shows a waiting dialog and queues a CustomCommandRunnable on ThreadPoolManager. That runnable
 * waits for backService and calls customCommand. The outcome comes back as EventBusMsg events
 * handled on the main thread in onEvent, which closes the dialog and either finishes the screen or
 * shows the error text.
 */
package com.meldatia.meldatia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetCustomCommandActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.custom_command_et)
    EditText customCommandEt;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // Every message goes to the base handler first; only the three custom-command types are
        // acted on here, and any other type passes through the switch untouched.
        super.onEvent(msg);
        Bundle data = msg.getData();
        switch (msg.what) {
            // On success the dialog is closed and the screen finishes, returning to the previous
            // screen.
            case EventBusMsg.EVENT_TYPE_CUSTOM_COMMAND_SUCCEED:
                Utils.showToast(this, "自定义命令成功！");
                closeWaittingProgressDialog();
                finish();
                break;
            case EventBusMsg.EVENT_TYPE_CUSTOM_COMMAND_FAIL:
                // A failure reads its text under key "Err", while the IO-exception case below
                // reads "err". Bundle keys are case-sensitive, so each must match what the sender
                // puts in.
                String err = data.getString("Err");
                Utils.showToast(this, err);
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_CUSTOM_COMMAND_IOEXCEPTION:
                err = data.getString("err");
                Utils.showToast(SetCustomCommandActivity.this, err);
                closeWaittingProgressDialog();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_custom_command;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText("自定义命令");
        // The right icon is the submit action, handled in onTitleRightIvClick.
        layoutTitleRightIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleRightIvClick() {
        String customCommand = customCommandEt.getText().toString().trim();
        // A device counts as selected only when devInfoBean exists and getSChar is non-empty; that
        // value is then passed as the device serial.
        if (MainActivity.devInfoBean != null && !TextUtils.isEmpty(MainActivity.devInfoBean.getSChar())) {
            if (TextUtils.isEmpty(customCommand)) {
                Utils.showToast(this, "请输入自定义命令！");
            } else {
                // The dialog goes up before the task is queued, and only onEvent closes it.
                showWaittingProgressDialog("正在自定义命令，请稍后……");
                ThreadPoolManager.getInstance().addTask(new CustomCommandRunnable(MainActivity.devInfoBean.getSChar(), customCommand));
            }
        } else {
            Utils.showToast(this, "请先选择设备！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills customCommandEt from the layout; the field is null until this runs.
        ButterKnife.bind(this);
    }


    /**
     * Carries the serial and command text read on the UI thread, so the worker sends the values as
     * they were at the moment of the tap.
     */
    private class CustomCommandRunnable implements Runnable {

        private String devSN;
        private String text;

        public CustomCommandRunnable(String devSN, String text) {
            this.devSN = devSN;
            this.text = text;
        }

        @Override
        public void run() {
            // Polls once a second until backService is non-null. An interrupt is only logged and
            // the loop keeps waiting.
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Runs on the pool thread, off the main thread.
            backService.customCommand(devSN, text);
        }
    }

}
