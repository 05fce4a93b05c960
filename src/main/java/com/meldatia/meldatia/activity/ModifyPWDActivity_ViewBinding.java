/*
 * Connects ModifyPWDActivity's annotated fields to views found in its layout and routes
 * confirm-button clicks to onViewClicked. The base binding sets up its part first, and unbind
 * clears this class's part before calling the base unbind.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class ModifyPWDActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
    private ModifyPWDActivity target;

    private View confirmTvView;

    @UiThread
    public ModifyPWDActivity_ViewBinding(ModifyPWDActivity target) {
        // When no source view is given, the lookups run over the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPWDActivity_ViewBinding(final ModifyPWDActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required: a missing or wrongly typed view throws instead of leaving the
        // field null.
        target.oldpwdEt = Utils.findRequiredViewAsType(source, R.id.activity_modify_pwd_oldpwd_et, "field 'oldpwdEt'", EditText.class);
        target.newpwdEt = Utils.findRequiredViewAsType(source, R.id.activity_modify_pwd_newpwd_et, "field 'newpwdEt'", EditText.class);
        target.confirmpwdEt = Utils.findRequiredViewAsType(source, R.id.activity_modify_pwd_confirmpwd_et, "field 'confirmpwdEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.activity_modify_pwd_confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
        target.confirmTv = Utils.castView(view, R.id.activity_modify_pwd_confirm_tv, "field 'confirmTv'", TextView.class);
        // The raw view is kept so that unbind can remove its click listener later.
        confirmTvView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, which limits
        // repeated onViewClicked calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPWDActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldpwdEt = null;
        target.newpwdEt = null;
        target.confirmpwdEt = null;
        target.confirmTv = null;

        confirmTvView.setOnClickListener(null);
        confirmTvView = null;

        super.unbind();
    }
}
