/*
 * Wraps another BaseRecyclerViewAdapter and appends one footer row after its items. The footer is
 * a loading row while hasMoreData is true and a no-more row otherwise. Layout resource IDs double
 * as view types, so getItemViewType, getItemView and onCreateHolder can tell footer rows from
 * wrapped rows and pass every other case to the wrapped adapter. Binding the loading footer calls
 * the abstract LoadMore, so scrolling to the end requests the next page.
 */
package com.belvodex.fleet.ifam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.base.BaseRecyclerViewAdapter;
import com.belvodex.fleet.ifam.entity.BaseEntity;

public abstract class LoadMoreAdapterWrapper<T extends BaseEntity> extends
        BaseRecyclerViewAdapter<T, LoadMoreAdapterWrapper.PagerVholder> {

    /**
     * 每页显示数据
     **/
    protected int mPageSize = 10;
    /**
     * 记录当前页码
     **/
    protected int mPagePosition = 0;

    private boolean hasMoreData = true;

    private BaseRecyclerViewAdapter mAdapter;

    public LoadMoreAdapterWrapper(Context context, BaseRecyclerViewAdapter mAdapter) {
        // Passes a null list because the rows live in the wrapped adapter, not in this one.
        super(null, context);
        this.mAdapter = mAdapter;

    }


    public int getmPagePosition() {
        return mPagePosition;
    }

    public void setmPagePosition(int mPagePosition) {
        this.mPagePosition = mPagePosition;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    @Override
    protected void showData(PagerVholder holder, int position, T t) {
        // Footer holders trigger LoadMore, and the loading footer also refreshes the whole list;
        // other holders are not bound here.
        if (holder instanceof LoadMoreAdapterWrapper.LoadingItemVh) {
            LoadMore();
            notifyDataSetChanged();
        } else if (holder instanceof LoadMoreAdapterWrapper.NoMoreItemVH) {

        }
    }

    @Override
    public void onBindViewHolder(PagerVholder holder, int position) {
        if (holder instanceof LoadMoreAdapterWrapper.LoadingItemVh) {
            LoadMore();
        } else if (holder instanceof LoadMoreAdapterWrapper.NoMoreItemVH) {

        } else {
            // Positions line up with the wrapped adapter because the footer is always last.
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemView(int viewType) {
        // The view type already equals the footer layout ID, so it is returned as the layout.
        if (viewType == R.layout.list_item_loading) {
            return R.layout.list_item_loading;
        } else if (viewType == R.layout.list_item_no_more) {
            return R.layout.list_item_no_more;
        } else {
            return mAdapter.getItemView(viewType);
        }
    }

    @Override
    public PagerVholder onCreateHolder(View view, int viewType) {

        if (viewType == R.layout.list_item_loading) {
            return new LoadingItemVh(view, viewType);
        } else if (viewType == R.layout.list_item_no_more) {
            return new NoMoreItemVH(view, viewType);
        } else {
            // The cast requires the wrapped adapter's holders to extend PagerVholder, which
            // PagerAdapter's type bound provides.
            return (PagerVholder) mAdapter.onCreateHolder(view, viewType);
        }

    }

    @Override
    public int getItemCount() {
        // The +1 is the footer; with an empty wrapped list the count is 1 and position 0 is the
        // footer.
        return mAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 10 wrapped items give a count of 11, and position 10 is the footer.
        if (position == getItemCount() - 1) {
            return hasMoreData ? R.layout.list_item_loading : R.layout.list_item_no_more;
        } else {
            return mAdapter.getItemViewType(position);
        }

    }

    public abstract void LoadMore();

    /**
     * 加载更多Vh
     */
    public class LoadingItemVh extends PagerVholder {
        public LoadingItemVh(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    public class NoMoreItemVH extends PagerVholder {

        TextView nomoreText;

        public NoMoreItemVH(View itemView, int viewType) {
            super(itemView, viewType);
            // The lookup is guarded, so a layout without nomoreText leaves the field null.
            if (itemView.findViewById(R.id.nomoreText) != null) {
                nomoreText = (TextView) itemView.findViewById(R.id.nomoreText);
            }
        }
    }



    public static class PagerVholder extends BaseRecyclerViewAdapter.AppBaseViewHolder {
        public PagerVholder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

}
