/*
 * Base activity that hides the action bar, shows a subclass's layout, binds its views with
 * ButterKnife and then hands off to the subclass's initView. It also starts binding to
 * BackService, registers on EventBus and adds itself to the app's logout and exit lists; onDestroy
 * undoes each of these. The backService field is shared with subclasses and is filled in later by
 * the connection callback. A single waiting dialog is created on first use and reused by all the
 * dialog helpers.
 */
package com.meldatia.meldatia.activity.base;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.meldatia.meldatia.MeldaTiaApp;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.service.BackService;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAppCompatActivity extends AppCompatActivity{

    private static final String TAG = "BaseAppCompatActivity";

    /**
     * Written only by the connection callbacks below, and volatile so that other threads see the
     * latest value. It is null until the service connects and again after it disconnects, so
     * callers must check it first.
     */
    protected volatile BackService backService;

    /**
     * Null until showWaittingProgressDialog first runs; the other dialog helpers test for null and
     * do nothing in that case.
     */
    private ProgressDialog pd;

    private ServiceConnection backServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the bound service's onBind to return a BackService.MyBinder.
            backService = ((BackService.MyBinder)service).getService();
            LogUtil.e("服务已连接");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            backService = null;
            LogUtil.e("服务已断开");
        }
    };

    /**
     * Because the same dialog is reused, a second call while it is showing only replaces the
     * message.
     */
    protected void showWaittingProgressDialog(String message){
        if(pd == null)
            pd = new ProgressDialog(this);
        pd.setMessage(message);
        pd.show();
    }

    /**
     * Returns false both before the dialog is ever created and after it has been dismissed.
     */
    protected boolean isWaittingProgressDialogShow(){
        if(pd != null && pd.isShowing())
            return true;
        else
            return false;
    }

    protected void closeWaittingProgressDialog(){
        if(pd != null){
            pd.dismiss();
        }
    }

    protected void setWaittingProgressDialogText(String message){
        if(pd != null)
            pd.setMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg){}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must provide an action bar, because the result is used without a null check.
        getSupportActionBar().hide();
        // Runs before setContentView, so a subclass can set window flags before the content is
        // attached.
        this.setFullScreen();
        setContentView(getLayoutId());
        // Must come after setContentView so the views exist, and before initView so the bound
        // fields are set when it runs.
        ButterKnife.bind(this);
        initView();
        // The connection completes asynchronously, so backService is still null during initView.
        bindBackService();
        //事件总线注册
        EventBus.getDefault().register(this);

        MeldaTiaApp.getInstance().addLogoutActivity(this);
        MeldaTiaApp.getInstance().addExitAppActivity(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void bindBackService(){
        if(backService == null)
            Utils.bindService(this, backServiceConnection);
    }

    protected void setFullScreen(){

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps its window from outliving the activity.
        closeWaittingProgressDialog();
        unbindService(backServiceConnection);
        EventBus.getDefault().unregister(this);
        LogUtil.e("======activity onDestroy======");

        MeldaTiaApp.getInstance().removeLogoutActivity(this);
        MeldaTiaApp.getInstance().removeExitAppActivity(this);
    }
}
