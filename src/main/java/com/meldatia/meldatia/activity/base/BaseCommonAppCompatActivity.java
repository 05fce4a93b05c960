/*
 * Adds a shared title bar to BaseAppCompatActivity. It binds the title views, sends back-icon and
 * right-icon clicks to hooks that subclasses can override, and closes the waiting dialog when a
 * command send succeeds or fails.
 */
package com.meldatia.meldatia.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *     desc  : 带标题栏的Activity基类，处理本地事件总线消息和标题栏按钮点击事件
 * </pre>
 */

public abstract class BaseCommonAppCompatActivity extends BaseAppCompatActivity{
    /**
     * The layout must contain this view and the three below, because the binding looks each one up
     * as required and throws if one is missing.
     */
    @BindView(R.id.layout_title_back_iv)
    ImageView layoutTitleBackIv;
    @BindView(R.id.layout_title_tv)
    protected TextView layoutTitleTv;
    @BindView(R.id.layout_title_right_iv)
    protected ImageView layoutTitleRightIv;
    @BindView(R.id.activity_positioner_manage_title_tv)
    protected TextView activityPositionerManageTitleTv;

    /**
     * Subclasses that override this should call super so the dialog handling still runs.
     */
    @Override
    @Subscribe
    public void onEvent(EventBusMsg eventBusMsg) {
        super.onEvent(eventBusMsg);
        // The data bundle may be null; in that case the dialog closes without a toast.
        Bundle data = eventBusMsg.getData();
        // Both cases act the same way and only while the dialog is showing. For example, a
        // SEND_CMD_FAIL whose data holds "err"="timeout" shows "timeout" and closes the dialog; if
        // no dialog is showing, the event is ignored.
        switch (eventBusMsg.what) {
            case EventBusMsg.EVENT_TYPE_SEND_CMD_SUCCEED:
                if(isWaittingProgressDialogShow()){
                    if (data != null) {
                        Utils.showToast(this, data.getString("err"));
                    }
                    closeWaittingProgressDialog();
                }
                break;
            case EventBusMsg.EVENT_TYPE_SEND_CMD_FAIL:
                if(isWaittingProgressDialogShow()){
                    if(data != null){
                        Utils.showToast(this, data.getString("err"));
                    }
                    closeWaittingProgressDialog();
                }
                break;
        }
    }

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
     * By default the back icon closes the activity; override this to intercept it.
     */
    protected  void onTitleLeftBtnClick(){
        finish();
    }

    /**
     * Does nothing by default; subclasses that use the right icon override it.
     */
    protected void onTitleRightIvClick(){

    }
}
