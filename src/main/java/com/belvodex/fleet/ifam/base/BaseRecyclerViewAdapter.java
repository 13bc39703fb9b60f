/*
 * onCreateViewHolder inflates the layout that getItemView names for the view type and passes the
 * view to onCreateHolder. onBindViewHolder takes the list item at the position and hands the
 * holder, position and item to showData. The item count is the list size.
 */
package com.belvodex.fleet.ifam.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list: subclasses name the row layout, create the holder and bind
 * one item.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewAdapter.AppBaseViewHolder>
        extends RecyclerView.Adapter<VH> {

    private ArrayList<T> mDatalist;
    private Context mContext;

    /**
     * @param list 数据，可为 null（由子类自行提供条目）
     */
    public BaseRecyclerViewAdapter(ArrayList<T> list, Context context) {
        // The list is kept by reference. If it is null, getItemCount and onBindViewHolder must be
        // overridden, because both read mDatalist directly.
        this.mDatalist = list;
        this.mContext = context;
    }

    protected abstract void showData(VH holder, int position, T t);

    /**
     * @return 该类型条目的布局id
     */
    public abstract int getItemView(int viewType);

    public abstract VH onCreateHolder(View view, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed
        // only so the row gets matching layout params.
        View view = LayoutInflater.from(mContext).inflate(getItemView(viewType), parent, false);
        return onCreateHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        showData(holder, position, mDatalist.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatalist.size();
    }

    public static class AppBaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * viewType is accepted but not used by this constructor.
         */
        public AppBaseViewHolder(View itemView, int viewType) {
            super(itemView);
        }
    }
}
