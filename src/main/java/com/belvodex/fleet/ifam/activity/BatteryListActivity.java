/*
 * Lists batteries page by page from a POST query, and lets the user filter them from a side
 * drawer. A LoadMoreAdapterWrapper around EquipmentAapter owns the page counter. Its LoadMore
 * builds the query from the drawer's current widgets: the number text, the organization id kept in
 * tv_org's tag and the state index kept in rgroupstate's tag. It then appends each page's rows to
 * the shared list. Pull-to-refresh and the drawer's submit button both clear the list and reset
 * the wrapper to page 0 with more data allowed, so the next LoadMore asks for page 1. QR scan and
 * organization picker results come back through onActivityResult and only refill the filter
 * fields.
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
import com.belvodex.fleet.ifam.entity.equipment.BatteryInfoEntity;
import com.belvodex.fleet.ifam.entity.equipment.BatteryQueryEntity;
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

public class BatteryListActivity extends IfamActivity implements SwipeRefreshLayout.OnRefreshListener {
    int layoutId = R.layout.activity_batterylist;


    @TTInjectView(id = R.id.action_bar)
    private ToolBar action_bar;


    @TTInjectView(id = R.id.recycleview)
    private RecyclerView recyclerView;

    @TTInjectView(id = R.id.swip)
    private SwipeRefreshLayout swip;
    @TTInjectView(id = R.id.main_sn)
    private SnackBar main_sn;
    @TTInjectView(id = R.id.drawerlayout)
    private DrawerLayout drawerlayout;
    @TTInjectView(id = R.id.leftsearch)
    private RelativeLayout leftsearch;

    @TTInjectView(id = R.id.im_scans,isclick = true)
    private  ImageView im_scans;

    @TTInjectView(id = R.id.tv_org,isclick = true)
    private   TextView tv_org;
    @TTInjectView(id = R.id.bt_resert,isclick = true)
    private Button bt_resert;
    @TTInjectView(id = R.id.bt_cancer,isclick = true)
    private Button bt_cancer;
    @TTInjectView(id = R.id.bt_submit,isclick = true)
    private Button bt_submit;
    @TTInjectView(id = R.id.tv_num)
    private EditText tv_num;
    @TTInjectView(id = R.id.rgroupstate)
    private FlowRadioGroup rgroupstate;

    /**
     * State labels from the batterystate array; initLeftSearch makes one radio button per entry,
     * in the same order.
     */
    private String[] states;


    private EquipmentAapter adapter;
    /**
     * Rows shown by the adapter. LoadMore appends to it, refresh or search clears it, and row
     * clicks read from it by position.
     */
    private ArrayList<BatteryInfoEntity> list;

    /**
     * Paging wrapper around the item adapter; it is the adapter set on the RecyclerView, so data
     * changes are notified through it.
     */
    LoadMoreAdapterWrapper loadadapter;


    @Override
    protected void setStatusBar() {
        // Uses the drawer-aware status bar call because the screen's root is a DrawerLayout.
        StatusBarUtil.setColorForDrawerLayout(BatteryListActivity.this, (DrawerLayout) findViewById(R.id.drawerlayout), getResources().getColor(R.color.maincolor), 0);
    }

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        action_bar.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setTitle("电池列表").setRightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerlayout.openDrawer(leftsearch);
            }
        });
        // The filter starts at the current user's organization: the name is shown, and the id is
        // kept in the tag that LoadMore sends.
        tv_org.setText(GlobApp.getInstance().getCurrentUser().getOrgname());
        tv_org.setTag(GlobApp.getInstance().getCurrentUser().getOrgsid());
        swip.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swip.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swip.setOnRefreshListener(this);
        // Hides a snackbar left showing; the total banner is shown again when page 1 loads.
        if (main_sn.getState() == SnackBar.STATE_SHOWN) {
            main_sn.dismiss();
        }
        // states has to be loaded before initLeftSearch, which builds its radio buttons from it.
        states = getResources().getStringArray(R.array.batterystate);
        initLeftSearch();
        initDate();
    }

    private void initDate() {
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new EquipmentAapter(list, this);
        loadadapter = new LoadMoreAdapterWrapper(this, adapter) {
            @Override
            public void LoadMore() {
                // The counter is raised before the request, so after a reset to 0 the first
                // request asks for pageIndex 1.
                mPagePosition++;

                BaseAsyncTask<ListDate<BatteryInfoEntity>> asyncTask = new BaseAsyncTask<ListDate<BatteryInfoEntity>>(BatteryListActivity.this,false){
                    @Override
                    protected boolean MyErrorPrint() {
                        // A failed request stops further paging until a refresh or search sets
                        // hasMoreData back to true.
                        setHasMoreData(false);
                        return super.MyErrorPrint();
                    }

                    @Override
                    protected void onPostExecute(BaseInputEntity<ListDate<BatteryInfoEntity>> response) {
                        // Stops the pull-to-refresh spinner on every response before the base
                        // class handles it.
                        if (swip.isRefreshing()){
                            swip.setRefreshing(false);
                        }
                        super.onPostExecute(response);
                    }

                    @Override
                    public void MyonPostExecuteOk(BaseInputEntity<ListDate<BatteryInfoEntity>> response) {
                        // Only the first page shows the total-count banner, so later pages do not
                        // repeat it.
                        if (mPagePosition == 1){
                            main_sn.applyStyle(R.style.SnackBarSingleLine);
                            String s = "全部电池  共计"+response.getResult().getTotal();
                            main_sn.text(s).actionText("关闭").duration(0).show();
                        }
                        // An empty page marks the end of the data and stops further loads.
                        if (response.getResult().getRows().size()==0){
                            setHasMoreData(false);
                        }
                        list.addAll(response.getResult().getRows());
                        TTLogUtil.i(response.getResult().getRows().size()+"------");
                        loadadapter.notifyDataSetChanged();
                    }
                };
                Map<String ,String > map = new HashMap<>();
                map.put("pageIndex",""+mPagePosition);
                BatteryQueryEntity batteryQueryEntity= new BatteryQueryEntity();
                batteryQueryEntity.setFactoryNum(tv_num.getText().toString());
                batteryQueryEntity.setOrganizationId((String) tv_org.getTag());
                // The state is sent as the index of the checked radio button, e.g. "2" for the
                // third entry of states.
                batteryQueryEntity.setnState(""+(int)rgroupstate.getTag());
                // The same typed number goes into both the factory number and the equipment id of
                // the query.
                batteryQueryEntity.setEquipmentId(tv_num.getText().toString());
                asyncTask.myexecute(new NetUtil<>(InterfaceConfig.GETBATTERYLIST,batteryQueryEntity,map, NetUtil.Type.POST,new TypeToken<BaseInputEntity<ListDate<BatteryInfoEntity>>>(){}.getType()));
            }
        };
        recyclerView.setAdapter(loadadapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 pixels below every row.
                outRect.bottom=20;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onRefresh() {
        // Only resets the list and paging state; no request is sent here, and the next page is
        // fetched through LoadMore.
        list.clear();
        loadadapter.setmPagePosition(0);
        loadadapter.setHasMoreData(true);
        loadadapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.im_scans:
                // The scanned code comes back in onActivityResult and fills the number field.
                startActivityForResult(new Intent(this, QrcodeScanActivity.class), QrcodeScanActivity.RequestCode);
                break;
            case R.id.tv_org:
                Intent intent= new Intent(this,SelectOrganizationActivity.class);
                // Request code 102 identifies the organization picker in onActivityResult.
                startActivityForResult(intent,102);
                break;
            case R.id.bt_cancer:
               drawerlayout.closeDrawer(leftsearch);
                break;
            case R.id.bt_resert:
                tv_num.setText("");
                ((RadioButton) rgroupstate.getChildAt(0)).setChecked(true);
                // setChecked fires the listener only when the check changes, so the tag is set
                // directly in case the first button was already checked.
                rgroupstate.setTag(0);
                tv_org.setText(GlobApp.getInstance().getCurrentUser().getOrgname());
                tv_org.setTag(GlobApp.getInstance().getCurrentUser().getOrgsid());
                break;
            case R.id.bt_submit:
             // Applies the drawer's current filters by restarting paging; LoadMore reads the
             // filter fields when it runs.
             StartSearch();
                drawerlayout.closeDrawer(leftsearch);
                break;
            default:break;
        }
    }

    /**
     * Same reset as onRefresh without the spinner: clear the rows, go back to page 0, allow more
     * data and notify the wrapper.
     */
    private void StartSearch() {
        list.clear();
        loadadapter.setmPagePosition(0);
        loadadapter.setHasMoreData(true);
        loadadapter.notifyDataSetChanged();
    }

    private void initLeftSearch() {
        // Radio button ids start at 100 so that checkedId minus 100 is the index into states; e.g.
        // the third button has id 102, which gives tag 2.
        int buttonId=100;
        for (String stateName : states) {
            RadioButton radioButton= new RadioButton(this);
            radioButton.setId(buttonId);
            buttonId++;
            radioButton.setBackground(getResources().getDrawable(R.drawable.itemcheck));
            radioButton.setTextColor(getResources().getColorStateList(R.color.button_text_color));
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setText(stateName);
            radioButton.setPadding(TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4));
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4));
            rgroupstate.addView(radioButton,layoutParams);
        }
        ((RadioButton) rgroupstate.getChildAt(0)).setChecked(true);
        // The listener is attached only after the first button is checked, so the initial tag is
        // set by hand.
        rgroupstate.setTag(0);
        rgroupstate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                rgroupstate.setTag(checkedId-100);
            }
        });
        Intent intent = getIntent();
        if (intent!=null){
            // A "state" extra preselects a filter, and indexes outside the button range are
            // ignored, leaving state 0. Checking a different button here goes through the
            // listener, so the tag follows it.
            int stateIndex = intent.getIntExtra("state",0);
            if (stateIndex<rgroupstate.getChildCount()&&stateIndex>=0){
                ((RadioButton) rgroupstate.getChildAt(stateIndex)).setChecked(true);
            }
        }
    }

    /**
     * Binds one BatteryInfoEntity per battery_item row, reading the same list that the paging
     * wrapper fills.
     */
    public class EquipmentAapter extends BaseRecyclerViewAdapter<BatteryInfoEntity,EquipmentAapter.EquipmentViewHolder>{
        String [] driverTypes= getResources().getStringArray(R.array.driverType);

        public EquipmentAapter(ArrayList<BatteryInfoEntity> mDatalist, Context context) {
            super(mDatalist, context);
        }

        @Override
        protected void showData(EquipmentViewHolder holder, int position, BatteryInfoEntity baseEntity) {
            // Shows a 1-based row number.
            holder.index.setText(""+(position+1));
            holder.tv_num.setText(baseEntity.getBcode());
            holder.tv_ccbh.setText(baseEntity.getProductiondate());
            holder.tv_djrq.setText(baseEntity.getCreatetime());
            holder.tv_xh.setText(baseEntity.getModel());
            holder.tv_org.setText(baseEntity.getOrgname());
            // Status "1" shows 在线 (online) and "2" shows 离线 (offline), each in its own colour;
            // other values do not touch the label.
            switch (baseEntity.getStatus()){
                case "1":holder.tv_state.setText("在线");holder.tv_state.setTextColor(getResources().getColor(R.color.state4));break;
                case "2":holder.tv_state.setText("离线");holder.tv_state.setTextColor(getResources().getColor(R.color.state2));break;
                default:break;
            }
            holder. im_dianjian.setVisibility(View.INVISIBLE);
            // The specification label is hidden when its value is null or empty, but it still
            // takes its space in the row.
            if (!TTStringUtil.isNullorEmpty(baseEntity.getBspecification())){
                holder. tv_dianjian.setText(baseEntity.getBspecification());
                holder. tv_dianjian.setVisibility(View.VISIBLE);
            }else{
                holder.tv_dianjian.setVisibility(View.INVISIBLE);
            }
            // The position is stored on the row so the click listener can look up the entity in
            // list at click time.
            holder.rootviewr.setTag(position);
            holder.rootviewr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击进入电池详情页
                    Intent intent = new Intent(BatteryListActivity.this,EquipmentBatteryActivity.class);
                    intent.putExtra("equipmentid",list.get((int)v.getTag()).getEquipmentid());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemView(int viewType) {
            return R.layout.battery_item;
        }

        @Override
        public EquipmentViewHolder onCreateHolder(View view, int viewType) {
            return new EquipmentViewHolder(view,viewType);
        }

        /**
         * Holds the row's views, looked up once for each inflated item view.
         */
        public class EquipmentViewHolder extends LoadMoreAdapterWrapper.PagerVholder {
            private TextView tv_num;
            private TextView tv_xh;
            private TextView tv_ccbh;
            private TextView tv_org;
            private TextView tv_state;
            private TextView tv_djrq;
            private TextView tv_dianjian;
            private TextView index;
            private ImageView im_dianjian;
            private RelativeLayout rootviewr;
            public EquipmentViewHolder(View itemView, int type) {
                super(itemView, type);
                tv_num = (TextView) itemView.findViewById(R.id.tv_num);
                tv_xh = (TextView) itemView.findViewById(R.id.tv_xh);
                tv_ccbh = (TextView) itemView.findViewById(R.id.tv_ccbh);
                tv_org = (TextView) itemView.findViewById(R.id.tv_org);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                tv_djrq = (TextView) itemView.findViewById(R.id.tv_djrq);
                tv_dianjian = (TextView) itemView.findViewById(R.id.tv_dianjian);
                index = (TextView) itemView.findViewById(R.id.index);
                im_dianjian = (ImageView)itemView.findViewById(R.id.im_dianjian);
                rootviewr =(RelativeLayout) itemView.findViewById(R.id.rootviewr);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan results fill the number field; an empty code shows a scan-failed toast and leaves
        // the field unchanged.
        if (requestCode == QrcodeScanActivity.RequestCode
                && resultCode == RESULT_OK
                && data != null) {
            String code = data.getStringExtra(QrcodeScanActivity.code);
            if (TTStringUtil.isNullorEmpty(code)) {
                TTDialogUtil.showMyToast(this, "扫码失败");
            } else {
                tv_num.setText(code);
            }
        }
        if (requestCode==102&&resultCode==RESULT_OK&&data!=null){
            OrgEntity orgEntity = (OrgEntity) data.getSerializableExtra("orgEntity");
            // The picked organization is applied only when both its id and name are non-empty;
            // otherwise the previous choice stays.
            if (TTStringUtil.isNullorEmpty(orgEntity.getOrgid()) == false && TTStringUtil.isNullorEmpty(orgEntity.getOrgname()) == false) {
                tv_org.setText(orgEntity.getOrgname());
                tv_org.setTag(orgEntity.getOrgid());
            }
        }
    }
}
