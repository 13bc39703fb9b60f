/*
 * Generic list adapter that binds a list of items to rows built from one layout resource. getView
 * gets a recycled or new TTViewHolder from TTViewHolder.get, hands it and the item at that
 * position to the subclass's convert, then returns the holder's root view. A subclass only
 * implements convert.
 */
package com.lanvino.ttandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class TTCommonAdapter<T> extends BaseAdapter {

	protected  LayoutInflater mInflater;
	protected  Context mContext;
	protected  List<T> mDatas;
	protected  final int mItemLayoutId;// view 布局文件  resource id

	public TTCommonAdapter(Context context, List<T> lstDatas, int itemLayoutId) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mDatas = lstDatas;
		mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TTViewHolder viewHolder = getViewHolder(position, convertView, parent);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	/**
	 * 得到 Viewholder
	 * @param position 当前item 在listView 中的位置
	 */
	private TTViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		// The context, layout id and position are all passed on so TTViewHolder.get can inflate a
		// row or reuse convertView.
		return TTViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
	}

	/**
	 * 提供 viewholder 和 data
	 */
	public abstract void convert(TTViewHolder helper, T item);

}
