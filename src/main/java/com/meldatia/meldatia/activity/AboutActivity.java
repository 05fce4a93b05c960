/*
 * Shows the about screen: the base activity inflates activity_about, and initView sets the title
 * bar text to 关于.
 */
package com.meldatia.meldatia.activity;

import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;

public class AboutActivity extends BaseCommonAppCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        layoutTitleTv.setText("关于");
    }
}
