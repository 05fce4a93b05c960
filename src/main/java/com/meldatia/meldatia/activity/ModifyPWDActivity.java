/*
 * Lets the user change their password. The confirm button runs modifyPwd, which checks the three
 * trimmed inputs, shows a waiting dialog and queues a ModifyPwdRunnable on the shared thread pool.
 * That task waits for backService and asks it to change the password off the UI thread. The result
 * comes back as an EventBusMsg handled on the main thread by onEvent, which closes the dialog and
 * shows a toast; on success it also saves the new password through MeldaTiaSP when the account is
 * remembered.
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
import com.meldatia.meldatia.utils.MeldaTiaSP;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPWDActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.activity_modify_pwd_oldpwd_et)
    EditText oldpwdEt;
    @BindView(R.id.activity_modify_pwd_newpwd_et)
    EditText newpwdEt;
    @BindView(R.id.activity_modify_pwd_confirmpwd_et)
    EditText confirmpwdEt;
    @BindView(R.id.activity_modify_pwd_confirm_tv)
    TextView confirmTv;

    /**
     * Holds the last new password submitted by modifyPwd. It is set before the task is queued so
     * that onEvent can store it when the success message arrives.
     */
    private String newPwdStr;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    private MeldaTiaSP meldaTiaSP;

    @Override
    protected void initView() {
        layoutTitleTv.setText(R.string.modify_pwd);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        meldaTiaSP = new MeldaTiaSP(this);

    }

    @OnClick(R.id.activity_modify_pwd_confirm_tv)
    public void onViewClicked() {
        modifyPwd();

    }

    private void modifyPwd() {

        String oldPwdStr = oldpwdEt.getText().toString().trim();
        newPwdStr = newpwdEt.getText().toString().trim();
        String confirmNewPwdStr = confirmpwdEt.getText().toString().trim();

        // The checks run in order and stop at the first failure with a toast: empty old password,
        // then empty new password, then a mismatch. For example, new "abc" and confirm "abc "
        // pass, because both are trimmed first.
        if (TextUtils.isEmpty(oldPwdStr)) {
            Utils.showToast(ModifyPWDActivity.this, "请输入旧密码！");
        } else if (TextUtils.isEmpty(newPwdStr)) {
            Utils.showToast(ModifyPWDActivity.this, "请输入新密码！");
        } else if (!confirmNewPwdStr.equals(newPwdStr)) {
            Utils.showToast(ModifyPWDActivity.this, "两次输入的密码不一样！");
        } else {
            // The dialog stays up until onEvent receives a success or IO exception message for
            // this request.
            showWaittingProgressDialog("正在修改密码，请稍后……");
            ThreadPoolManager.getInstance().addTask(new ModifyPwdRunnable(oldPwdStr, newPwdStr));

        }

    }

    private class ModifyPwdRunnable implements Runnable {
        private String oldPwd;
        private String newPwd;

        public ModifyPwdRunnable(String oldPwd, String newPwd) {
            this.oldPwd = oldPwd;
            this.newPwd = newPwd;
        }

        @Override
        public void run() {

            // Polls once per second until backService has been set, so the request is sent only
            // once the service is available. An interrupt is only logged, and polling then
            // continues.
            while (true) {
                if (backService != null) {
                    break;
                } else {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            backService.modifyPwd(oldPwd, newPwd);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventBusMsg msg) {

        super.onEvent(msg);

        // Message types not listed here get no handling beyond super.onEvent.
        switch (msg.what) {
            case EventBusMsg.EVENT_TYPE_MODIFY_PWD_SUCCEED:
                boolean isRememberMyAccount = meldaTiaSP.getIsRememberMyAccount();
                if (isRememberMyAccount) {
                    meldaTiaSP.setPassword(newPwdStr);
                }
                closeWaittingProgressDialog();
                Utils.showToast(this, "密码修改成功！");
                break;
            case EventBusMsg.EVENT_TYPE_MODIFY_PWD_IOEXCEPTION:
                String err = msg.getData().getString("err");
                Utils.showToast(this, err);
                closeWaittingProgressDialog();
                break;
            default:
                break;
        }

    }
}
