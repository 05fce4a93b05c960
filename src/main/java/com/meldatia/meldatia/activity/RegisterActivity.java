/*
 * Registers a device group and user account from six text fields. register trims the fields,
 * checks them in order and checks the network, then shows a waiting dialog and queues a
 * RegisterRunnable on the thread pool. The outcome returns through onEvent. On success the
 * username goes back to the caller under LoginActivity.RESULT_CODE_REGISTER and the screen closes;
 * on failure the err text is shown and the dialog is closed.
 */
package com.meldatia.meldatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.tcp.NetManager;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.activity_register_dev_group_et)
    EditText devGroupEt;
    @BindView(R.id.activity_register_dev_sn_et)
    EditText devSnEt;
    @BindView(R.id.activity_register_dev_pwd_et)
    EditText devPwdEt;
    @BindView(R.id.activity_register_new_group_et)
    EditText newGroupEt;
    @BindView(R.id.activity_register_username_et)
    EditText usernameEt;
    @BindView(R.id.activity_register_pwd_et)
    EditText pwdEt;
    @BindView(R.id.activity_register_register_btn)
    TextView registerBtn;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg event) {
        super.onEvent(event);
        Bundle bundle = event.getData();
        switch (event.what) {
            case EventBusMsg.EVENT_TYPE_REGISTER_SUCCEED:
                // The username is read from the field again when the reply arrives, so it is the
                // text shown at that moment, not necessarily the value that was sent.
                String username = usernameEt.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("username", username);
                setResult(LoginActivity.RESULT_CODE_REGISTER, intent);
                finish();
                break;

            case EventBusMsg.EVENT_TYPE_REGISTER_FAIL:
                String err = bundle.getString("err");
                Utils.showToast(this, err);
                closeWaittingProgressDialog();
                break;

            case EventBusMsg.EVENT_TYPE_REGISTER_IOEXCEPTION:
                err = bundle.getString("err");
                Utils.showToast(this, err);
                closeWaittingProgressDialog();
                break;

            default:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {

    }

    private void register() {
        String devGroup = devGroupEt.getText().toString().trim();
        String devSN = devSnEt.getText().toString().trim();
        String devPwd = devPwdEt.getText().toString().trim();
        String newGroup = newGroupEt.getText().toString().trim();
        String userName = usernameEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();

        // Only the first empty field is reported: if both the group and the serial are empty, only
        // the group message appears, and nothing is sent until every field has text.
        if (TextUtils.isEmpty(devGroup)) {
            Utils.showToast(this, "请输入设备组名！");
        } else if (TextUtils.isEmpty(devSN)) {
            Utils.showToast(this, "请输入串号！");
        } else if (TextUtils.isEmpty(devPwd)) {
            Utils.showToast(this, "请输入设备密码！");
        } else if (TextUtils.isEmpty(newGroup)) {
            Utils.showToast(this, "请输入新组名！");
        } else if (TextUtils.isEmpty(userName)) {
            Utils.showToast(this, "请输入用户名！");
        } else if (TextUtils.isEmpty(pwd)) {
            Utils.showToast(this, "请输入密码！");
        } else if (!NetManager.instance().isNetworkConnected()) {
            Utils.showToast(this, R.string.network_unconnected);
        } else {
            showWaittingProgressDialog("正在注册，请稍后……");
            ThreadPoolManager.getInstance().addTask(new RegisterRunnable(devGroup, devSN, devPwd, newGroup, userName, pwd));
        }
    }

    @OnClick({R.id.activity_register_register_btn})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.activity_register_register_btn:
                register();
                break;

            default:
                break;
        }
    }

    /**
     * Holds the values captured when the user tapped register, so later edits to the fields do not
     * change the request in flight.
     */
    private class RegisterRunnable implements Runnable {

        private String devGroup;
        private String devSN;
        private String devPwd;
        private String newGroup;
        private String userName;
        private String pwd;

        public RegisterRunnable(String devGroup, String devSN, String devPwd, String newGroup, String userName, String pwd) {
            this.devGroup = devGroup;
            this.devSN = devSN;
            this.devPwd = devPwd;
            this.newGroup = newGroup;
            this.userName = userName;
            this.pwd = pwd;
        }

        @Override
        public void run() {
            // Polls every 500 ms until backService is set; an interrupt is ignored and waiting
            // continues.
            while (backService == null) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }

            backService.register(devGroup, devSN, devPwd, newGroup, userName, pwd);
        }
    }
}
