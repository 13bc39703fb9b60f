package com.belvodex.fleet.ifam.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvino.ttandroid.base.TTBaseFragment;

/**
 * Base fragment of the app: inflates the layout named by getlayout() and keeps it in view.
 */
public abstract class IfamFragment extends TTBaseFragment {

    /**
     * 加载的布局
     */
    protected View view;

    /**
     * @return 布局id
     */
    public abstract int getlayout();

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(getlayout(), null);
        return view;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getlayout(), container, false);
        return view;
    }

    @Override
    protected void initFindViewById(View view) {
    }
}
