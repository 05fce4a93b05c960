/*
 * Sends a new server IP or domain and a port to the device selected in MainActivity. The title-bar
 * button checks that a device is selected and that both fields are filled. It then shows a waiting
 * dialog and queues ChangeIpOrDomainRunnable, which waits for the inherited backService and calls
 * changeIpOrDomain. Results come back as an EventBusMsg on the main thread. Success closes the
 * screen, and failures close only the dialog and show a toast.
 */
package com.meldatia.meldatia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.bean.EventBusMsg;
import com.meldatia.meldatia.utils.ThreadPoolManager;
import com.meldatia.meldatia.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeIPOrDomainActivity extends BaseCommonAppCompatActivity {
    @BindView(R.id.activity_change_ip_or_domain_port_ip_et)
    EditText ipEt;
    @BindView(R.id.activity_change_ip_or_domain_port_et)
    EditText portEt;

    /**
     * Reacts to the change-IP results and to the shared unknown-error event. The failure and
     * unknown-error cases read "Err", while the I/O case reads "err".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventBusMsg msg) {
        super.onEvent(msg);

        Bundle bundle = msg.getData();
        switch (msg.what) {
            case EventBusMsg.EVENT_TYPE_CHANGE_IP_OR_DOMAIN_SUCCEED:
                Utils.showToast(this, "更改IP或域名成功！！！");
                closeWaittingProgressDialog();
                ChangeIPOrDomainActivity.this.finish();
                break;
            case EventBusMsg.EVENT_TYPE_CHANGE_IP_OR_DOMAIN_FAIL:
                Utils.showToast(this, bundle.getString("Err"));
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_CHANGE_IP_OR_DOMAIN_IOEXCEPTION:
                Utils.showToast(this, bundle.getString("err"));
                closeWaittingProgressDialog();
                break;
            case EventBusMsg.EVENT_TYPE_UNKOWN_ERROR:
                String err = bundle.getString("Err");
                Utils.showToast(this, err);
                closeWaittingProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_ipor_domain;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText(R.string.change_ip_or_domain);
        layoutTitleRightIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleRightIvClick() {
        // Both fields are trimmed before the checks, so spaces alone count as empty. The port is
        // passed on as text, with no numeric check here.
        String ipStr = ipEt.getText().toString().trim();
        String portStr = portEt.getText().toString().trim();

        // The device check comes first, so with no device selected the toast asks for one even
        // when the fields are blank.
        if (MainActivity.devInfoBean != null
                && !TextUtils.isEmpty(MainActivity.devInfoBean.getSChar())) {
            if (TextUtils.isEmpty(ipStr)) {
                Utils.showToast(this, "请输入IP!");
            } else if (TextUtils.isEmpty(portStr)) {
                Utils.showToast(this, "请输入PORT!");
            } else {
                showWaittingProgressDialog("正在更改IP或域名，请稍后……");
                // The serial is read now, on the UI thread, and copied into the task along with
                // the two strings.
                ThreadPoolManager.getInstance().addTask(new ChangeIpOrDomainRunnable(MainActivity.devInfoBean.getSChar(), ipStr, portStr));
            }
        } else {
            Utils.showToast(this, "请先选择设备！！！");
        }
    }

    private class ChangeIpOrDomainRunnable implements Runnable {
        private String devSN;
        private String ipStr;
        private String portStr;

        public ChangeIpOrDomainRunnable(String devSN, String ipStr, String portStr) {
            this.devSN = devSN;
            this.ipStr = ipStr;
            this.portStr = portStr;
        }

        @Override
        public void run() {
            // Polls once a second with no time limit until backService is set. An interrupt is
            // only printed and the wait continues.
            while (backService == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Nothing is returned here; the outcome arrives through the change-IP events handled
            // in onEvent.
            backService.changeIpOrDomain(devSN, ipStr, portStr);
        }
    }
}
