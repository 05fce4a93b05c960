/*
 * Minimal FragmentActivity base without a layout or bound views. On create it registers on
 * EventBus, binds BackService and joins the app's logout and exit lists; on destroy it reverses
 * each step. Subclasses read the shared backService field once the connection callback has set it.
 */
package com.meldatia.meldatia.activity.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;

import com.meldatia.meldatia.MeldaTiaApp;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.service.BackService;
import com.meldatia.meldatia.utils.LogUtil;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Null until onServiceConnected runs and again after a disconnect, so readers must check it.
     */
    protected volatile BackService backService;

    private ServiceConnection backServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service's onBind to return a BackService.MyBinder.
            backService = ((BackService.MyBinder)service).getService();
            LogUtil.e("已连接上服务");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            backService = null;
        }
    };

    /**
     * An empty main-thread subscriber for subclasses to override. It also keeps EventBus.register
     * from throwing on a class without subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg eventBusMsg){}

    @Override
    protected void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        // Registration comes before super's subclass code and before binding, so events posted
        // during startup can already reach this activity.
        EventBus.getDefault().register(this);
        bindBackService();
        MeldaTiaApp.getInstance().addLogoutActivity(this);
        MeldaTiaApp.getInstance().addExitAppActivity(this);
    }

    protected void bindBackService(){
        // Skips binding when a service reference is already held.
        if(backService == null)
            Utils.bindService(this, backServiceConnection);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        LogUtil.e("=========FragmentActivity onDestroy==========");
        EventBus.getDefault().unregister(this);
        unbindService(backServiceConnection);

        MeldaTiaApp.getInstance().removeLogoutActivity(this);
        MeldaTiaApp.getInstance().removeExitAppActivity(this);
    }
}
