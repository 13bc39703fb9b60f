/*
 * Base class for adapters placed inside LoadMoreAdapterWrapper. It ties the holder type to a
 * PagerVholder subclass, which the wrapper's holder cast relies on. The three
 * BaseRecyclerViewAdapter hooks are forwarded unchanged to abstract pager-named methods that
 * subclasses implement.
 */
package com.belvodex.fleet.ifam.adapter;

import android.content.Context;
import android.view.View;

import com.belvodex.fleet.ifam.base.BaseRecyclerViewAdapter;
import com.belvodex.fleet.ifam.entity.BaseEntity;

import java.util.ArrayList;

public abstract class PagerAdapter<E extends BaseEntity, T extends LoadMoreAdapterWrapper.PagerVholder>
        extends BaseRecyclerViewAdapter<E, T> {


    public PagerAdapter(ArrayList<E> list, Context context) {
        super(list, context);
    }

    @Override
    protected void showData(T holder, int position, E baseEntity) {
        showPagerData(holder, position, baseEntity);
    }

    @Override
    public int getItemView(int viewType) {
        return getPagerItemView(viewType);
    }

    @Override
    public T onCreateHolder(View view, int viewType) {
        return onPagerCreateHolder(view, viewType);
    }


    protected abstract void showPagerData(T holder, int position, E baseEntity);


    protected abstract int getPagerItemView(int viewType);

    protected abstract T onPagerCreateHolder(View view, int viewType);

}
