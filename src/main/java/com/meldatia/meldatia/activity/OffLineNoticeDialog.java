/*
 * Full-screen notice shown after the device has been forced offline. It displays the text passed
 * in the "msg" extra and can only be left through its login-again button, which logs out of the
 * app, opens LoginActivity and finishes this activity.
 */
package com.meldatia.meldatia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meldatia.meldatia.MeldaTiaApp;
import com.meldatia.meldatia.R;

//强制设备下线后提醒用户的登录
public class OffLineNoticeDialog extends Activity implements View.OnClickListener {

    private TextView msgTV, loginAgainTV;

    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        // 对话框不显示标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
        // The no-title feature requested above must come before this call, because Android rejects
        // window features requested after the content is set.
        setContentView(R.layout.dialog_login_another_phone);
        // Together with onKeyDown, this keeps outside taps from closing the notice.
        setFinishOnTouchOutside(false);

        String msg = getIntent().getStringExtra("msg");

        msgTV = (TextView) findViewById(R.id.dialog_login_another_phone_msg);

        msgTV.setText(msg);
        loginAgainTV = (TextView) findViewById(R.id.dialog_login_another_phone_login_again);
        loginAgainTV.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_login_another_phone_login_again:
                MeldaTiaApp.getInstance().logout();
                startActivity(new Intent(this, LoginActivity.class));
                finish();

                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Returning true consumes back and home presses, leaving the login-again button as the
            // only way out.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
