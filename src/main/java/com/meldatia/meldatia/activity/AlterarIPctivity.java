/*
 * A screen that reuses the about layout and leaves initView empty, so no title text is set.
 */
package com.meldatia.meldatia.activity;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;

public class AlterarIPctivity extends BaseCommonAppCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

    }

}
