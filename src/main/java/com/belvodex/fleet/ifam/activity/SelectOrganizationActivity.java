/*
 * Lets the user search organizations by name and returns the chosen one to the calling activity.
 * The toolbar title acts as the search field, and its right button triggers StartCheckOutOrglist.
 * That method posts a query built from the current user's orgsid and the typed name to
 * InterfaceConfig.GETORG. The returned rows go into listdate, the list that Orgadapter displays,
 * while the message view shows error or no-data text. Tapping a row calls ReturnOrginfo, which
 * sets RESULT_OK with the chosen organization and finishes.
 */
package com.belvodex.fleet.ifam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.ListDate;
import com.belvodex.fleet.ifam.entity.OrgEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectOrganizationActivity  extends IfamActivity {

    public  static final OrgEntity ORG_ENTITY =new OrgEntity();


    @TTInjectView(id = R.id.action_bar)
    private ToolBar action_bar;

    @TTInjectView(id = R.id.img_message)
    private TextView message;

    @TTInjectView(id = R.id.recycleview)
    private RecyclerView recyclerView;
    private Orgadapter orgadapter;
    private List<OrgEntity> listdate;

    int layoutId= R.layout.activity_selectorganization;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.maincolor), 0);
    }
    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        // The title view is set up as the search input: it starts empty, gets a hint, its own
        // background and text color, and takes focus.
        action_bar.setTitle("").setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitleFocusable(true).getTitle().setHint("输入组织名称");
        action_bar.getTitle().setBackground(getResources().getDrawable(R.drawable.toolbar_bg1));
        action_bar.getTitle().setTextColor(getResources().getColor(R.color.maincolor));
        action_bar.getTitle().requestFocus();
        action_bar.setRightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty search shows a toast and sends no request.
                if(TTStringUtil.isNullorEmpty(action_bar.getTitle().getText().toString()))
                {
                    TTDialogUtil.showMyToast(SelectOrganizationActivity.this,"请输入组织名称");
                    return;
                }
                StartCheckOutOrglist();
            }
        });

        initDate();

    }

    /**
     * listdate is created once and the adapter keeps that same list. Later clear and addAll calls,
     * followed by notifyDataSetChanged, are therefore enough to refresh the screen. This must run
     * before any search, since StartCheckOutOrglist uses both fields.
     */
    private void initDate() {
        listdate=new ArrayList<OrgEntity>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orgadapter=new Orgadapter(listdate);
        recyclerView.setAdapter(orgadapter);

    }

    private void StartCheckOutOrglist() {
        BaseAsyncTask<ListDate<OrgEntity>> asyncTask = new BaseAsyncTask<ListDate<OrgEntity>>(SelectOrganizationActivity.this, true) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                listdate.clear();
                orgadapter.notifyDataSetChanged();
                message.setText("");
                recyclerView.setVisibility(View.VISIBLE);
            }
            @Override
            public void MyonPostExecutenull(BaseInputEntity<ListDate<OrgEntity>> response) {
                recyclerView.setVisibility(View.GONE);
                message.setText(response==null?"请联系管理员":TTStringUtil.isNullorEmpty(response.getMessage())?"请联系管理员":response.getMessage());
            }

            @Override
            public void MyonPostExecuteOk(BaseInputEntity<ListDate<OrgEntity>> response) {
                // total is compared as a string. A total of "0" shows the no-data text and hides
                // the list, but the rows are still appended in both cases.
                if(response.getResult().getTotal().equals("0")){
                    message.setText("未查到数据");
                    recyclerView.setVisibility(View.GONE);
                }
                listdate.addAll(response.getResult().getRows());
                orgadapter.notifyDataSetChanged();
            }
        };
        // The query carries the user's organization id and the typed name. The two TypeToken types
        // describe the posted OrgEntity and the BaseInputEntity<ListDate<OrgEntity>> that the
        // callbacks receive.
        OrgEntity queryentity =new OrgEntity();
        queryentity.setOrgid(GlobApp.getCurrentUser().getOrgsid());
        queryentity.setOrgname(action_bar.getTitle().getText().toString());
        asyncTask.myexecute(new NetUtil<OrgEntity>(InterfaceConfig.GETORG,queryentity,new TypeToken<OrgEntity>(){}.getType(),
                null, NetUtil.Type.POST, new TypeToken<BaseInputEntity<ListDate<OrgEntity>>>(){}.getType()));
    }

    /**
     * Hands the chosen organization back under the "orgEntity" extra, for a caller that started
     * this screen for a result.
     */
    private void ReturnOrginfo(OrgEntity orgEntity)
    {
        Intent intent=new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orgEntity", orgEntity);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }


    public class Orgadapter extends RecyclerView.Adapter<Orgadapter.ViewHolder> {
        List<OrgEntity> list;
        public Orgadapter(List<OrgEntity> list)
        {
            this.list=list;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.orgitem, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.orgname.setText(list.get(position).getOrgname());
            // Only the name TextView is clickable, not the whole row. Its tag holds the position
            // so that the listener picks the entry of the latest bind.
            viewHolder.orgname.setTag(position);
            viewHolder.orgname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   ReturnOrginfo(list.get((int)v.getTag()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView orgname;

            public ViewHolder(View itemView) {
                super(itemView);
                orgname=(TextView)itemView.findViewById(R.id.orgname);
            }


        }

    }


}
