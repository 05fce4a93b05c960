/*
 * Sets four alarm times on the device selected in MainActivity. The title-bar button reads the
 * four fields and puts them under Time1 to Time4. It sends at once when all four are filled, and
 * asks in a dialog first when some are blank. setAlarmMode shows a waiting dialog and queues
 * SetAlarmModeRunnable, which waits for the inherited backService and calls setAlarmMode on it.
 * The result comes back as an EventBusMsg: success closes the screen, and any failure only closes
 * the dialog and shows the error text.
 */
package com.meldatia.meldatia.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.utils.DialogUtil;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmModeActivity extends BaseCommonAppCompatActivity {
    @BindView(R.id.time1_et)
    EditText time1Et;
    @BindView(R.id.time2_et)
    EditText time2Et;
    @BindView(R.id.time3_et)
    EditText time3Et;
    @BindView(R.id.time4_et)
    EditText time4Et;
    private AlertDialog dialog;

    /**
     * Handles the alarm-mode results plus the shared unknown-error event. Success reads no bundle,
     * and the failure cases read "Err" or "err" as each event supplies it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventBusMsg msg) {
        super.onEvent(msg);

        Bundle bundle = msg.getData();
        switch (msg.what) {
            case EventBusMsg.EVENT_TYPE_SET_ALARM_MODE_SUCCEED:
                Utils.showToast(this, "设置闹钟模式成功！！！");
                closeWaittingProgressDialog();
                AlarmModeActivity.this.finish();
                break;
            case EventBusMsg.EVENT_TYPE_SET_ALARM_MODE_FAIL:
                Utils.showToast(this, bundle.getString("Err"));
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_SET_ALARM_MODE_IOEXCEPTION:
                String err = bundle.getString("err");
                Utils.showToast(this, err);
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_UNKOWN_ERROR:
                String errStr = bundle.getString("Err");
                Utils.showToast(this, errStr);
                closeWaittingProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_mode;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText("设置闹钟模式");
        layoutTitleRightIv.setVisibility(View.VISIBLE);
    }

    /**
     * The fields are checked in order, and the first badly formatted one stops the click with a
     * toast, so nothing is sent. Blank fields are sent as "0" and named in the prompt. Example: if
     * only time1 and time3 are blank, the prompt reads "闹钟一,闹钟三" followed by the warning text.
     */
    @Override
    protected void onTitleRightIvClick() {
        // A selected device with a non-empty serial is required; without one, only a toast is
        // shown.
        if (MainActivity.devInfoBean != null
                && !TextUtils.isEmpty(MainActivity.devInfoBean.getSChar())) {
            Map<String, String> alarmMap = new HashMap<>();

            String time1 = time1Et.getText().toString().trim();
            String time2 = time2Et.getText().toString().trim();
            String time3 = time3Et.getText().toString().trim();
            String time4 = time4Et.getText().toString().trim();

            StringBuilder promptSB = new StringBuilder();
            if (TextUtils.isEmpty(time1)) {
                alarmMap.put("Time1", "0");//传"0"意味禁用
                promptSB.append("闹钟一");
            } else {
                // Utils.isTimeFormat decides what counts as a valid time. A field that fails it
                // ends the whole click before any dialog or task starts.
                if (Utils.isTimeFormat(time1)) {
                    alarmMap.put("Time1", time1);
                } else {
                    Utils.showToast(this, "闹钟一格式不正确，请重新输入！");
                    return;
                }
            }
            if (TextUtils.isEmpty(time2)) {
                alarmMap.put("Time2", "0");//传"0"意味禁用
                promptSB.append(",闹钟二");
            } else {
                if (Utils.isTimeFormat(time2)) {
                    alarmMap.put("Time2", time2);
                } else {
                    Utils.showToast(this, "闹钟二格式不正确，请重新输入！");
                    return;
                }
            }
            if (TextUtils.isEmpty(time3)) {
                alarmMap.put("Time3", "0");//传"0"意味禁用
                promptSB.append(",闹钟三");
            } else {
                if (Utils.isTimeFormat(time3)) {
                    alarmMap.put("Time3", time3);
                } else {
                    Utils.showToast(this, "闹钟三格式不正确，请重新输入！");
                    return;
                }
            }
            if (TextUtils.isEmpty(time4)) {
                alarmMap.put("Time4", "0");//传"0"意味禁用
                promptSB.append(",闹钟四");
            } else {
                if (Utils.isTimeFormat(time4)) {
                    alarmMap.put("Time4", time4);
                } else {
                    Utils.showToast(this, "闹钟四格式不正确，请重新输入！");
                    return;
                }
            }
            // The warning is appended only when at least one field was blank, so a non-empty
            // builder means the user must confirm first.
            if (promptSB.length() > 0) {
                promptSB.append("没有输入，继续下发指令，将清除这些天的设置，是否继续？");
            }

            if (promptSB.length() > 0) {
                // Built anew on each click, so it names and sends what the screen holds now.
                dialog = DialogUtil.showSetWeekModeOrAlarmModePromptDialog(this, null, promptSB.toString(), new DialogUtil.ISetWeekModeOrAlarmModePromptDialogCallback() {
                    @Override
                    public void onCallback() {
                        setAlarmMode(alarmMap);
                    }
                });
            } else {
                // All four fields held valid times, so the command goes out without a prompt.
                setAlarmMode(alarmMap);
            }
        } else {
            Utils.showToast(this, "请先选择设备！！！");
        }
    }

    /**
     * Reads the serial again at send time, so after the dialog it uses whatever device
     * MainActivity holds at that moment.
     */
    private void setAlarmMode(Map<String, String> alarmMap) {
        showWaittingProgressDialog("正在设置闹钟模式，请稍后……");
        ThreadPoolManager.getInstance().addTask(new SetAlarmModeRunnable(MainActivity.devInfoBean.getSChar(), alarmMap));
    }

    /**
     * Carries the serial and the map, both built on the UI thread, over to the pool thread.
     */
    private class SetAlarmModeRunnable implements Runnable {
        private String devSN;
        private Map<String, String> alarmMap;

        public SetAlarmModeRunnable(String devSN, Map<String, String> alarmMap) {
            this.devSN = devSN;
            this.alarmMap = alarmMap;
        }

        @Override
        public void run() {
            // Waits with no time limit, checking once a second, until backService is set. An
            // interrupt is only printed and the wait goes on.
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The outcome of this call reaches the screen only through the events handled in
            // onEvent.
            backService.setAlarmMode(devSN, alarmMap);
        }
    }
}
