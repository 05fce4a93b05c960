/*
 * Links ChangeIPOrDomainActivity's ipEt and portEt fields to their EditText views by id, and
 * clears them on unbind. The parent binding handles the inherited title-bar views.
 */
package com.meldatia.meldatia.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity_ViewBinding;

public class ChangeIPOrDomainActivity_ViewBinding extends BaseCommonAppCompatActivity_ViewBinding {
  private ChangeIPOrDomainActivity target;

  @UiThread
  public ChangeIPOrDomainActivity_ViewBinding(ChangeIPOrDomainActivity target) {
    // Uses the window's decor view as the root in which both views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeIPOrDomainActivity_ViewBinding(ChangeIPOrDomainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the layout or is not an EditText.
    target.portEt = Utils.findRequiredViewAsType(source, R.id.activity_change_ip_or_domain_port_et, "field 'portEt'", EditText.class);
    target.ipEt = Utils.findRequiredViewAsType(source, R.id.activity_change_ip_or_domain_port_ip_et, "field 'ipEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeIPOrDomainActivity target = this.target;
    // target is set to null before the fields are cleared, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portEt = null;
    target.ipEt = null;

    super.unbind();
  }
}
