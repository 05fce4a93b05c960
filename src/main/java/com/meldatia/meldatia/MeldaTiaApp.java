/*
 * Holds the application-wide singleton, installs the crash handler at startup, and keeps two lists
 * of open activities. Screens register with addLogoutActivity or addExitAppActivity and unregister
 * with the matching remove call. logout and exitApp both call resetData first, which clears the
 * login data in MeldaTiaData and the static selections on MainActivity and
 * PositionerManageActivity2. Each then finishes every activity in its own list. getInstance
 * returns null until onCreate has run.
 */
package com.meldatia.meldatia;

import android.app.Activity;
import android.app.Application;

import com.meldatia.meldatia.activity.MainActivity;
import com.meldatia.meldatia.activity.PositionerManageActivity2;
import com.meldatia.meldatia.utils.CrashHandler;

import java.util.ArrayList;
import java.util.List;

public class MeldaTiaApp extends Application {
    private static MeldaTiaApp meldaTiaApp = null;

    private List<Activity> logoutActivityList = new ArrayList<>();
    private List<Activity> exitAppActivityList = new ArrayList<>();

    public static MeldaTiaApp getInstance() {
        return meldaTiaApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first in onCreate, so getInstance works from here on, including during the
        // crash handler setup below.
        meldaTiaApp = this;

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    /**
     * 添加退出登录的Activity
     */
    public void addLogoutActivity(Activity activity) {
        logoutActivityList.add(activity);
    }

    public void removeLogoutActivity(Activity activity) {
        logoutActivityList.remove(activity);
    }

    /**
     * 注销
     */
    public void logout() {
        // Shared state is cleared before any screen is finished. Only activities registered
        // through addLogoutActivity are closed; the others stay open.
        resetData();
        for (Activity activity : logoutActivityList) {
            activity.finish();
        }
    }

    /**
     * 重置MeldaTiaData有关数据，一般调用于退出登录或是退出程序时用
     */
    private void resetData() {
        MeldaTiaData meldaTiaData = MeldaTiaData.getInstance();
        // The group list is emptied in place rather than replaced, so any holder of the same list
        // object also sees it empty.
        meldaTiaData.getGroupList().clear();
        meldaTiaData.setMyGroup(null);
        meldaTiaData.setSid(null);
        meldaTiaData.setUserName(null);
        meldaTiaData.setPassword(null);
        meldaTiaData.setLogined(false);

        // 重置MainActivity静态变量
        MainActivity.devPositionInfoBean = null;
        MainActivity.devInfoBean = null;
        // 重置PositionerManageActivity2静态变量
        PositionerManageActivity2.setPositionInGroupList(-1);
    }

    /**
     * 添加退出全局的Activity
     */
    public void addExitAppActivity(Activity activity) {
        exitAppActivityList.add(activity);
    }

    public void removeExitAppActivity(Activity activity) {
        exitAppActivityList.remove(activity);
    }

    /**
     * 退出全局的Activity
     */
    public void exitApp() {
        // Uses the same reset as logout, but finishes the activities from the separate exit-app
        // list instead.
        resetData();

        for (Activity activity : exitAppActivityList) {
            activity.finish();
        }
    }
}
