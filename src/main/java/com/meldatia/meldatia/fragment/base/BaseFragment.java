/*
 * Base fragment that holds one root view built through setContentView and hands it back from
 * onCreateView each time a view is created. It tracks whether onCreate has run and whether a view
 * is currently live. It registers with the default EventBus in onCreate and unregisters in
 * onDestroy, and it releases the ButterKnife bindings made by the layout-id overload. Subclasses
 * must call a setContentView overload before onCreateView runs, because onCreateView returns root
 * as it is.
 */
package com.meldatia.meldatia.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meldatia.meldatia.bean.EventBusMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    protected View root;
    private boolean isCreated;
    private boolean isCreatedView;

    protected Unbinder unbinder;

    /**
     * This empty main-thread handler gives EventBus a subscriber method, so the register call in
     * onCreate succeeds; subclasses override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMsg msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        EventBus.getDefault().register(this);
    }

    public void setContentView(View view) {
        this.root = view;
    }

    public void setContentView(int id) {
        this.root = View.inflate(getActivity(), id, null);
        // Only this overload binds views, so unbinder stays null when a ready View is passed in.
        unbinder = ButterKnife.bind(this, root);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // reuse the cached root view, detaching it from its previous parent first
        if (root != null) {
            ViewGroup vp = (ViewGroup) root.getParent();
            if (vp != null)
                vp.removeView(root);
        }
        isCreatedView = true;
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreatedView = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    public View findViewById(int id) {
        return root == null ? null : root.findViewById(id);
    }

    public boolean isCreated() {
        return this.isCreated;
    }

    public boolean isCreatedView() {
        return isCreatedView;
    }

}
