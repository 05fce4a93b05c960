/*
 * FragmentActivity base that combines service binding, event bus registration, a title bar and a
 * waiting dialog in one class. onCreate runs in a fixed order: set the layout, bind views,
 * initView, initData, bind BackService, register on EventBus, then join the app's logout and exit
 * lists. onDestroy reverses the registrations. Unlike the AppCompat base, it leaves the action bar
 * alone, and it adds an initData step. It does not react to command events by itself; subclasses
 * override onEvent for that.
 */
package com.meldatia.meldatia.activity.base;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldatia.meldatia.MeldaTiaApp;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.service.BackService;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCommonFragmentActivity extends FragmentActivity {

    private static final String TAG = "BaseAppCompatActivity";

    /**
     * Set and cleared only by the connection callbacks. It stays null until the asynchronous bind
     * completes, so subclasses must check it before use.
     */
    protected volatile BackService backService;

    /**
     * The layout must contain the three title IDs, because binding treats them as required.
     */
    @BindView(R.id.layout_title_back_iv)
    ImageView layoutTitleBackIv;
    @BindView(R.id.layout_title_tv)
    protected TextView layoutTitleTv;
    @BindView(R.id.layout_title_right_iv)
    protected ImageView layoutTitleRightIv;

    /**
     * Created on first show and then reused; the other helpers do nothing while it is null.
     */
    private ProgressDialog pd;

    private ServiceConnection backServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service's onBind to return a BackService.MyBinder.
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
     * Clicks on the two title icons arrive here; each ID goes to its own overridable hook.
     */
    @OnClick({R.id.layout_title_back_iv, R.id.layout_title_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_back_iv:
                onTitleLeftBtnClick();
                break;
            case R.id.layout_title_right_iv:
                onTitleRightIvClick();
                break;
        }
    }

    /**
     * By default the back icon closes the activity.
     */
    protected  void onTitleLeftBtnClick(){
        finish();
    }

    protected void onTitleRightIvClick(){

    }

    /**
     * A repeated call while the dialog is showing only replaces its message.
     */
    protected void showWaittingProgressDialog(String message){
        if(pd == null)
            pd = new ProgressDialog(this);
        pd.setMessage(message);
        pd.show();
    }

    protected void closeWaittingProgressDialog(){
        if(pd != null){
            pd.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg){}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView so the views exist, and before initView so the fields are
        // ready.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so initData can use views that initView has prepared. backService
        // is still null at this point.
        initData();
        // backService becomes usable only later, in onServiceConnected.
        bindBackService();
        EventBus.getDefault().register(this);
        MeldaTiaApp.getInstance().addLogoutActivity(this);
        MeldaTiaApp.getInstance().addExitAppActivity(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Called once in onCreate, right after initView.
     */
    protected abstract void initData();

    protected void bindBackService(){
        // Skips binding when a service reference is already held.
        if(backService == null)
            Utils.bindService(this, backServiceConnection);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Undoes each registration made in onCreate and closes a waiting dialog still shown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeWaittingProgressDialog();
        unbindService(backServiceConnection);
        EventBus.getDefault().unregister(this);
        LogUtil.e("======activity onDestroy======");

        MeldaTiaApp.getInstance().removeLogoutActivity(this);
        MeldaTiaApp.getInstance().removeExitAppActivity(this);
    }
}
