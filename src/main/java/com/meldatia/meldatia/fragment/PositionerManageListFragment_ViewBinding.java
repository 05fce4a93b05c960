/*
 * Connects PositionerManageListFragment's positionManageListview to the ListView with id
 * position_manage_listview inside the given view, failing if that view is absent or of another
 * type. unbind nulls its own target reference before clearing the field, so a second call throws
 * IllegalStateException instead of clearing again.
 */
package com.meldatia.meldatia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatia.meldatia.R;

public class PositionerManageListFragment_ViewBinding implements Unbinder {
    private PositionerManageListFragment target;

    @UiThread
    public PositionerManageListFragment_ViewBinding(PositionerManageListFragment target, View source) {
        this.target = target;

        target.positionManageListview = Utils.findRequiredViewAsType(source, R.id.position_manage_listview, "field 'positionManageListview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PositionerManageListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.positionManageListview = null;
    }
}
