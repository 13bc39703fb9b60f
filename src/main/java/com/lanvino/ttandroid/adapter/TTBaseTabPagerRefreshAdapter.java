/*
 * Feeds a ViewPager from a caller-supplied list of fragments and a parallel list of titles, one
 * page per fragment. Every page reports POSITION_NONE, so notifyDataSetChanged makes the pager
 * treat all pages as changed and query them again. When a CallBack is given, instantiateItem
 * passes each fragment and its position to it so data can be pushed in. clearMangerFragments
 * removes every listed fragment from the FragmentManager in one transaction and then empties the
 * list.
 */
package com.lanvino.ttandroid.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class TTBaseTabPagerRefreshAdapter extends FragmentPagerAdapter {

    /**
     * With this constructor mFragments and mTitles stay null, so they must be assigned before the
     * pager calls getCount or getItem.
     */
    public TTBaseTabPagerRefreshAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    FragmentManager fm;
    protected List<Fragment> mFragments;
    protected List<String> mTitles;

    public TTBaseTabPagerRefreshAdapter(List<Fragment> mFragments, FragmentManager fm,
                                        List<String> mTitles)
    {
        super(fm);
        this.fm = fm;
        this.mFragments = mFragments;
        this.mTitles = mTitles;

    }

    public TTBaseTabPagerRefreshAdapter(List<Fragment> mFragments, FragmentManager fm,
                                        List<String> mTitles,CallBack callBack)
    {
        super(fm);
        this.fm = fm;
        this.mFragments = mFragments;
        this.mTitles = mTitles;
        this.callBack = callBack;
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles needs at least as many entries as mFragments; each title is upper-cased with the
        // default locale.
        return mTitles.get(position).toUpperCase();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }



    public interface CallBack{
        //如果 你需要setData 就在实现里 setData
        void setFragmentData(Fragment fragment , int position);
    }

    CallBack callBack = null;


    // 如果 setData 需要callBack 实现...

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(callBack ==null)
        {
            return super.instantiateItem(container,position);
        }else {
            // The superclass may return a fragment already attached to the manager rather than a
            // new one, so the callback runs for re-attached fragments as well as new ones.
            Fragment fragment = (Fragment) super.instantiateItem(container,position);
            callBack.setFragmentData(fragment,position);
            return fragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    public void clearMangerFragments(){
        FragmentTransaction ft = fm.beginTransaction();
        for(int i=0; i<mFragments.size();i++){
            Fragment fragment = mFragments.get(i);
            ft.remove(fragment);
        }
        // The fragments are removed before the list is cleared, because once it is emptied they
        // can no longer be reached. The list cleared is the caller's own list object, so the
        // caller sees it empty and getCount returns 0.
        ft.commit();
        mFragments.clear();
    }
}
