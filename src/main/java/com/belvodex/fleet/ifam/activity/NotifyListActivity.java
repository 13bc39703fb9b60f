/*
 * Shows notices in a pull-to-refresh list that fetches one page per LoadMore call on its
 * LoadMoreAdapterWrapper, appending rows to a shared list. Page 1 also shows a snackbar with the
 * total count. Each page task is kept in pageTask so that a refresh or StartSearch can cancel it
 * before clearing the list and resetting the page counter to 0. Tapping a row opens
 * NotifyInfoActivity with that notice.
 */
package com.belvodex.fleet.ifam.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.adapter.LoadMoreAdapterWrapper;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.base.BaseRecyclerViewAdapter;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.ListDate;
import com.belvodex.fleet.ifam.entity.content.NotifyInfoEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.rey.material.widget.SnackBar;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotifyListActivity extends IfamActivity implements SwipeRefreshLayout.OnRefreshListener{
	int layoutId=R.layout.activity_notifylist;
	@TTInjectView(id = R.id.action_bar)
	private ToolBar action_bar;
	@TTInjectView(id = R.id.recycleview)
	private RecyclerView recyclerView;
	@TTInjectView(id=R.id.main_sn)
	private SnackBar main_sn;
	@TTInjectView(id=R.id.drawerlayout)
	private DrawerLayout drawerLayout;
	@TTInjectView(id=R.id.swip)
	private SwipeRefreshLayout swip;
	@Override
	protected void setStatusBar() {
		StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawerlayout), this.getResources().getColor(R.color.maincolor), 0);
	}

	@Override protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		action_bar.setLeftOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).setTitle("消息通知");
		swip.setProgressBackgroundColorSchemeResource(android.R.color.white);
		swip.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary,R.color.colorPrimaryDark);
		swip.setOnRefreshListener(this);
		// Start with the banner hidden; page 1 shows it again.
		if(main_sn.getState()==SnackBar.STATE_SHOWN){
			main_sn.dismiss();
		}
		action_bar.rightImageShow(false);
		// Builds the list and adapters only; requests start through LoadMore.
		initDate();
	}
	/**
	 * Rows shared by the adapter and the page callbacks; emptied by refresh.
	 */
	private ArrayList<NotifyInfoEntity> list;
	private NewsAapter adapter;
	/**
	 * Holds mPagePosition, the count of pages requested since the last reset.
	 */
	LoadMoreAdapterWrapper loadadapter;
	/**
	 * The latest page task; a refresh cancels it, so its rows never join the new list.
	 */
	BaseAsyncTask<ListDate<NotifyInfoEntity>> pageTask;
	private void initDate() {
		list=new ArrayList<>();
		recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
		adapter=new NewsAapter(list,this);
		loadadapter=new LoadMoreAdapterWrapper(this,adapter) {
			@Override
			public void LoadMore() {
				// Incremented first, so after a reset to 0 the request is for page 1.
				mPagePosition++;
				BaseAsyncTask<ListDate<NotifyInfoEntity>> asyncTask;
				asyncTask = new BaseAsyncTask<ListDate<NotifyInfoEntity>>(NotifyListActivity.this, false) {

					@Override
					protected boolean MyErrorPrint() {
						// A failed page turns paging off until the next refresh, then the base
						// handling runs.
						setHasMoreData(false);
						return super.MyErrorPrint();
					}

					@Override
					protected void onPostExecute(BaseInputEntity<ListDate<NotifyInfoEntity>> response) {
						// Stops the spinner before super hands the response to the success or
						// error path.
						if (swip.isRefreshing()) {
							swip.setRefreshing(false);
						}
						super.onPostExecute(response);
					}

					@Override
					public void MyonPostExecuteOk(BaseInputEntity<ListDate<NotifyInfoEntity>> response) {
						// Only page 1 shows the banner, e.g. a total of 12 gives "全部通知  共12条".
						if(mPagePosition==1){
							main_sn.applyStyle(R.style.SnackBarSingleLine);
							String title="全部通知  "+"共"+response.getResult().getTotal()+"条";
							main_sn.text(title).actionText("关闭").duration(0L).show();
						}
						// An empty page ends paging; adding its zero rows changes nothing.
						if (response.getResult().getRows().size() == 0) {
							setHasMoreData(false);
						}
						list.addAll(response.getResult().getRows());
						TTLogUtil.i(response.getResult().getRows().size()+"------");
						// The RecyclerView is bound to the wrapper, so the wrapper is notified.
						loadadapter.notifyDataSetChanged();
					}

				};
				Map<String,String> map=new HashMap<>();
				map.put("pageIndex",""+mPagePosition);
				// Stored before execution starts; each call replaces the previous reference, so
				// only the latest task can be cancelled.
				pageTask = asyncTask;
				// The TypeToken keeps the nested generic type for parsing the page response.
				asyncTask.myexecute(new NetUtil<BaseInputEntity<ListDate<NotifyInfoEntity>>>(InterfaceConfig.GETNOTIFYLIST,null,map, NetUtil.Type.POST,new TypeToken<BaseInputEntity<ListDate<NotifyInfoEntity>>>() {}.getType()));
			}
		};
		recyclerView.setAdapter(loadadapter);
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// 20 pixels of space under each row.
				outRect.bottom = 20;
			}
		});
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onRefresh() {
		// Cancels before clearing, then resets to page 0 with paging on, so the next LoadMore
		// starts over at page 1.
		if (pageTask != null) {
			pageTask.cancel(true);
		}
		list.clear();
		loadadapter.setmPagePosition(0);
		loadadapter.setHasMoreData(true);
		loadadapter.notifyDataSetChanged();
	}

	private void StartSearch(){
		// Same cancel-and-reset sequence as onRefresh.
		if (pageTask != null) {
			pageTask.cancel(true);
		}
		list.clear();
		loadadapter.setmPagePosition(0);
		loadadapter.setHasMoreData(true);
		loadadapter.notifyDataSetChanged();
	}
	public class NewsAapter extends BaseRecyclerViewAdapter<NotifyInfoEntity,NewsAapter.NewsViewHolder>{

		public NewsAapter(ArrayList<NotifyInfoEntity> mDatalist, Context context) {
			super(mDatalist, context);
		}

		@Override
		protected void showData(NewsViewHolder holder, int position, final NotifyInfoEntity baseEntity) {
			holder.tv_title.setText(baseEntity.getTitle());
			holder.tv_content.setText(baseEntity.getDesc());
			holder.tv_sendtime.setText(baseEntity.getSendtime());
			holder.tv_sender.setText(baseEntity.getSender());

			// Set again on each bind so a recycled row opens the notice it currently shows.
			holder.rootviewr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(NotifyListActivity.this,NotifyInfoActivity.class);
					intent.putExtra("notifyinfo",baseEntity);
					startActivity(intent);
				}
			});
		}

		@Override
		public int getItemView(int viewType) {
			// Every view type uses the same row layout.
			return R.layout.notify_item;
		}

		@Override
		public NewsViewHolder onCreateHolder(View view, int viewType) {
			return new NewsViewHolder(view,viewType);
		}
		public class NewsViewHolder extends LoadMoreAdapterWrapper.PagerVholder{
			private TextView tv_title;
			private RelativeLayout rootviewr;
			private TextView tv_content;
			private TextView tv_sender;
			private TextView tv_sendtime;
			private View tv_line;
			/**
			 * Resolves each row view once when the holder is created.
			 */
			public NewsViewHolder(View itemView, int viewType) {
				super(itemView, viewType);
				this.tv_title=(TextView)itemView.findViewById(R.id.tv_title);
				this.tv_sender=(TextView)itemView.findViewById(R.id.tv_sender);
				this.tv_content=(TextView) itemView.findViewById(R.id.tv_content);
				this.tv_sendtime=(TextView)itemView.findViewById(R.id.tv_sendtime);
				this.rootviewr=(RelativeLayout) itemView.findViewById(R.id.rootviewr);
				this.tv_line=itemView.findViewById(R.id.v_line);
			}
		}
	}
}
