/*
 * Screen that shows the about layout and does no view setup of its own.
 */
package com.meldatia.meldatia.activity;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;

public class WorkTapeActivity extends BaseCommonAppCompatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

    }
}
