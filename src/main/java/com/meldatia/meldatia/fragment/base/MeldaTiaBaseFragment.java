/*
 * Base fragment that fixes the setup order in onCreate: it sets the layout from getLayoutId, then
 * calls initView, then initData. initData can therefore rely on whatever initView prepared.
 */
package com.meldatia.meldatia.fragment.base;

import android.os.Bundle;

/**
 * Fragment基类：创建时加载布局并绑定控件，然后依次调用initView和initData。
 */
public abstract class MeldaTiaBaseFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();
}
