/*
 * Adds no bindings of its own. Both constructors defer to the title-bar binding, and the
 * one-argument form searches the window's decor view.
 */
package com.meldatia.meldatia.activity.base;

import android.support.annotation.UiThread;
import android.view.View;

public class BaseTabActivity_ViewBinding extends BaseCommonFragmentActivity_ViewBinding {
  @UiThread
  public BaseTabActivity_ViewBinding(BaseTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTabActivity_ViewBinding(BaseTabActivity target, View source) {
    super(target, source);
  }
}
