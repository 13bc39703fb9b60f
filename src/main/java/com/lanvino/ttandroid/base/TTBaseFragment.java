/*
 * Base fragment that builds its view through the subclass's one-argument initView and
 * initFindViewById. Once the activity is created, it marks itself initialised and runs initEvent.
 * When lazy loading is off, it also runs initData straight away. With lazy loading on, which is
 * the default, initData runs each time the fragment is shown through onHiddenChanged after
 * initialisation, so it may run more than once. onDestroy clears the initialised flag.
 */
package com.lanvino.ttandroid.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 默认懒加载数据
 */
public abstract class TTBaseFragment extends Fragment implements
        View.OnClickListener {
    /**
     * 所属的 activity
     */
    public FragmentActivity mActivity;

    /**
     * 初始化完成
     */
    protected boolean mIsInitFinished = false;

    /**
     * 是否懒加载数据
     */
    protected boolean mIsLazyInitData = true;

    public TTBaseFragment() {
    }

    public TTBaseFragment(boolean isLazyInitData) {
        mIsLazyInitData = isLazyInitData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = initView(inflater);
        // Runs right after the view is built, so subclasses can look up child views on the
        // returned root.
        initFindViewById(view);
        return view;
    }
    //在viewpager 的fragment 中  只 调用一种 initView
    public abstract View initView(LayoutInflater inflater);
    protected abstract View initView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState);
    protected abstract void initFindViewById(View view);


    protected  void initEvent(){
    }

    public abstract void initData();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsInitFinished = true;
        initEvent();
        if (!mIsLazyInitData) {
            initData();
        }
    }



    /**
     * 隐藏状态 将要改变
     * @param hidden    当前是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mIsLazyInitData) {
            // Both checks are needed: a fragment shown before onActivityCreated has run skips
            // initData. Each later hidden-to-shown change calls it again.
            if (!hidden && mIsInitFinished) {
                initData();
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag means a hide or show change after destruction no longer triggers
        // initData.
        mIsInitFinished = false;
    }

    @Override
    public void onClick(View view) {
    }
}
