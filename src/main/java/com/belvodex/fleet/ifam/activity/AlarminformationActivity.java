/*
 * Shows a paged list of vehicle alarms, with a drawer of search filters and a row of per-type tabs
 * that show alarm counts. Alarm types come from a string array, and each type gets one tab and one
 * drawer button with the same id, starting at 1; listeners on the two groups keep their selections
 * in step. Changing the selected type, submitting the drawer or pulling to refresh cancels the
 * current page task, clears the list and resets paging. Pages are then requested in the LoadMore
 * override of the load-more wrapper, and the tab counts come from a separate request. Both
 * requests build the same query from the drawer's factory number, organization and selected type
 * tag.
 */
package com.belvodex.fleet.ifam.activity;

import android.annotation.SuppressLint;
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
import com.belvodex.fleet.ifam.entity.waring.ForkliftWaringInfoEntity;
import com.belvodex.fleet.ifam.entity.waring.ForkliftWaringQuery;
import com.belvodex.fleet.ifam.entity.waring.WaringTypeInfoEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.view.FlowRadioGroup;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTDeviceUtil;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlarminformationActivity extends IfamActivity implements SwipeRefreshLayout.OnRefreshListener {
    @TTInjectView(id = R.id.im_scans,isclick = true)
    private ImageView im_scans;

    @TTInjectView(id = R.id.rgrouptop)
    private RadioGroup rgrouptop;

    @TTInjectView(id = R.id.swip)
    private SwipeRefreshLayout swip;
    @TTInjectView(id = R.id.recycleview)
    private RecyclerView recyclerView;
    /**
     * Rows shown by the adapter; each page's rows are appended, and every reset empties it in
     * place so the adapter keeps the same list.
     */
    private ArrayList<ForkliftWaringInfoEntity> list;

    @TTInjectView(id = R.id.leftsearch)
    private RelativeLayout leftsearch;

    @TTInjectView(id = R.id.drawerlayout)
    private DrawerLayout drawerlayout;
    @TTInjectView(id = R.id.bt_resert,isclick = true)
    private Button bt_resert;
    @TTInjectView(id = R.id.bt_cancer,isclick = true)
    private Button bt_cancer;
    @TTInjectView(id = R.id.bt_submit,isclick = true)
    private Button bt_submit;
    @TTInjectView(id = R.id.tv_num)
    private EditText tv_num;
    @TTInjectView(id = R.id.tv_org,isclick = true)
    private TextView tv_org;

    @TTInjectView(id = R.id.action_bar)
    private ToolBar action_bar;
    private WaringAdapter adapter;
    /**
     * Wraps adapter; the RecyclerView holds this wrapper, so changes are announced through it
     * rather than through adapter.
     */
    LoadMoreAdapterWrapper loadadapter;
    int layoutId=R.layout.activity_alarminformation;

    /**
     * Its tag holds the selected type id as an Integer, which both requests cast and send as
     * nType.
     */
    @TTInjectView(id = R.id.rgrouptype)
    private FlowRadioGroup rgrouptype;

    /**
     * The latest tab-count request; each updateTopValue replaces it, and onPause and onDestroy
     * cancel whichever one is current.
     */
    BaseAsyncTask<ListDate<WaringTypeInfoEntity>> countTask;
    /**
     * The latest page task; a new search or refresh cancels it, so its rows never join the new list.
     */
    BaseAsyncTask<ListDate<ForkliftWaringInfoEntity>> pageTask;


    @Override
    protected void setStatusBar() {
        // Colors the status bar over the drawer layout with the main color at alpha 0.
        StatusBarUtil.setColorForDrawerLayout(AlarminformationActivity.this, (DrawerLayout) findViewById(R.id.drawerlayout),
                getResources().getColor(R.color.maincolor),0);
    }

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        action_bar.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle("整车报警").setRightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerlayout.openDrawer(leftsearch);
            }
        });
        // The organization filter starts as the user's own: the text holds the name and the tag
        // holds the id, and both requests read these.
        tv_org.setText(GlobApp.getInstance().getCurrentUser().getOrgname());
        tv_org.setTag(GlobApp.getInstance().getCurrentUser().getOrgsid());
        swip.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swip.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swip.setOnRefreshListener(this);

        // initLeftSearch must run first, because initDate checks the first top tab, which exists
        // only once the buttons have been added.
        initLeftSearch();
        initDate();
    }


    private void initDate() {
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new WaringAdapter(list, this);
        // The wrapper's LoadMore override fetches the next page with the current drawer filters
        // and appends it to list.
        loadadapter = new LoadMoreAdapterWrapper(this, adapter) {
            @Override
            public void LoadMore() {
                // Advances the page counter before building the request, so after a reset to 0 the
                // first request asks for pageIndex 1.
                mPagePosition++;
                BaseAsyncTask<ListDate<ForkliftWaringInfoEntity>> asyncTask = new BaseAsyncTask<ListDate<ForkliftWaringInfoEntity>>(AlarminformationActivity.this, false) {
                    @Override
                    protected boolean MyErrorPrint() {
                        // On a failed request, paging stops so the failing page is not requested
                        // again.
                        setHasMoreData(false);
                        return super.MyErrorPrint();
                    }

                    @Override
                    protected void onPostExecute(BaseInputEntity<ListDate<ForkliftWaringInfoEntity>> response) {
                        // Stops the pull-to-refresh spinner once a page response arrives, whatever
                        // its outcome, before the base class handles it.
                        if (swip.isRefreshing()) {
                            swip.setRefreshing(false);
                        }
                        super.onPostExecute(response);
                    }




                    @Override
                    public void MyonPostExecuteOk(BaseInputEntity<ListDate<ForkliftWaringInfoEntity>> response) {
                        // An empty page marks the end of the data; its zero rows are still added,
                        // which changes nothing.
                        if (response.getResult().getRows().size() == 0) {
                            setHasMoreData(false);
                        }
                        list.addAll(response.getResult().getRows());
                        TTLogUtil.i(response.getResult().getRows().size()+"------");
                        loadadapter.notifyDataSetChanged();
                    }
                };
                Map<String,String> map=new HashMap<>();
                // The page index travels in a separate map, while the filters go in the POST query
                // object.
                map.put("pageIndex",mPagePosition+"");

                ForkliftWaringQuery forkliftWaringQuery=new ForkliftWaringQuery();
                forkliftWaringQuery.setFactoryNum(tv_num.getText().toString());
                forkliftWaringQuery.setOrgnizationId((String) tv_org.getTag());
                forkliftWaringQuery.setOrgnizationName(tv_org.getText().toString());
                forkliftWaringQuery.setnType(((Integer) rgrouptype.getTag()).intValue()+"");

                // Kept so that a later search or refresh can cancel this request.
                pageTask = asyncTask;
                asyncTask.myexecute(new NetUtil<>(InterfaceConfig.GETALARMINFOLIST,forkliftWaringQuery,map, NetUtil.Type.POST,new TypeToken<BaseInputEntity<ListDate<ForkliftWaringInfoEntity>>>(){}.getType()));
            }
        };

        recyclerView.setAdapter(loadadapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 20-pixel gap below every item.
                outRect.bottom = 20;
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((RadioButton)rgrouptop.getChildAt(0)).setChecked(true);
        // Checking the first tab above has already gone through both group listeners: it checked
        // drawer type 1, set the type tag to 1 and ran StartSearch. The tag must exist before this
        // call casts it.
        updateTopValue();

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh makes no request here. It resets the same state as StartSearch but
        // leaves the tab counts as they are, and the spinner is stopped when a page response
        // arrives.
        if (pageTask != null) {
            pageTask.cancel(true);
        }
        list.clear();
        loadadapter.setmPagePosition(0);
        loadadapter.setHasMoreData(true);
        loadadapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.im_scans:
                // The scanned code comes back in onActivityResult and fills the factory-number
                // field.
                startActivityForResult(new Intent(this,QrcodeScanActivity.class),QrcodeScanActivity.RequestCode);
                break;
            case R.id.tv_org:
                Intent intent=new Intent(this,SelectOrganizationActivity.class);
                // Request code 102 is matched in onActivityResult to take the chosen organization.
                startActivityForResult(intent,102);
                break;
            case R.id.bt_cancer:
                drawerlayout.closeDrawer(leftsearch);
                break;
            case R.id.bt_resert:
                tv_num.setText("");
                ((RadioButton)rgrouptype.getChildAt(0)).setChecked(true);
                // Checking an already-checked button fires no change callback, so the tag is set
                // by hand to the first type's id, 1.
                rgrouptype.setTag(1);
                // Restores the organization filter to the current user's, with the name as text
                // and the id as tag.
                tv_org.setText(GlobApp.getInstance().getCurrentUser().getOrgname());
                tv_org.setTag(GlobApp.getInstance().getCurrentUser().getOrgsid());

                break;
            case R.id.bt_submit:
                // Applies the drawer filters, reloading the list and counts before the drawer
                // closes.
                StartSearch();
                drawerlayout.closeDrawer(leftsearch);
                break;
        }
    }

    private void StartSearch() {
        // Cancelling first keeps rows from an older page request out of the list that is cleared
        // below.
        if (pageTask != null) {
            pageTask.cancel(true);
        }
        list.clear();
        loadadapter.setmPagePosition(0);
        loadadapter.setHasMoreData(true);
        loadadapter.notifyDataSetChanged();
        // Unlike onRefresh, this also reloads the tab counts for the new filters.
        updateTopValue();
    }

    @SuppressLint("StaticFieldLeak")
    private void updateTopValue() {
         countTask = new BaseAsyncTask<ListDate<WaringTypeInfoEntity>>(AlarminformationActivity.this, false) {
            @Override
            public void MyonPostExecuteOk(BaseInputEntity<ListDate<WaringTypeInfoEntity>> response) {
                // Indexes the returned counts by type string so that tab i can look up type i+1;
                // for example, a row with ntype "2", title T and num 5 labels the second tab "T
                // (5)".
                HashMap<String,WaringTypeInfoEntity> topinfo=new HashMap<>();
                // With no rows, or with no row for a tab's type, the tab keeps its current label.
                if (response.getResult().getRows().size()>0){
                    for (WaringTypeInfoEntity item:response.getResult().getRows()){
                        topinfo.put(item.getNtype(),item);
                    }
                    for (int i = 0; i < rgrouptop.getChildCount(); i++) {
                        RadioButton radioButton= (RadioButton) rgrouptop.getChildAt(i);
                       WaringTypeInfoEntity waring=topinfo.get(""+(i+1));
                       if (waring!=null){
                           radioButton.setText(waring.getTitle()+"  ("+waring.getNum()+")");
                       }
                    }


                }

            }
        };

        ForkliftWaringQuery forkliftWaringQuery=new ForkliftWaringQuery();
        forkliftWaringQuery.setFactoryNum(tv_num.getText().toString());
        forkliftWaringQuery.setOrgnizationId((String) tv_org.getTag());
        forkliftWaringQuery.setOrgnizationName(tv_org.getText().toString());
        forkliftWaringQuery.setnType(((Integer) rgrouptype.getTag()).intValue()+"");
        // The count request sends the same filters as a page request but no page map.
        countTask.myexecute(new NetUtil<>(InterfaceConfig.ETALARMNUM,forkliftWaringQuery,null, NetUtil.Type.POST,new TypeToken<BaseInputEntity<ListDate<WaringTypeInfoEntity>>>(){}.getType()));
    }

    @Override
    protected void onPause() {
        // Cancels only the latest count task. Page-load tasks are not cancelled here.
        countTask.cancel(true);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the latest count request and drops the reference as the activity goes away.
        countTask.cancel(true);
        countTask=null;
        super.onDestroy();
    }

    /**
     * Binds alarm rows. The type names and icons are both picked by the row's ntype minus 1, so
     * type "1" uses the first entry.
     */
    public class WaringAdapter extends BaseRecyclerViewAdapter<ForkliftWaringInfoEntity, WaringAdapter.EquipmentViewHolder> {
        String[] typeNames=AlarminformationActivity.this.getResources().getStringArray(R.array.waringType);
        /**
         * Icons exist for types 1 to 3 only.
         */
        int[] image={R.mipmap.icon_wpz,R.mipmap.icon_wcs,R.mipmap.icon_wcz};
        public WaringAdapter(ArrayList<ForkliftWaringInfoEntity> mDatalist, Context context) {
            super(mDatalist, context);
        }

        @Override
        protected void showData(EquipmentViewHolder holder, int position, ForkliftWaringInfoEntity baseEntity) {
            holder.tv_org.setText(baseEntity.getOrgname());
            holder.tv_forkliftnum.setText(baseEntity.getForkliftNo());
            holder.tv_datetime.setText(baseEntity.getBeginTime());
            holder.tv_equipmentid.setText(baseEntity.getEquipmentId());
            holder.tv_fz.setText("阀值"+baseEntity.getLimitVal());
            holder.tv_real.setText("实际值"+baseEntity.getRealVal());
            // If ntype minus 1 falls past the end of the names array, a fixed unknown-error label
            // is shown instead.
            if ((Integer.parseInt(baseEntity.getNtype())-1)<typeNames.length){
                holder.tv_waringname.setText(typeNames[Integer.parseInt(baseEntity.getNtype())-1]);
            }else {
                holder.tv_waringname.setText("未知错误");
            }
            // For example, ntype "4" gives index 3, which is not below 3, so icon_wyw is shown.
            if ((Integer.parseInt(baseEntity.getNtype())-1)<image.length){
                holder.imageView.setImageResource(image[Integer.parseInt(baseEntity.getNtype())-1]);
            }else {
                holder.imageView.setImageResource(R.mipmap.icon_wyw);
            }
            holder.tv_waringname.setVisibility(View.INVISIBLE);
        }

        @Override
        public int getItemView(int viewType) {
            return R.layout.waring_item;
        }

        @Override
        public EquipmentViewHolder onCreateHolder(View view, int viewType) {
            return new EquipmentViewHolder(view, viewType);
        }
        /**
         * Looks up each row view once when the holder is created so that showData can fill it
         * directly.
         */
        public class EquipmentViewHolder extends LoadMoreAdapterWrapper.PagerVholder {
            private TextView tv_forkliftnum, tv_equipmentid,
                     tv_datetime, tv_org,tv_fz,tv_real,tv_waringname;
            private ImageView imageView;



            public EquipmentViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                imageView=(ImageView) itemView.findViewById(R.id.image);
                tv_forkliftnum=(TextView) itemView.findViewById(R.id.tv_forkliftnum);
                tv_equipmentid=(TextView) itemView.findViewById(R.id.tv_equipmentid);
                tv_datetime=(TextView) itemView.findViewById(R.id.tv_datetime);
                tv_org = (TextView) itemView.findViewById(R.id.tv_org);
                tv_fz=(TextView) itemView.findViewById(R.id.tv_fz);
                tv_real=(TextView) itemView.findViewById(R.id.tv_real);
                tv_waringname=(TextView) itemView.findViewById(R.id.tv_waringname);

            }


        }
    }

    private void initLeftSearch() {
        // Builds both type selectors from the same array, so the drawer and the tabs always list
        // the same types in the same order.
        String[] typeNames=getResources().getStringArray(R.array.waringType);
        // 侧栏与顶部的同一类型按钮使用相同的id，从1开始
        int typeId=1;
        // Each pass adds one drawer button and one tab with the same typeId, so in both groups a
        // button's child index is its id minus 1.
        for (String typeName : typeNames) {
            RadioButton radioButton=new RadioButton(this);
            radioButton.setId(typeId);
            radioButton.setBackground(getResources().getDrawable(R.drawable.itemcheck));
            radioButton.setTextColor(getResources().getColorStateList(R.color.button_text_color));
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radioButton.setText(typeName);
            radioButton.setPadding(TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4));
            RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4),TTDeviceUtil.dip2px(this,4));
            rgrouptype.addView(radioButton,layoutParams);


            RadioButton topButton=new RadioButton(this);
            topButton.setId(typeId);
            topButton.setBackground(getResources().getDrawable(R.drawable.bg_bt7));
            topButton.setTextColor(getResources().getColorStateList(R.color.select_color1));
            topButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            topButton.setHeight(TTDeviceUtil.dip2px(this,30));
            topButton.setText(typeName);
            topButton.setPadding(TTDeviceUtil.dip2px(this,20),0,TTDeviceUtil.dip2px(this,20),0);
            RadioGroup.LayoutParams topLayoutParams=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
            topLayoutParams.leftMargin= TTDeviceUtil.dip2px(this,10);
            topLayoutParams.rightMargin= TTDeviceUtil.dip2px(this,10);
            topLayoutParams.topMargin= TTDeviceUtil.dip2px(this,5);
            topLayoutParams.bottomMargin= TTDeviceUtil.dip2px(this,5);
            rgrouptop.addView(topButton,topLayoutParams);

            typeId++;
        }

        // Selecting a tab checks the drawer button with the same id, whose listener stores the
        // type tag, and then searches. By that point the tag is current when StartSearch reads it.
        rgrouptop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids with no matching drawer button are ignored, and no search runs.
                if (rgrouptype.getChildAt(checkedId-1)!=null){
                    if (!((RadioButton)rgrouptype.getChildAt(checkedId-1)).isChecked()){
                        ((RadioButton)rgrouptype.getChildAt(checkedId-1)).setChecked(true);

                    }
                    StartSearch();
                }
            }
        });

        // Stores the chosen id as the type tag and checks the matching tab. If that tab was not
        // yet checked, the tab listener then runs StartSearch, so picking a type in the drawer
        // searches at once.
        rgrouptype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rgrouptype.setTag(checkedId);
                if (rgrouptop.getChildAt(checkedId-1)!=null){
                if (!((RadioButton)rgrouptop.getChildAt(checkedId-1)).isChecked()){
                    ((RadioButton)rgrouptop.getChildAt(checkedId-1)).setChecked(true);
                }}

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that carries data changes the factory-number field; an empty code
        // shows a failure toast instead.
        if (requestCode==QrcodeScanActivity.RequestCode&&resultCode==RESULT_OK){
            if (data!=null){
                String code= data.getStringExtra(QrcodeScanActivity.code);
                if (TTStringUtil.isNullorEmpty(code)){
                    TTDialogUtil.showMyToast(this,"扫码失败");
                }else {
                    tv_num.setText(code);
                }
            }
        }

        if (requestCode==102&&resultCode==RESULT_OK){
            if (data!=null){
                OrgEntity  orgEntity= (OrgEntity) data.getSerializableExtra("orgEntity");
                // A chosen organization with an empty id or name is ignored, and the current
                // filter stays as it was.
                if (TTStringUtil.isNullorEmpty(orgEntity.getOrgid())||TTStringUtil.isNullorEmpty(orgEntity.getOrgname())){
                    return;
                }
                tv_org.setText(orgEntity.getOrgname());
                tv_org.setTag(orgEntity.getOrgid());
            }
        }
    }

}
