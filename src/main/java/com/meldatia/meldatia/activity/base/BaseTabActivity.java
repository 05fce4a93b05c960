/*
 * Base activity that swaps fragments in one container when a RadioGroup selection changes. The
 * fragments are built once in onCreate from initClass. The listener first lets the subclass
 * callback set position, then replaces the container's content with fragments[position]. The
 * callback must therefore update position before it returns.
 */
package com.meldatia.meldatia.activity.base;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.meldatia.meldatia.fragment.base.BaseFragment;
import com.meldatia.meldatia.interfaces.ICheckedChanged;

/**
 * 带标题栏和RadioGroup切换Fragment的Activity基类。子类在ICheckedChanged回调中设置position，
 * 随后显示initClass()中对应位置的Fragment。
 */
public abstract class BaseTabActivity extends BaseCommonFragmentActivity {

    /**
     * 当前显示的Fragment在initClass()数组中的位置
     */
    protected int position;

    /**
     * The same instances are reused on every switch rather than created again.
     */
    private BaseFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = initClass();
        // Called after fragments is filled, because the listeners it installs index into that
        // array.
        setListener();
    }

    /**
     * @return 放置Fragment的布局id
     */
    protected abstract int initFrameLayoutId();

    protected abstract BaseFragment[] initClass();

    protected abstract void setListener();

    protected class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        private ICheckedChanged iCheckedChanged;

        public MyOnCheckedChangeListener(ICheckedChanged iCheckedChanged) {
            this.iCheckedChanged = iCheckedChanged;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The callback runs first so it can set position. If position is left unchanged, the
            // current fragment is shown again. For example, with position set to 2, fragments[2]
            // goes into initFrameLayoutId(). A position outside the array throws
            // ArrayIndexOutOfBoundsException.
            iCheckedChanged.checkedChanged(group, checkedId);
            getSupportFragmentManager().beginTransaction()
                    .replace(initFrameLayoutId(), fragments[position])
                    .commit();
        }
    }
}
