/*
 * Personal center screen. It shows the stored user name and routes taps to the password, policy
 * and about screens, a history-track settings dialog, or a logout confirmation. Both dialogs are
 * built on first use and cached in fields, so their listeners and starting state are set up once
 * and reused on every later show. The history-track dialog reads and writes settings through
 * meldaTiaSP, which is created in onCreate. Logout clears the app session through MeldaTiaApp and
 * opens LoginActivity, either from the dialog's confirm button or when a logout-success event
 * arrives.
 */
package com.meldatia.meldatia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatia.meldatia.MeldaTiaApp;
import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.utils.MeldaTiaSP;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterActivity extends BaseCommonAppCompatActivity {

    @BindView(R.id.activity_personal_center_modify_pwd_rl)
    RelativeLayout modifyPwdRl;
    @BindView(R.id.activity_personal_center_username_tv)
    TextView usernameTv;
    @BindView(R.id.activity_personal_center_logout_tv)
    TextView logoutTv;

    @BindView(R.id.activity_personal_center_about_rl)
    RelativeLayout aboutRl;

    @BindView(R.id.set_history_trajectory_rl)
    RelativeLayout setHistoryTrajectoryRl;
    private AlertDialog refreshTimeDialog;

    private AlertDialog logoutDialog;
    private AlertDialog setHistoryTrajectoryDialog;
    private MeldaTiaSP meldaTiaSP;
    @BindView(R.id.view_policy_rl)
    RelativeLayout viewPolicyRl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText(R.string.personal_center);
        // The name comes from the shared MeldaTiaData singleton, so it shows whatever was stored
        // there when the view was set up.
        usernameTv.setText(MeldaTiaData.getInstance().getUserName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // meldaTiaSP must exist before the history-track dialog is built, because the dialog reads
        // from it while it is being created.
        initData();
    }

    private void initData() {
        meldaTiaSP = new MeldaTiaSP(this);

    }

    @Override
    @OnClick({R.id.activity_personal_center_modify_pwd_rl, R.id.activity_personal_center_logout_tv,
            R.id.view_policy_rl,R.id.activity_personal_center_about_rl, R.id.set_history_trajectory_rl})
    public void onViewClicked(View v) {
        // The base handler runs first for every click; only then are the ids bound here matched.
        super.onViewClicked(v);

        switch (v.getId()) {
            case R.id.activity_personal_center_modify_pwd_rl:
                startActivity(new Intent(this, ModifyPWDActivity.class));
                break;
            case R.id.view_policy_rl:
                startActivity(new Intent(this, WebViewActivity.class));
                break;
            case R.id.activity_personal_center_logout_tv:
                showLogoutDialog();
                break;

            case R.id.set_history_trajectory_rl:
                showSetHistoryTrajectoryDialog();
                break;
            case R.id.activity_personal_center_about_rl:
                startActivity(new Intent(this, AboutActivity.class));
                break;


            default:
                break;
        }


    }

    /**
     * 设置调取历史轨迹方式
     */
    private void showSetHistoryTrajectoryDialog() {

        // The dialog is built only when first needed. Later calls just show the cached dialog, so
        // its toggle and radio state are not re-read from meldaTiaSP and keep whatever the user
        // last left.
        if (setHistoryTrajectoryDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_history_trajectory, null);

            TextView confirmTV = (TextView) view.findViewById(R.id.dialog_set_history_trajectory_confirm_tv);

            final RadioGroup styleRG = (RadioGroup) view.findViewById(R.id.history_track_style_rg);

            ToggleButton isLBSEnableTB = (ToggleButton) view.findViewById(R.id.activity_personal_center_is_lbs_enable_tb);
            boolean isLBSEnable = meldaTiaSP.getIsLBSEnable();
            if (isLBSEnable) {
                isLBSEnableTB.setChecked(true);
            } else {
                isLBSEnableTB.setChecked(false);
            }
            // The LBS toggle is saved as soon as it changes. The track style, by contrast, is
            // stored only when confirm is pressed.
            isLBSEnableTB.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    meldaTiaSP.setIsLBSEnable(b);
                }
            });

            // If the stored style matches none of the three constants, no radio button starts
            // checked.
            int historyTrackStyle = meldaTiaSP.getHistoryTrackStyle();
            if (historyTrackStyle == MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_LINE) {
                styleRG.check(R.id.history_track_style_draw_line_rb);
            } else if (historyTrackStyle == MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_POINT) {
                styleRG.check(R.id.history_track_style_draw_point_rb);
            } else if (historyTrackStyle == MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_LINE_AND_POINT) {
                styleRG.check(R.id.history_track_style_draw_line_and_point_rb);
            }

            confirmTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When nothing is checked, getCheckedRadioButtonId returns -1, no branch
                    // matches and the stored style is left unchanged. The dialog is dismissed
                    // either way.
                    int checkedId = styleRG.getCheckedRadioButtonId();
                    if (checkedId == R.id.history_track_style_draw_line_rb) {
                        meldaTiaSP.setHistoryTrackStyle(MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_LINE);
                    } else if (checkedId == R.id.history_track_style_draw_point_rb) {
                        meldaTiaSP.setHistoryTrackStyle(MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_POINT);
                    } else if (checkedId == R.id.history_track_style_draw_line_and_point_rb) {

                        meldaTiaSP.setHistoryTrackStyle(MeldaTiaSP.HISTORY_TRACK_STYLE_DRAW_LINE_AND_POINT);
                    }

                    setHistoryTrajectoryDialog.dismiss();
                }
            });

            builder.setView(view);
            setHistoryTrajectoryDialog = builder.create();
            // The transparent window background, together with the zero colour set on the decor
            // view after show, leaves only the inflated layout's own background visible.
            setHistoryTrajectoryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setHistoryTrajectoryDialog.show();
        setHistoryTrajectoryDialog.getWindow().getDecorView().setBackgroundColor(0);
    }


    /**
     * 显示退出登录对话框
     */
    private void showLogoutDialog() {

        // Uses the same build-once caching as the history-track dialog; both buttons dismiss it.
        if (logoutDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);

            TextView cancelTV = (TextView) view.findViewById(R.id.dialog_logout_cancel_tv);
            TextView confirmTV = (TextView) view.findViewById(R.id.dialog_logout_confirm_tv);

            confirmTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming calls logoutSucceed directly, without going through backService.
                    logoutSucceed();
                    logoutDialog.dismiss();
                }
            });

            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutDialog.dismiss();
                }
            });

            builder.setView(view);
            logoutDialog = builder.create();
            logoutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        logoutDialog.show();
        logoutDialog.getWindow().getDecorView().setBackgroundColor(0);

    }

    private class LogoutRunnable implements Runnable {

        @Override
        public void run() {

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

            backService.logout();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventBusMsg msg) {
        super.onEvent(msg);
        switch (msg.what) {
            // Success from a background logout request logs out the same way as the dialog's
            // confirm button. On an IO exception, the "err" text from the message data is shown
            // instead.
            case EventBusMsg.EVENT_TYPE_LOGOUT_SUCCEED:
                logoutSucceed();
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_LOGOUT_IOEXCEPTION:
                String err = msg.getData().getString("err");
                Utils.showToast(this, err);
                closeWaittingProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the app session first and then opens the login screen; this activity is not finished
     * here.
     */
    private void logoutSucceed() {
        MeldaTiaApp.getInstance().logout();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
