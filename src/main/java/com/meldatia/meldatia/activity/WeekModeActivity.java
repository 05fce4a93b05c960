/*
 * Collects a value for each of the seven weekdays, checks each one, and sends the device's SChar
 * with a Week1 to Week7 map to backService.setWeekMode on a ThreadPoolManager thread. If any day
 * was left blank, a confirmation dialog must be accepted first, and blank days are sent as "0".
 * Replies arrive as EventBusMsg events on the main thread. Success closes the progress dialog and
 * finishes the screen, while the other handled types show a message and keep the inputs. The
 * device is read from the static MainActivity.devInfoBean at click time.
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

public class WeekModeActivity extends BaseCommonAppCompatActivity {

    /**
     * One field per weekday: the prompts tie week1Et to Monday through week7Et to Sunday, and each
     * field feeds the map key with the same number.
     */
    @BindView(R.id.week1_et)
    EditText week1Et;
    @BindView(R.id.week2_et)
    EditText week2Et;
    @BindView(R.id.week3_et)
    EditText week3Et;
    @BindView(R.id.week4_et)
    EditText week4Et;
    @BindView(R.id.week5_et)
    EditText week5Et;
    @BindView(R.id.week6_et)
    EditText week6Et;
    @BindView(R.id.week7_et)
    EditText week7Et;

    private AlertDialog dialog;

    /**
     * Runs on the main thread, so it can touch views and dialogs directly; super.onEvent runs
     * first for every event. Each handled case closes the progress dialog opened in
     * onTitleRightIvClick, but only success calls finish(), so after a failure the entered values
     * stay for a retry.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        super.onEvent(eventBusMsg);
        Bundle bundle = eventBusMsg.getData();
        switch (eventBusMsg.what) {
            case EventBusMsg.EVENT_TYPE_SET_WEEK_MODE_SUCCEED:
                Utils.showToast(this, "设置星期模式成功！！！");
                closeWaittingProgressDialog();
                finish();
                break;
            case EventBusMsg.EVENT_TYPE_SET_WEEK_MODE_FAIL:
                Utils.showToast(this, bundle.getString("Err"));
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_SET_WEEK_MODE_IOEXCEPTION:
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
        return R.layout.activity_week_mode;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText(R.string.set_week_mode);
        layoutTitleRightIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleRightIvClick() {
        // A device must be selected first: without devInfoBean, or with an empty SChar, nothing is
        // checked or sent and only a toast is shown.
        if (MainActivity.devInfoBean != null && !TextUtils.isEmpty(MainActivity.devInfoBean.getSChar())) {
            // Final so the confirmation callback below can capture it; it is filled key by key,
            // Week1 to Week7, as each day passes its check.
            final Map<String, String> weekMap = new HashMap<>();
            String week1 = week1Et.getText().toString().trim();
            String week2 = week2Et.getText().toString().trim();
            String week3 = week3Et.getText().toString().trim();
            String week4 = week4Et.getText().toString().trim();
            String week5 = week5Et.getText().toString().trim();
            String week6 = week6Et.getText().toString().trim();
            String week7 = week7Et.getText().toString().trim();

            // Collects the names of blank days. Only Monday is appended without a leading comma,
            // so with Monday and Wednesday blank it reads "星期一,星期三" before the warning is added.
            StringBuilder promptSB = new StringBuilder();
            //检查数据格式
            if (TextUtils.isEmpty(week1)) {
                weekMap.put("Week1", "0");
                promptSB.append("星期一");
            } else if (!Utils.isTimeFormat(week1)) {
                Utils.showToast(this, "星期一格式不正确，请重新输入！");
                return;
            } else {
                weekMap.put("Week1", week1);
            }
            if (TextUtils.isEmpty(week2)) {
                weekMap.put("Week2", "0");
                promptSB.append(",星期二");
            } else if (!Utils.isTimeFormat(week2)) {
                Utils.showToast(this, "星期二格式不正确，请重新输入！");
                return;
            } else {
                weekMap.put("Week2", week2);
            }
            if (TextUtils.isEmpty(week3)) {
                weekMap.put("Week3", "0");
                promptSB.append(",星期三");
            } else if (!Utils.isTimeFormat(week3)) {
                Utils.showToast(this, "星期三格式不正确，请重新输入！");
                return;
            } else {
                weekMap.put("Week3", week3);
            }
            if (TextUtils.isEmpty(week4)) {
                weekMap.put("Week4", "0");
                promptSB.append(",星期四");
            } else if (!Utils.isTimeFormat(week4)) {
                Utils.showToast(this, "星期四格式不正确，请重新输入！");
                return;
            } else {
                weekMap.put("Week4", week4);
            }
            if (TextUtils.isEmpty(week5)) {
                weekMap.put("Week5", "0");
                promptSB.append(",星期五");
            } else if (!Utils.isTimeFormat(week5)) {
                Utils.showToast(this, "星期五格式不正确，请重新输入！");
                return;
            } else {
                weekMap.put("Week5", week5);
            }
            if (TextUtils.isEmpty(week6)) {
                weekMap.put("Week6", "0");
                promptSB.append(",星期六");
            } else if (!Utils.isTimeFormat(week6)) {
                Utils.showToast(this, "星期六格式不正确，请重新输入！");
                return;
            } else {
                weekMap.put("Week6", week6);
            }
            if (TextUtils.isEmpty(week7)) {
                weekMap.put("Week7", "0");
                promptSB.append(",星期天");
            } else if (!Utils.isTimeFormat(week7)) {
                Utils.showToast(this, "星期天格式不正确，请重新输入！");
                return;
            } else {
                weekMap.put("Week7", week7);
            }
            // The warning suffix is added only when at least one day was blank, so the length test
            // below still tells whether to ask.
            if (promptSB.length() > 0) {
                promptSB.append("没有输入，继续下发指令，将清除这些天的设置，是否继续？");
            }

            // With blank days, the task is queued only from the dialog's confirm callback; with
            // none, it is queued at once. Both paths show the progress dialog first, so onEvent
            // has one to close.
            if (promptSB.length() > 0) {
                //有的天没有输入数据，弹出一个对话框让用户确认是否继续，如果继续，按照上面输入的正常设置
                dialog = DialogUtil.showSetWeekModeOrAlarmModePromptDialog(this, null, promptSB.toString(), new DialogUtil.ISetWeekModeOrAlarmModePromptDialogCallback() {
                    @Override
                    public void onCallback() {
                        //点确定后，在子线程中调用后台服务设置星期模式
                        showWaittingProgressDialog("正在设置星期模式，请稍后……");
                        ThreadPoolManager.getInstance().addTask(new SetWeekModeRunnable(MainActivity.devInfoBean.getSChar(), weekMap));
                    }
                });
            } else {
                //在子线程中调用后台服务设置星期模式
                showWaittingProgressDialog("正在设置星期模式，请稍后……");
                ThreadPoolManager.getInstance().addTask(new SetWeekModeRunnable(MainActivity.devInfoBean.getSChar(), weekMap));
            }

        } else {
            Utils.showToast(this, "请先选择设备！！！");
        }
    }

    /**
     * 调用后台服务设置星期模式(网络请求，子线程中)
     */
    private class SetWeekModeRunnable implements Runnable {
        /**
         * Device id and day map are captured on the UI thread at click time, so the queued request
         * keeps those values.
         */
        private String devSN;
        private Map<String, String> weekMap;

        public SetWeekModeRunnable(String devSN, Map<String, String> weekMap) {
            this.devSN = devSN;
            this.weekMap = weekMap;
        }

        @Override
        public void run() {
            // Blocks this pool thread, checking once a second, until the base class has a
            // backService; an interrupt is printed and the wait goes on.
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Nothing is returned here; the screen reacts only to the event types handled in
            // onEvent.
            backService.setWeekMode(devSN, weekMap);
        }
    }
}
