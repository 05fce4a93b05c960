/*
 * Screen that only shows the activity_policel layout and does no view setup of its own.
 */
package com.meldatia.meldatia.activity;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;

public class PoliceActivity extends BaseCommonAppCompatActivity{



    @Override
    protected int getLayoutId() {
        return R.layout.activity_policel;
    }

    @Override
    protected void initView() {

    }
}
