/*
 * Ties one inflated row view to its holder through the view's tag, so an adapter inflates a layout
 * only when no recycled view is passed in and otherwise gets the holder back.
 */
package com.lanvino.ttandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表行的 ViewHolder：布局只加载一次，之后通过 view 的 tag 复用
 */
public class TTViewHolder {

    private final View mConvertView;

    private TTViewHolder(Context context, ViewGroup parent, int layoutId) {
        // The parent supplies the layout params, but with false the list attaches the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时加载 layoutId，否则取回它的 holder
     */
    public static TTViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new TTViewHolder(context, parent, layoutId);
        }
        // convertView must have been made by this class, since any other tag makes this cast fail.
        return (TTViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }
}
