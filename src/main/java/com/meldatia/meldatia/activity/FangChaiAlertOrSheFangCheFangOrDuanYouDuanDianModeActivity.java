/*
 * One screen sets one of three on/off device switches, chosen by the "type" intent extra. initView
 * picks the title, label text, TCP command and waiting text for that type, and shows the title's
 * right icon. Tapping that icon checks that a device serial is set, then sends the command with
 * the toggle state through a pooled task to backService. Results return as events: a success toast
 * finishes the screen, while a failure or IO error only shows its message.
 */
package com.meldatia.meldatia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.tcp.TCPCommand;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FangChaiAlertOrSheFangCheFangOrDuanYouDuanDianModeActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;

    /**
     * Values of the "type" extra. There is no 2, and any value other than 0 or 1 is handled as
     * TYPE_DUAN_YOU_DUAN_DIAN_MODE.
     */
    public static final int TYPE_FANG_CHAI_ALERT = 0;
    public static final int TYPE_SHE_FANG_CHE_FANG = 1;
    public static final int TYPE_DUAN_YOU_DUAN_DIAN_MODE = 3;
    /**
     * Wire values for the switch state: a checked toggle sends ON, an unchecked one OFF.
     */
    public static final String ON = "1";
    public static final String OFF = "0";

    private int type;
    /**
     * TCP command chosen in initView. The worker task reads it when it runs, so initView must have
     * run first.
     */
    private String cmd;
    private String waittingProgressDialogText;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        super.onEvent(eventBusMsg);
        // The bundle is read only in the failure and IO-error cases.
        Bundle bundle = eventBusMsg.getData();

        switch (eventBusMsg.what) {
            case EventBusMsg.EVENT_TYPE_SET_DUAN_YOU_DUAN_DIAN_SUCCEED:
                Utils.showToast(this, "设置断油断电成功！！！");
                finish();
                break;
            case EventBusMsg.EVENT_TYPE_SET_DUAN_YOU_DUAN_DIAN_FAIL:
                // Failure events carry their message under "Err", while IO-error events use
                // lowercase "err".
                Utils.showToast(this, bundle.getString("Err"));
                break;
            case EventBusMsg.EVENT_TYPE_SET_SHE_FANG_CHE_FANG_SUCCEED:
                Utils.showToast(this, "设置设防撤防成功！！！");
                finish();
                break;
            case EventBusMsg.EVENT_TYPE_SET_SHE_FANG_CHE_FANG_FAIL:
                Utils.showToast(this, bundle.getString("Err"));
                break;
            case EventBusMsg.EVENT_TYPE_SET_FANG_CHAI_ALERT_SUCCEED:
                Utils.showToast(this, "设置防拆报警开关成功！！！");
                finish();
                break;
            case EventBusMsg.EVENT_TYPE_SET_FANG_CHAI_ALERT_FAIL:
                Utils.showToast(this, bundle.getString("Err"));
                break;
            case EventBusMsg.EVENT_TYPE_SET_FANG_CHAI_ALERT_IOEXCEPTION:
                Utils.showToast(this, bundle.getString("err"));
                break;
            case EventBusMsg.EVENT_TYPE_SET_SHE_FANG_CHE_FANG_IOEXCEPTION:
                Utils.showToast(this, bundle.getString("err"));
                break;
            case EventBusMsg.EVENT_TYPE_SET_DUAN_YOU_DUAN_DIAN_IOEXCEPTION:
                Utils.showToast(this, bundle.getString("err"));
                break;
            default:
                break;
        }
        // Runs after every event, including those this switch ignores, so any event closes the
        // waiting dialog.
        closeWaittingProgressDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fang_chai_alert;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to TYPE_FANG_CHAI_ALERT. Type 3, or an unknown value such as 2,
        // takes the last branch.
        type = getIntent().getIntExtra("type", TYPE_FANG_CHAI_ALERT);
        if (type == TYPE_FANG_CHAI_ALERT) {
            layoutTitleTv.setText(R.string.fang_chai_alert_control);
            textview.setText(R.string.fang_chai_alert_switch);
            cmd = TCPCommand.CMD_SET_FANG_CHAI_ALERT_SWITCH;
            waittingProgressDialogText = "正在设置防拆报警开关，请稍后……";
        } else if (type == TYPE_SHE_FANG_CHE_FANG) {
            layoutTitleTv.setText(R.string.she_fang_che_fang_control);
            textview.setText(R.string.she_fang_che_fang_switch);
            cmd = TCPCommand.CMD_SET_SHE_FANG_CHE_FANG;
            waittingProgressDialogText = "正在设置设防撤防开关，请稍后……";
        } else {
            layoutTitleTv.setText(R.string.duan_you_duan_dian_control);
            textview.setText(R.string.duan_you_duan_dian_switch);
            cmd = TCPCommand.CMD_SET_DUAN_YOU_DUAN_DIAN;
            waittingProgressDialogText = "正在设置断油断电开关，请稍后……";
        }
        layoutTitleRightIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleRightIvClick() {
        // Needs both a device bean and a non-empty serial. Otherwise only a toast is shown, and no
        // dialog or task starts.
        if (MainActivity.devInfoBean != null && !TextUtils.isEmpty(MainActivity.devInfoBean.getSChar())) {
            showWaittingProgressDialog(waittingProgressDialogText);
            String offOn = OFF;
            if (toggleButton.isChecked()) {
                offOn = ON;
            }
            ThreadPoolManager.getInstance().addTask(new SetFangChaiAlertSwitchOrSheFangCheFangOrDuanYouDuanDianRunnable(MainActivity.devInfoBean.getSChar(), offOn));
        } else {
            Utils.showToast(this, "请先选择设备!!!");
        }
    }

    /**
     * Captures the serial and state on the UI thread. The command itself is read from the
     * enclosing activity's cmd field at run time.
     */
    private class SetFangChaiAlertSwitchOrSheFangCheFangOrDuanYouDuanDianRunnable implements Runnable {
        private String devSN;
        private String offOn;

        public SetFangChaiAlertSwitchOrSheFangCheFangOrDuanYouDuanDianRunnable(String devSN, String offOn) {
            this.devSN = devSN;
            this.offOn = offOn;
        }

        @Override
        public void run() {
            // Waits in one-second sleeps until backService is set. Interrupts are printed, and the
            // wait continues.
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            backService.setFangChaiAlertSwitchOrSheFangCheFangOrDuanYouDuanDian(cmd, devSN, offOn);
        }
    }
}
