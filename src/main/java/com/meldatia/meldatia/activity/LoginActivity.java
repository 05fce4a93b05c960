/*
 * Collects an account and password, checks that neither is blank, and passes them to the inherited
 * backService to log in. The result comes back later as EventBus messages, which onEvent handles
 * on the main thread. The MeldaTiaSP preferences object keeps the remember-account flag. When that
 * flag is set, it also stores the credentials after a successful login, and initData uses them to
 * prefill the fields. The register button opens RegisterActivity for a result whose username fills
 * the account field.
 */
package com.meldatia.meldatia.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseAppCompatActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.tcp.NetManager;
import com.meldatia.meldatia.utils.MeldaTiaSP;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseAppCompatActivity {

    /**
     * Both codes are 0, and Activity.RESULT_CANCELED is also 0, so onActivityResult also relies on
     * a non-null Intent to accept a reply.
     */
    public static final int REQUEST_CODE_REGISTER = 0;
    public static final int RESULT_CODE_REGISTER = 0;
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.register_ib)
    ImageButton registerIb;
    @BindView(R.id.login_ib)
    ImageButton loginIb;
    private String accountStr;
    private String pwdStr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.register_ib, R.id.login_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_ib:
                Toast.makeText(this, "register", Toast.LENGTH_LONG).show();
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), REQUEST_CODE_REGISTER);
                break;
            case R.id.login_ib:
                login();
                break;
        }
    }

    private void login() {
        // Both values are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        accountStr = accountEt.getText().toString().trim();
        pwdStr = pwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(accountStr)) {
            Utils.showToast(this, "请输入账号！！！");
            return;
        }
        if (TextUtils.isEmpty(pwdStr)) {
            Utils.showToast(this, "请输入密码！！！");
            return;
        }
        // With no network the progress dialog is never shown, so there is nothing to close later.
        if (!NetManager.instance().isNetworkConnected()) {
            Utils.showToast(this, R.string.network_unconnected);
        } else {
            // The dialog stays open until onEvent receives a connect-failure, login-success,
            // login-fail or IO-exception event, and each of those cases closes it.
            showWaittingProgressDialog("正在登陆，请稍后……");
            LogUtil.e("backService == null?:" + (backService == null));
            backService.login(accountStr, pwdStr);
        }
    }

    private MeldaTiaSP meldaTiaSP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setListener runs before initData, so the setChecked call in initData goes through the
        // listener. By then meldaTiaSP has already been assigned at the start of initData, so the
        // listener can use it.
        setListener();
        initData();
    }

    @BindView(R.id.remember_my_account_checkbox)
    CheckBox rememberMyAccountCheckbox;

    private void setListener() {
        rememberMyAccountCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {// 记住密码
                    meldaTiaSP.setIsRememberMyAccount(true);
                } else {
                    meldaTiaSP.setIsRememberMyAccount(false);
                }
            }
        });
    }

    private void initData() {
        requestReadAndWriteExternalStorage();
        // It must be created before the checkbox state is synced below, because that sync can fire
        // the listener, which writes to meldaTiaSP.
        meldaTiaSP = new MeldaTiaSP(this);
        boolean isRememberMyAccount = meldaTiaSP.getIsRememberMyAccount();
        if (isRememberMyAccount) {
            accountEt.setText(meldaTiaSP.getAccount());
            // Moves the cursor to the end of the prefilled account text.
            accountEt.setSelection(accountEt.getText().toString().length());
            pwdEt.setText(meldaTiaSP.getPassword());

        }
        // setChecked is only called when the state differs, so the listener writes the flag back
        // only on a real change.
        if (rememberMyAccountCheckbox.isChecked() != isRememberMyAccount) {
            rememberMyAccountCheckbox.setChecked(isRememberMyAccount);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled RegisterActivity that returned no data is skipped here even though its
        // result code matches.
        if (requestCode == REQUEST_CODE_REGISTER && resultCode == RESULT_CODE_REGISTER && data != null) {
            String userName = data.getStringExtra("username");
            accountEt.setText(userName);
        }
    }

    private void requestReadAndWriteExternalStorage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value that onRequestPermissionsResult matches in its case 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array is treated as a denial, so the user still gets the
                // toast saying log files will not be written to the SD card.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Utils.showToast(this, "你拒绝写SD卡权限，将不会在SD卡记录日志文件！");

                }
                break;
            default:
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {
        // The base class handles the message first, and then this screen reacts to the
        // login-related types.
        super.onEvent(msg);
        Bundle bundle = msg.getData();

        switch (msg.what) {
            case EventBusMsg.EVENT_TYPE_CONNECT_SEVER_FAIL:
                Toast.makeText(this, "连接服务器失败，请检查您的网络！", Toast.LENGTH_LONG).show();
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_LOGIN_SUCCEED:
                // The credentials are read again from the fields rather than from accountStr and
                // pwdStr, and they are saved only when the remember flag is set at the time the
                // event arrives.
                boolean isRememberMyAccount = meldaTiaSP.getIsRememberMyAccount();
                if (isRememberMyAccount) {
                    meldaTiaSP.setAccount(accountEt.getText().toString().trim());
                    meldaTiaSP.setPassword(pwdEt.getText().toString().trim());
                }
                // MeldaTiaData receives the account and password whether or not the remember flag
                // is set.
                MeldaTiaData.getInstance().setUserName(accountEt.getText().toString().trim());
                MeldaTiaData.getInstance().setPassword(pwdEt.getText().toString().trim());
                Utils.showToast(this, "登录成功");
                closeWaittingProgressDialog();
                startActivity(new Intent(this, MainActivity.class));
                // Calling finish after starting MainActivity takes the login screen off the back
                // stack.
                finish();
                break;
            case EventBusMsg.EVENT_TYPE_LOGIN_FAIL:
                // Failure events carry their message under "errMsg", while IO-exception events use
                // "err".
                String errMsg = bundle.getString("errMsg");
                closeWaittingProgressDialog();
                Utils.showToast(this, errMsg);
                break;
            case EventBusMsg.EVENT_TYPE_LOGIN_IOEXCEPTION:
                String err = bundle.getString("err");
                Utils.showToast(this, err);
                closeWaittingProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Waits for backService to become non-null by polling every 500 ms, then logs in with the
     * account and password it captured when it was built.
     */
    private class LoginRunnable implements Runnable {
        private String account;
        private String pwd;

        public LoginRunnable(String account, String pwd) {
            this.account = account;
            this.pwd = pwd;
        }

        @Override
        public void run() {
            while (backService == null) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            backService.login(account, pwd);
        }
    }
}
