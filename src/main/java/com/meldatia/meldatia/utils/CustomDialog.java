/*
 * Wraps a caller-built view in a plain Dialog themed with the AlertDialog style, so that view
 * becomes the dialog's whole content.
 */
package com.meldatia.meldatia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.meldatia.meldatia.R;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, View view) {
        super(context, R.style.AlertDialog);
        setContentView(view);
    }
}
