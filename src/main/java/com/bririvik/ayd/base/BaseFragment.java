/*
 * Lets subclasses build their view without arguments: the framework's onCreateView forwards to the
 * no-argument onCreateView(), ignoring the inflater, container and saved state.
 */
package com.bririvik.ayd.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：子类在无参的 onCreateView() 中建好并返回自己的视图；
 * 另行重写带参数的 onCreateView 的子类不受影响。
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateView();
    }
}
