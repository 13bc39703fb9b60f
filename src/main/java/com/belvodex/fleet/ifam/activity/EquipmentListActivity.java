/*
 * Shows a paged, filterable list of forklift records fetched from the server. A
 * LoadMoreAdapterWrapper drives the paging. Its LoadMore override raises the page counter, builds
 * a query from the filter drawer's current widgets, posts it and appends the returned rows to the
 * list that EquipmentAapter also reads. Filter values live in the views themselves: the two radio
 * groups keep the selected index in their tag, and tv_org keeps the organisation id in its tag, so
 * they are read only when a page is requested. Pull-to-refresh and the drawer's submit button both
 * cancel the pending page, empty the list and reset the wrapper to page 0; editing filters alone
 * never reloads.
 */
package com.belvodex.fleet.ifam.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.adapter.LoadMoreAdapterWrapper;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.base.BaseRecyclerViewAdapter;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.ListDate;
import com.belvodex.fleet.ifam.entity.OrgEntity;
import com.belvodex.fleet.ifam.entity.equipment.ForkLiftQueryEntity;
import com.belvodex.fleet.ifam.entity.equipment.ForkliftInfoEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.view.FlowRadioGroup;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.rey.material.widget.SnackBar;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTDeviceUtil;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EquipmentListActivity extends IfamActivity implements SwipeRefreshLayout.OnRefreshListener {
	@TTInjectView(id = R.id.action_bar) private ToolBar action_bar;
	@TTInjectView(id = R.id.swip)private SwipeRefreshLayout swip;
	@TTInjectView(id = R.id.main_sn)private SnackBar main_sn;	
	@TTInjectView(id=R.id.recycleview)private RecyclerView recyclerView;
	@TTInjectView(id=R.id.tv_org,isclick=true)private TextView tv_org;
	@TTInjectView(id=R.id.bt_submit,isclick=true)private Button bt_submit;
	@TTInjectView(id=R.id.drawerlayout)private DrawerLayout drawerlayout;
	@TTInjectView(id=R.id.leftsearch)private RelativeLayout leftsearch;
	@TTInjectView(id=R.id.rgrouptype)private FlowRadioGroup rgrouptype;
	@TTInjectView(id=R.id.rgroupstate)private FlowRadioGroup rgroupstate;
	@TTInjectView(id=R.id.tv_num)private EditText tv_num;
	@TTInjectView(id=R.id.im_scans,isclick=true)private ImageView im_scans;
	@TTInjectView(id=R.id.bt_resert,isclick=true)private Button bt_resert;
	@TTInjectView(id=R.id.bt_cancer,isclick=true)private Button bt_cancer;
	/**
	 * Vehicle state labels, indexed by rgroupstate's tag.
	 */
	private String[] states;
	private String[] dtype;
	/**
	 * "全部" followed by dtype, so dalltype[k] equals dtype[k-1] for k ≥ 1, and index 0 means no
	 * driver-type filter.
	 */
	private String[] dalltype;
	private EquipmentAapter adapter;
	/**
	 * The same instance goes to EquipmentAapter and is read by row click handlers, so it is only
	 * cleared and appended to, never replaced.
	 */
	private ArrayList<ForkliftInfoEntity> list;
	LoadMoreAdapterWrapper loadadapter;
	/**
	 * The latest page task; a refresh or new search cancels it, so its rows never join the new list.
	 */
	BaseAsyncTask<ListDate<ForkliftInfoEntity>> pageTask;
	int layoutId = R.layout.activity_equipmentlist;

	@Override
	protected void setStatusBar() {
		// Uses the drawer-aware variant because the content sits inside the DrawerLayout that also
		// holds the filter panel.
		StatusBarUtil.setColorForDrawerLayout(EquipmentListActivity.this, (DrawerLayout)findViewById(R.id.drawerlayout), getResources().getColor(R.color.maincolor), 0);
	}
	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		System.out.println("action_bar:"+action_bar);
		action_bar.setLeftOnclick(new View.OnClickListener() {
			@Override public void onClick(View v) {	finish();}
		}).setTitle("车辆资产").setRightOnclick(new View.OnClickListener() {
			@Override public void onClick(View v) {	
			drawerlayout.openDrawer(leftsearch);
			}
		});
		// The organisation filter starts as the current user's organisation: the name is shown and
		// the id is kept in the tag for the query.
		tv_org.setText(GlobApp.getInstance().getCurrentUser().getOrgname());
		tv_org.setTag(GlobApp.getInstance().getCurrentUser().getOrgsid());
		swip.setProgressBackgroundColorSchemeResource(android.R.color.white);
		swip.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
		swip.setOnRefreshListener(this);
		if (main_sn.getState() == SnackBar.STATE_SHOWN) {	main_sn.dismiss();}
		 // Both arrays must be loaded before initLeftSearch, which builds one radio button per
		 // entry, and before any page is requested, since the snackbar title indexes into them.
		 states=getResources().getStringArray(R.array.forkliftstate);
		dtype = getResources().getStringArray(R.array.driverType);
		String[] allOption={"全部"};
		dalltype=new String[allOption.length+dtype.length];
		System.arraycopy(allOption, 0, dalltype, 0, allOption.length);
		System.arraycopy(dtype, 0, dalltype, allOption.length, dtype.length);
		initLeftSearch();
		initDate();
	}
	/**
	 * 初始化数据 
	 */
	private void initDate() {		
		list=new ArrayList<ForkliftInfoEntity>();	
		recyclerView.setLayoutManager(new LinearLayoutManager(EquipmentListActivity.this, LinearLayoutManager.VERTICAL, false));
	    adapter=new EquipmentAapter(list, EquipmentListActivity.this);
		// Each LoadMore call fetches the next page with the filters as they are at that moment.
		loadadapter=new LoadMoreAdapterWrapper(EquipmentListActivity.this,adapter) {
			@Override public void LoadMore() {
				// After a reset the counter is 0, so this call asks for page 1, the only page that
				// shows the summary snackbar.
				mPagePosition++;
				BaseAsyncTask<ListDate<ForkliftInfoEntity>> asyncTask=new BaseAsyncTask<ListDate<ForkliftInfoEntity>>(EquipmentListActivity.this, false) {					
					@Override
					protected boolean MyErrorPrint() {
						// A failed request marks the end of data, so paging stops until a refresh
						// or search calls setHasMoreData(true) again.
						setHasMoreData(false);
						return super.MyErrorPrint();
					}
					@Override
					protected void onPostExecute(BaseInputEntity<ListDate<ForkliftInfoEntity>> response) {	
						// Stops the pull-to-refresh spinner on every completion, success or error,
						// before the base class dispatches the result.
						if (swip.isRefreshing()) {
							swip.setRefreshing(false);
						}
						super.onPostExecute(response);
					}
					@Override
					public void MyonPostExecuteOk(
							BaseInputEntity<ListDate<ForkliftInfoEntity>> response) {		
						if (mPagePosition==1) {
							main_sn.applyStyle(R.style.SnackBarSingleLine);
							String title;
							// Example: type tag 0 and state tag 0 give "全部车辆  共计 N". Type tag 2
							// with state tag 1 gives dalltype[2] + ":" + states[1] + "车辆  共计 N".
							// If only one tag is 0, its label is dalltype[0] or states[0].
							if ((Integer) rgrouptype.getTag()==0&&(Integer) rgroupstate.getTag()==0) {
								title = "全部车辆" + "  共计" + response.getResult().getTotal();
							}else {
								title =dalltype[(int) rgrouptype.getTag()]+":"+states[(int) rgroupstate.getTag()]+"车辆" + "  共计" + response.getResult().getTotal();
							}
							main_sn.text(title).actionText("关闭").duration(0L).show();
						}
						
						// An empty page ends paging; the addAll below then adds nothing.
						if (response.getResult().getRows().size()==0) {
							setHasMoreData(false);
						}
						list.addAll(response.getResult().getRows());
						TTLogUtil.i(response.getResult().getRows().size() + "------");
						// Notifies the wrapper rather than the inner adapter, so the wrapper's
						// footer is refreshed together with the rows.
						loadadapter.notifyDataSetChanged();						
					}
				};				
				// The page index is passed in the parameter map; the filters go in the entity.
				Map<String,String> map=new HashMap<String,String>();
				map.put("pageIndex", mPagePosition + "");				
				ForkLiftQueryEntity forkLiftQueryEntity=new ForkLiftQueryEntity();
				// The one number box supplies both the factory number and the equipment id, so a
				// typed or scanned code is sent in both fields.
				forkLiftQueryEntity.setFactoryNum(tv_num.getText().toString());
				forkLiftQueryEntity.setOrganizationId((String) tv_org.getTag());
				// Tags are sent as their string form, so "0" is sent for the all-types choice and
				// for the first state.
				forkLiftQueryEntity.setDriverType(rgrouptype.getTag()+"");
				forkLiftQueryEntity.setnState(rgroupstate.getTag()+"");
				forkLiftQueryEntity.setEquipmentId(tv_num.getText().toString());
				// Stored before execution so that onRefresh or StartSearch can cancel it while it
				// is still running.
				pageTask = asyncTask;
				asyncTask.myexecute(new NetUtil<ForkLiftQueryEntity>(InterfaceConfig.GETFORKLIFTLIST, forkLiftQueryEntity, map, NetUtil.Type.POST, new TypeToken<BaseInputEntity<ListDate<ForkliftInfoEntity>>>() {}.getType()));
			}
		};
		recyclerView.setAdapter(loadadapter);		
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adds a 20-pixel gap (raw pixels, not dp) below every row.
				outRect.bottom = 20;
			}
		});		
		recyclerView.setItemAnimator(new DefaultItemAnimator());			
	}
	/**
	 * 下拉刷新
	 */
	@Override public void onRefresh() {
		// Resets paging so that the next LoadMore call requests page 1 with the current filters.
		if (pageTask != null) {	pageTask.cancel(true);}
		list.clear();
		loadadapter.setmPagePosition(0);
		loadadapter.setHasMoreData(true);
		loadadapter.notifyDataSetChanged();
	}	
	@Override public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_scans:
			// The scanned code comes back through onActivityResult and fills the number box.
			startActivityForResult(new Intent(EquipmentListActivity.this, QrcodeScanActivity.class), QrcodeScanActivity.RequestCode);
			break;
		case R.id.tv_org:
			Intent intent=new Intent(EquipmentListActivity.this, SelectOrganizationActivity.class);
			// Request code 102 is matched in onActivityResult to apply the chosen organisation.
			startActivityForResult(intent, 102);
			break;
		case R.id.bt_cancer:
			drawerlayout.closeDrawer(leftsearch);
			break;
		case R.id.bt_resert:
			// Restores every filter to its default but does not reload; the user still has to
			// press submit.
			tv_num.setText("");
			((RadioButton) (rgroupstate.getChildAt(0))).setChecked(true);
			// The tag is also set directly, so the reset value is 0 even if the first button was
			// already checked.
			rgroupstate.setTag(0);
			((RadioButton) (rgrouptype.getChildAt(0))).setChecked(true);
			rgrouptype.setTag(0);
			tv_org.setText(GlobApp.getInstance().getCurrentUser().getOrgname());
			tv_org.setTag(GlobApp.getInstance().getCurrentUser().getOrgsid());
			break;
		case R.id.bt_submit:
			//搜索的逻辑
			StartSearch();
			drawerlayout.closeDrawer(leftsearch);
			break;
		default:
			break;
		}
	}
	/**
	 * Does the same reset as onRefresh, triggered from the drawer instead of the swipe gesture.
	 */
	private void StartSearch() {
		if (pageTask != null) {	pageTask.cancel(true);}
		list.clear();
		loadadapter.setmPagePosition(0);
		loadadapter.setHasMoreData(true);
		loadadapter.notifyDataSetChanged();		
	}
	private void initLeftSearch() {
		// Type buttons get ids 0..n-1, equal to their dalltype index, so the listener can store
		// checkedId directly as the tag.
		int typeId=0;
		for (String type:dalltype) {
			RadioButton button=new RadioButton(this);	
			button.setId(typeId++);
			button.setBackground(getResources().getDrawable(R.drawable.itemcheck));
			button.setTextColor(getResources().getColorStateList(R.color.button_text_color));
			button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			button.setText(type);
			button.setPadding(TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4));
			RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4));
			rgrouptype.addView(button, layoutParams);
		}
		((RadioButton)(rgrouptype.getChildAt(0))).setChecked(true);
		rgrouptype.setTag(0);
		rgrouptype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				rgrouptype.setTag(checkedId);
			}
		});
		// State ids start at 100 to keep them apart from the type ids; the listener subtracts 100
		// to recover the index. Example: the third state button has id 102 and stores tag 2.
		int stateId=100;
		for (String state:states) {
			RadioButton button=new RadioButton(this);
			button.setId(stateId++);
			button.setBackground(getResources().getDrawable(R.drawable.itemcheck));
			button.setTextColor(getResources().getColorStateList(R.color.button_text_color));
			button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			button.setText(state);
			button.setPadding(TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4));
			RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4), TTDeviceUtil.dip2px(this, 4));
			rgroupstate.addView(button, layoutParams);
		}
		((RadioButton)(rgroupstate.getChildAt(0))).setChecked(true);
		rgroupstate.setTag(0);
		rgroupstate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {			
			@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
				rgroupstate.setTag(checkedId-100);
			}
		});
		// An optional "state" extra preselects a state by index. The listener is already attached,
		// so checking the button also updates the tag; an out-of-range value leaves the first
		// state selected.
		Intent intent=getIntent();
		if (intent!=null) {
			int select=intent.getIntExtra("state",0);
			if (select>=0&&select<rgroupstate.getChildCount()) {
				((RadioButton)(rgroupstate.getChildAt(select))).setChecked(true);
			}
		}
	}
	/**
	 * Binds each forklift record to the equipment_item row layout; the list it displays is the
	 * activity's shared list.
	 */
	public class EquipmentAapter extends
			BaseRecyclerViewAdapter<ForkliftInfoEntity, EquipmentAapter.EquipmentViewHolder> {
		/**
		 * The adapter's own copy of the driver-type labels, without the leading "全部" entry that
		 * dalltype has.
		 */
		String[] dtype=getResources().getStringArray(R.array.driverType);
		public EquipmentAapter(ArrayList<ForkliftInfoEntity> mDatalist, Context context) {
			super(mDatalist, context);
		}
		@Override protected void showData(EquipmentViewHolder holder, int position, ForkliftInfoEntity baseEntity) {
			// One-based row number.
			holder.index.setText((position + 1) + "");
			holder.tv_num.setText(baseEntity.getForkliftNo());
			holder.tv_ccbh.setText(baseEntity.getFactoryNum());
			holder.tv_djrq.setText(baseEntity.getRegistdate());
			holder.tv_xh.setText(baseEntity.getMotorcycleType());
			holder.tv_org.setText(baseEntity.getOrganizationName());
			// Only codes 2, 3 and 4 set the label; any other code, or none, clears it.
			switch (baseEntity.getState() == null ? "" : baseEntity.getState()) {
			case "2":
				holder.tv_state.setText("离线");
				holder.tv_state.setTextColor(getResources().getColor(R.color.state2));
				break;
			case "3":
				holder.tv_state.setText("在线 开机");
				holder.tv_state.setTextColor(getResources().getColor(R.color.state3));
				break;
			case "4":
				holder.tv_state.setText("在线 空闲");
				holder.tv_state.setTextColor(getResources().getColor(R.color.state4));
				break;
			default:
				holder.tv_state.setText("");
				break;
			}
			// The icon is hidden on every bind; only the text label shows the driver type.
			holder.im_dianjian.setVisibility(View.INVISIBLE);
			// A value from 1 to dtype.length shows dtype[value-1], for example "2" shows dtype[1].
			// An empty value or one outside that range hides the label.
			if (!TTStringUtil.isNullorEmpty(baseEntity.getDriverType())) {
			// driver type values start at 1
			if (Integer.parseInt(baseEntity.getDriverType())<=dtype.length&&Integer.parseInt(baseEntity.getDriverType())>0) {
				holder.tv_dianjian.setText(dtype[Integer.parseInt(baseEntity.getDriverType())-1]);
				holder.tv_dianjian.setVisibility(View.VISIBLE);
			}else {
				holder.tv_dianjian.setVisibility(View.INVISIBLE);
			}
			}else {
				holder.tv_dianjian.setVisibility(View.INVISIBLE);
			}
			// Holders are reused, so the position tag is rewritten on each bind; the click handler
			// reads it to find the entity in list.
			holder.rootviewr.setTag(position);
			holder.rootviewr.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					Intent intent=new Intent(EquipmentListActivity.this, EquipmentForkliftActivity.class);
					// Opens the detail screen with that row's equipment id.
					intent.putExtra("id", list.get((int)v.getTag()).getEquipmentId());
					startActivity(intent);
				}
			});
		}

		@Override public int getItemView(int viewType) {
			return R.layout.equipment_item;
		}
		@Override public EquipmentViewHolder onCreateHolder(View view, int viewType) {
			return new EquipmentViewHolder(view, viewType);
		}
		
		/**
		 * Caches the row's child views once so that showData does not look them up on every bind.
		 */
		public class EquipmentViewHolder extends LoadMoreAdapterWrapper.PagerVholder {
			private TextView tv_num, tv_xh,tv_ccbh,tv_org,tv_state,tv_djrq,tv_dianjian;
			private TextView index;
			private ImageView im_dianjian;
			private RelativeLayout rootviewr;
			public EquipmentViewHolder(View itemView, int viewType) {
				super(itemView, viewType);
				tv_num = (TextView) itemView.findViewById(R.id.tv_num);
				tv_xh = (TextView) itemView.findViewById(R.id.tv_xh);
				tv_ccbh = (TextView) itemView.findViewById(R.id.tv_ccbh);
				tv_org = (TextView) itemView.findViewById(R.id.tv_org);
				tv_state = (TextView) itemView.findViewById(R.id.tv_state);
				tv_djrq = (TextView) itemView.findViewById(R.id.tv_djrq);
				tv_dianjian = (TextView) itemView.findViewById(R.id.tv_dianjian);
				index = (TextView)itemView.findViewById(R.id.index);
				im_dianjian = (ImageView)itemView.findViewById(R.id.im_dianjian);
				rootviewr=(RelativeLayout) itemView.findViewById(R.id.rootviewr);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A scan that returns an empty code only shows a toast and leaves the number box
		// unchanged.
		if (requestCode == QrcodeScanActivity.RequestCode && resultCode== RESULT_OK && data!=null) {
			String code = data.getStringExtra(QrcodeScanActivity.code);
			if (TTStringUtil.isNullorEmpty(code)) {
				TTDialogUtil.showMyToast(this, "扫码失败");
			}else {
				tv_num.setText(code);
			}
		}
		// The chosen organisation is applied only when both its id and its name are non-empty. The
		// list is not reloaded until submit.
		if (requestCode==102&&resultCode==RESULT_OK && data!=null) {
			OrgEntity orgEntity=(OrgEntity) data.getSerializableExtra("orgEntity");
			if (!TTStringUtil.isNullorEmpty(orgEntity.getOrgid())&&!TTStringUtil.isNullorEmpty(orgEntity.getOrgname())) {
				tv_org.setText(orgEntity.getOrgname());
				tv_org.setTag(orgEntity.getOrgid());
			}
		}
	}
	
}
