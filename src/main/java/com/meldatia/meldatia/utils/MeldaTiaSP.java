/*
 * Typed accessors over one CommonPreferences store named by CHE_GUAN_JIA_SP: each getter passes
 * its key and a fallback to getValue, and each setter passes the key and new value to setValue.
 */
package com.meldatia.meldatia.utils;

import android.content.Context;

import com.meldatia.meldatia.activity.TrackActivity;

public class MeldaTiaSP extends CommonPreferences {
    /**
     * Store name handed to CommonPreferences; every key below lives inside this one store.
     */
    private static final String CHE_GUAN_JIA_SP = "che_guan_jia";

    /**
     * Values kept under HISTORY_TRACK_STYLE; getHistoryTrackStyle falls back to DRAW_LINE.
     */
    public static final int HISTORY_TRACK_STYLE_DRAW_LINE = 0;
    public static final int HISTORY_TRACK_STYLE_DRAW_POINT = 1;
    public static final int HISTORY_TRACK_STYLE_DRAW_LINE_AND_POINT = 2;

    private final String TRACK_PLAY_SPEED = "track_play_speed";
    private final String IS_REMEMBER_MY_ACCOUNT = "is_remember_my_account";
    private final String ACCOUNT = "account";
    private final String PASSWORD = "password";
    private final String HISTORY_TRACK_STYLE = "history_track_style";
    private final String IS_LBS_ENABLE = "is_lbs_enable";

    public MeldaTiaSP(Context context) {
        super(context, CHE_GUAN_JIA_SP);
    }

    /**
     * Falls back to SPEED_TYPE_VERY_SLOW, which the DialogUtil speed picker pre-checks as
     * very_slow_rb.
     */
    public int getTrackPlaySpeed() {
        // 默认为慢速
        return getValue(TRACK_PLAY_SPEED, TrackActivity.SPEED_TYPE_VERY_SLOW);
    }

    public void setTrackPlaySpeed(int speed) {
        setValue(TRACK_PLAY_SPEED, speed);
    }

    /**
     * Falls back to true, so remembering the account stays on until set otherwise.
     */
    public boolean getIsRememberMyAccount() {
        return getValue(IS_REMEMBER_MY_ACCOUNT, true);
    }

    public void setIsRememberMyAccount(boolean isRememberMyAccount) {
        setValue(IS_REMEMBER_MY_ACCOUNT, isRememberMyAccount);
    }

    public String getAccount() {
        return getValue(ACCOUNT, "");
    }

    public void setAccount(String account) {
        setValue(ACCOUNT, account);
    }

    public String getPassword() {
        return getValue(PASSWORD, "");
    }

    public void setPassword(String password) {
        setValue(PASSWORD, password);
    }

    public int getHistoryTrackStyle() {
        return getValue(HISTORY_TRACK_STYLE, HISTORY_TRACK_STYLE_DRAW_LINE);
    }

    public void setHistoryTrackStyle(int style) {
        setValue(HISTORY_TRACK_STYLE, style);
    }

    /**
     * Falls back to false until setIsLBSEnable stores a value.
     */
    public boolean getIsLBSEnable() {
        return getValue(IS_LBS_ENABLE, false);
    }

    public void setIsLBSEnable(boolean isLBSEnable) {
        setValue(IS_LBS_ENABLE, isLBSEnable);
    }
}
