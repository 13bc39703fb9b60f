/*
 * Shows a pull-to-refresh, page-by-page list of news items and opens one item's detail screen when
 * a row is tapped. The list is wrapped in LoadMoreAdapterWrapper, whose LoadMore override sends
 * one POST per page and appends the returned rows to the shared list. The first page also shows a
 * snackbar with the total count. A refresh clears the list and resets the page counter and the
 * has-more flag, so paging starts again from page 1. The swipe spinner is stopped when a page
 * request finishes.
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
import android.widget.ImageView;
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
import com.belvodex.fleet.ifam.entity.content.NewsInfoEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.rey.material.widget.SnackBar;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsListActivity extends IfamActivity implements SwipeRefreshLayout.OnRefreshListener{
	int layoutId=R.layout.activity_newslist;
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
		}).setTitle("新闻头条");
		swip.setProgressBackgroundColorSchemeResource(android.R.color.white);
		swip.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary,R.color.colorPrimaryDark);
		swip.setOnRefreshListener(this);
		// Start with the banner hidden; it is shown again only when page 1 arrives.
		if(main_sn.getState()==SnackBar.STATE_SHOWN){
			main_sn.dismiss();
		}
		action_bar.rightImageShow(false);
		// Only builds the list, adapters and decoration; no request is sent here, since pages are
		// fetched only through LoadMore.
		initDate();
	}
	/**
	 * Backing rows shared by the inner adapter and every page callback; pages are appended in
	 * arrival order and cleared on refresh.
	 */
	private ArrayList<NewsInfoEntity> list;
	private NewsAapter adapter;
	/**
	 * The RecyclerView is bound to this wrapper, so change notifications go to it rather than to
	 * the inner adapter.
	 */
	LoadMoreAdapterWrapper loadadapter;
	private void initDate() {
		list=new ArrayList<>();
		recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
		adapter=new NewsAapter(list,this);
		loadadapter=new LoadMoreAdapterWrapper(this,adapter) {
			@Override
			public void LoadMore() {
				// Incremented before the request, so the first call after construction or a reset
				// to 0 asks for page 1.
				mPagePosition++;
				BaseAsyncTask<ListDate<NewsInfoEntity>> asyncTask;
				asyncTask = new BaseAsyncTask<ListDate<NewsInfoEntity>>(NewsListActivity.this, false) {

					@Override
					protected boolean MyErrorPrint() {
						// Any failed request stops further paging until a refresh turns it back
						// on, then the base error handling runs.
						setHasMoreData(false);
						return super.MyErrorPrint();
					}

					@Override
					protected void onPostExecute(BaseInputEntity<ListDate<NewsInfoEntity>> response) {
						// Runs before super, so the spinner stops before the success or error
						// handling.
						if (swip.isRefreshing()) {
							swip.setRefreshing(false);
						}
						super.onPostExecute(response);
					}

					@Override
					public void MyonPostExecuteOk(BaseInputEntity<ListDate<NewsInfoEntity>> response) {
						// Only the first page shows the banner, e.g. a total of 57 gives "全部新闻
						// 共57条" with a close action.
						if(mPagePosition==1){
							main_sn.applyStyle(R.style.SnackBarSingleLine);
							String title="全部新闻  "+"共"+response.getResult().getTotal()+"条";
							main_sn.text(title).actionText("关闭").duration(0L).show();
						}
						// An empty page marks the end; its zero rows are still added, which leaves
						// the list unchanged.
						if (response.getResult().getRows().size() == 0) {
							setHasMoreData(false);
						}
						list.addAll(response.getResult().getRows());
						TTLogUtil.i(response.getResult().getRows().size()+"------");
						// Full refresh of the wrapper after each page.
						loadadapter.notifyDataSetChanged();
					}

				};
				Map<String,String> map=new HashMap<>();
				// The page number is sent as a string parameter, e.g. "1" for the first call.
				map.put("pageIndex",""+mPagePosition);
				// The anonymous TypeToken carries the full generic type, so the response parses
				// into the nested page entity.
				asyncTask.myexecute(new NetUtil<BaseInputEntity<ListDate<NewsInfoEntity>>>(InterfaceConfig.GETNEWSLIST,null,map, NetUtil.Type.POST,new TypeToken<BaseInputEntity<ListDate<NewsInfoEntity>>>() {}.getType()));
			}
		};
		recyclerView.setAdapter(loadadapter);
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adds 20 pixels under every item.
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
		// Page counter goes back to 0 and paging is re-enabled, so the next LoadMore requests page
		// 1 and shows the count banner again.
		list.clear();
		loadadapter.setmPagePosition(0);
		loadadapter.setHasMoreData(true);
		loadadapter.notifyDataSetChanged();
	}
	/**
	 * Same reset as onRefresh, without a swipe gesture.
	 */
	private void StartSearch(){
		list.clear();
		loadadapter.setmPagePosition(0);
		loadadapter.setHasMoreData(true);
		loadadapter.notifyDataSetChanged();
	}
	public class NewsAapter extends BaseRecyclerViewAdapter<NewsInfoEntity,NewsAapter.NewsViewHolder>{

		public NewsAapter(ArrayList<NewsInfoEntity> mDatalist, Context context) {
			super(mDatalist, context);
		}

		@Override
		protected void showData(NewsViewHolder holder, int position, final NewsInfoEntity baseEntity) {
			holder.tv_title.setText(baseEntity.getTitle());
			holder.tv_sendtime.setText(baseEntity.getSendtime());
			holder.tv_sender.setText(baseEntity.getSender());
			// The listener is set again on every bind, so a recycled row opens the entity it now
			// shows, passed as the "newsinfo" extra.
			holder.rootviewr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(NewsListActivity.this,NewsInfoActivity.class);
					intent.putExtra("newsinfo",baseEntity);
					startActivity(intent);
				}
			});
		}

		@Override
		public int getItemView(int viewType) {
			return R.layout.news_item;
		}

		@Override
		public NewsViewHolder onCreateHolder(View view, int viewType) {
			return new NewsViewHolder(view,viewType);
		}
		public class NewsViewHolder extends LoadMoreAdapterWrapper.PagerVholder{
			private TextView tv_title;
			private ImageView im_icon;
			private RelativeLayout rootviewr;
			private TextView tv_sender;
			private TextView tv_sendtime;
			/**
			 * Looks up the row views once per holder so binding only sets their values.
			 */
			public NewsViewHolder(View itemView, int viewType) {
				super(itemView, viewType);
				this.tv_title=(TextView)itemView.findViewById(R.id.tv_title);
				this.im_icon=(ImageView)itemView.findViewById(R.id.im_icon);
				this.tv_sender=(TextView)itemView.findViewById(R.id.tv_sender);
				this.tv_sendtime=(TextView)itemView.findViewById(R.id.tv_sendtime);
				this.rootviewr=(RelativeLayout) itemView.findViewById(R.id.rootviewr);
			}
		}
	}
}
