/*
 * Callback for a RadioGroup selection change, passing the group and the checked id.
 */
package com.meldatia.meldatia.interfaces;

import android.widget.RadioGroup;

public interface ICheckedChanged {
    void checkedChanged(RadioGroup group, int checkedId);
}
