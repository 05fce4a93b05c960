/*
 * Wires GroupingManagementActivity's treeLv field to the R.id.tree_lv view after the base-class
 * binding, and clears it again on unbind. The one-argument constructor uses the activity window's
 * decor view as the source. findRequiredViewAsType requires that view to exist as a ListView.
 * unbind can run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class GroupingManagementActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private GroupingManagementActivity target;

  @UiThread
  public GroupingManagementActivity_ViewBinding(GroupingManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupingManagementActivity_ViewBinding(GroupingManagementActivity target, View source) {
    super(target, source);

    this.target = target;

    target.treeLv = Utils.findRequiredViewAsType(source, R.id.tree_lv, "field 'treeLv'", ListView.class);
  }

  @Override
  public void unbind() {
    GroupingManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.treeLv = null;

    super.unbind();
  }
}
