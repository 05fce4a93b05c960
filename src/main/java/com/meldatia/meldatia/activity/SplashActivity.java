/*
 * Shows a full-screen splash image for four seconds, then opens LoginActivity and finishes itself.
 * At creation it queues a task on the shared thread pool that waits for the inherited backService
 * to become non-null and then asks it to connect to the server. Meanwhile a Handler schedules the
 * screen change, which onDestroy cancels if it is still pending.
 */
package com.meldatia.meldatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseAppCompatActivity;
import com.meldatia.meldatia.utils.ThreadPoolManager;

public class SplashActivity extends BaseAppCompatActivity {
    /**
     * 4 * 1000 = 4000 milliseconds, the delay passed to postDelayed.
     */
    private final long DELAY_TIME = 4 * 1000;

    @BindView(R.id.activity_splash_img_iv)
    ImageView imgIv;

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
    }

    private void initData() {
        ThreadPoolManager.getInstance().addTask(new ConnectServerRunnable());
        // The Handler must exist before delayOPEN posts to it; created in onCreate, it runs its
        // callbacks on the main thread.
        mHandler = new Handler();
        delayOPEN();
    }

    private void delayOPEN() {
        mHandler.postDelayed(delayStartLoginActivityRunnable, DELAY_TIME);
    }

    @Override
    protected void onDestroy() {
        // Left before the delay ended: the login screen is not opened any more.
        mHandler.removeCallbacks(delayStartLoginActivityRunnable);
        super.onDestroy();
    }

    private Runnable delayStartLoginActivityRunnable = new Runnable() {
        @Override
        public void run() {
            startLoginActivity();
        }
    };

    private void startLoginActivity() {
        // Removing any still-queued copy of the runnable means the login screen cannot be started
        // twice.
        mHandler.removeCallbacks(delayStartLoginActivityRunnable);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private class ConnectServerRunnable implements Runnable {
        @Override
        public void run() {
            // wait until the background service is bound
            while (backService == null) {
                try {
                    // Polls every 500 ms on the pool thread; an interruption is only printed and
                    // the loop keeps waiting, so it ends only once backService is set.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            backService.connectServer();
        }
    }
}
