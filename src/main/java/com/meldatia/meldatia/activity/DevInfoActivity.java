/*
 * Shows a device's serial and name taken from the starting intent, lets the user edit the name in
 * a dialog, and sends the edited name to the background service on confirm. The dialog callback
 * only changes the name text view. Confirm sends whatever that view holds from a pool thread, and
 * the outcome returns as an event on the main thread. devName holds the last name confirmed by a
 * success event, and both back and the title's left button return it to the caller before
 * finishing.
 */
package com.meldatia.meldatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.dialog.ModifyDevNameDialog;
import com.meldatia.meldatia.utils.DialogUtil;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevInfoActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.dev_sn_tv)
    TextView devSnTv;
    @BindView(R.id.dev_name_tv)
    TextView devNameTv;

    /**
     * Kept so the same dialog instance is passed back to DialogUtil on each click and can be
     * dismissed in onDestroy.
     */
    private ModifyDevNameDialog modifyDevNameDialog;

    /**
     * Starts as the intent's value and is replaced by the text view's content on each success
     * event. Failed attempts leave it unchanged, so the result still carries the previous name.
     */
    private String devName;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg) {
        super.onEvent(eventBusMsg);
        switch (eventBusMsg.what) {
            case EventBusMsg.EVENT_TYPE_MODIFY_DEV_NAME_SUCCEED:
                devName = devNameTv.getText().toString();
                Utils.showToast(this, "修改设备名字成功！");
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_MODIFY_DEV_NAME_FAIL:
                Utils.showToast(this, "修改设备名字失败！");
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_MODIFY_DEV_NAME_IOEXCEPTION:
                // The IO-error event carries its message under the key "err" in the event's
                // bundle.
                Utils.showToast(this, eventBusMsg.getData().getString("err"));
                closeWaittingProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Either extra may be missing. getStringExtra then yields null, and setText shows empty text.
     */
    private void initData() {
        Intent intent = getIntent();
        String devSN = intent.getStringExtra("devSN");
        devName = intent.getStringExtra("devName");

        refreshDevInfoView(devSN, devName);

    }

    private void refreshDevInfoView(String devSN, String devName) {
        devSnTv.setText(devSN);
        devNameTv.setText(devName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_info;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText("设备信息");
    }

    @Override
    @OnClick({R.id.confirm_tv, R.id.dev_name_rl})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.confirm_tv:
                showWaittingProgressDialog("正在修改设备名字，请稍后……");
                // Sends the name currently shown, which is either the dialog's last result or the
                // original name. The serial comes from MainActivity.devInfoBean, not from the
                // intent extra.
                ThreadPoolManager.getInstance().addTask(new ModifyDevNameRunnable(MainActivity.devInfoBean.getSChar(), devNameTv.getText().toString()));
                break;
            case R.id.dev_name_rl:
                // The callback only updates the text view. Nothing reaches the device until
                // confirm is pressed.
                modifyDevNameDialog = DialogUtil.showModifyDevNameDialog(this, modifyDevNameDialog, devNameTv.getText().toString(), new DialogUtil.IModifyDevNameCallback() {
                    @Override
                    public void modifyDevNameCallback(String devName) {
                        LogUtil.e(devName);
                        devNameTv.setText(devName);
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Returns devName in the "devName" extra with MainActivity.RESULT_CODE_DEV_INFO, then
     * finishes. Both exit paths call this instead of the default back handling.
     */
    private void setModifyDevNameResult() {
        Intent intent = new Intent();
        intent.putExtra("devName", devName);
        setResult(MainActivity.RESULT_CODE_DEV_INFO, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        setModifyDevNameResult();
    }

    @Override
    protected void onTitleLeftBtnClick() {
        setModifyDevNameResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it was ever created, so it does not outlive the activity's
        // window.
        if (modifyDevNameDialog != null) {
            modifyDevNameDialog.dismiss();
        }
    }

    /**
     * Holds the serial and name captured on the UI thread, so the worker thread reads no views.
     */
    private class ModifyDevNameRunnable implements Runnable {
        private String devSN;
        private String devName;

        public ModifyDevNameRunnable(String devSN, String devName) {
            this.devSN = devSN;
            this.devName = devName;
        }

        @Override
        public void run() {
            // Polls once a second until backService is set, then issues the request, whose result
            // arrives later through onEvent. An interrupt is only printed, and polling continues.
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            backService.modifyDevName(devSN, devName);
        }
    }
}
