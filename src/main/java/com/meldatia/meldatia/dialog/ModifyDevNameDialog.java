/*
 * Shows a dialog with a device-name text field and cancel and confirm buttons, sized to 250 by 250
 * dp. Views are bound in onCreate, so setDevNameEtText only works once the dialog has been
 * created, for instance after show(). Confirm hands the field's current text to the callback
 * registered through setIModifyDevNameCallback. Both buttons then hide the dialog instead of
 * dismissing it, so the same instance and its text remain for the next show().
 */
package com.meldatia.meldatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.utils.DialogUtil;
import com.meldatia.meldatia.utils.Utils;

/**
 * 修改设备名对话框
 */
public class ModifyDevNameDialog extends Dialog{

    @BindView(R.id.dev_name_et)
    EditText devNameEt;
    @BindView(R.id.dialog_modify_dev_name_cancel_tv)
    TextView dialogModifyDevNameCancelTv;
    @BindView(R.id.dialog_modify_dev_name_confirm_tv)
    TextView dialogModifyDevNameConfirmTv;

    private Context context;
    private DialogUtil.IModifyDevNameCallback callback;

    public ModifyDevNameDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ModifyDevNameDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ModifyDevNameDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_modify_dev_name, null);
        setContentView(view);
        // Binding must follow setContentView, since ButterKnife looks up the annotated views in
        // the dialog's content; bound earlier, the lookups would find nothing.
        ButterKnife.bind(this);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.height = Utils.dp2px(context,250);
        lp.width = Utils.dp2px(context,250);
        win.setAttributes(lp);
    }

    /**
     * devName must not be null, because its length is read to place the cursor after the last
     * character; for example "Car1" puts the cursor at index 4.
     */
    public void setDevNameEtText(String devName){
        devNameEt.setText(devName);
        devNameEt.setSelection(devName.length());
    }

    @OnClick({R.id.dialog_modify_dev_name_cancel_tv, R.id.dialog_modify_dev_name_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_modify_dev_name_cancel_tv:
                hide();
                break;
            case R.id.dialog_modify_dev_name_confirm_tv:
                if (callback != null){
                    // The text goes out as typed, with no trimming or empty check; with no
                    // callback set, confirm only hides the dialog.
                    callback.modifyDevNameCallback(devNameEt.getText().toString());
                }

                hide();
                break;
        }
    }

    public void setIModifyDevNameCallback(DialogUtil.IModifyDevNameCallback callback){
        this.callback = callback;
    }
}
