/*
 * Shows the sub-menu of the current user's menu list as a grid of up to six cells per row.
 * initDate finds the entry whose type is "-2" and uses its mid as the parent id. It then copies
 * every entry whose puuid equals that id into list, and hands list to a MenuAdapter. The adapter
 * maps each row to six consecutive list indices. Tapping a cell starts the activity class that
 * ConfigBottomEvent returns for that entry, with the entry passed under the "menu" extra.
 */
package com.belvodex.fleet.ifam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.config.ConfigBottomEvent;
import com.belvodex.fleet.ifam.config.ConfigImageResource;
import com.belvodex.fleet.ifam.entity.user.MenuEntity;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleMenuListActivity extends IfamActivity {
    @TTInjectView(id = R.id.recycleview)
    RecyclerView recyclerView;

    @TTInjectView(id = R.id.action_bar)
    ToolBar toolbar;

    int layoutId= R.layout.activity_rolemenulist;
    /**
     * Holds the filtered sub-menu entries. The adapter keeps this same object as menulist, and
     * onItemClick reads entries back from it by index.
     */
    List<MenuEntity> list=new ArrayList<>();

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.maincolor), 0);
    }

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        toolbar.setTitle("全部功能");
        toolbar.rightImageShow(false);
        toolbar.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initDate();
    }
    private void initDate()
    {
        // Clearing first means a repeated call rebuilds the list rather than appending duplicates.
        list.clear();
        GlobApp globApp = GlobApp.getInstance();
        List<MenuEntity> menulist = globApp.getCurrentUser().getMenulist();
        Map<String,MenuEntity> map= new HashMap<>();
        String puuid="";
        // If several entries have type "-2", each one overwrites puuid, so the last one in
        // menulist decides the parent.
        for( MenuEntity item: menulist)
        {
            if(item.getType().equals("-2")){
                puuid=item.getMid();
            }
        }
        // When no parent id was found, the method returns before a layout manager or adapter is
        // set, so the RecyclerView shows nothing.
        if(TTStringUtil.isNullorEmpty(puuid))
        {
            return;
        }
        TTLogUtil.i(puuid);
        // 拆分菜单二级菜单
        for( MenuEntity item: menulist) {
            if(item.getPuuid().equals(puuid)) {
                list.add(item);
                TTLogUtil.i(item.getSname());
            }
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(RoleMenuListActivity.this, LinearLayoutManager.VERTICAL, false);
        MenuAdapter adapter= new MenuAdapter(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ItemViewHolder> {
        List<MenuEntity> menulist;
        public MenuAdapter(List<MenuEntity> menulist) {
            this.menulist=menulist;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menuitem,parent,false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {


            // Each row shows list entries position*6 through position*6+5. For example, with 8
            // entries, row 1 fills cells 0 and 1 with entries 6 and 7 and hides cells 2 to 5.
            for(int i = 0;i<6;i++)
            {
                int pindex=position*6+i;
                if( pindex <menulist.size())
                {
                    TTLogUtil.i(i+"----"+pindex);
                    final MenuEntity menuEntity=menulist.get(pindex);
                    holder.text[i].setText(menuEntity.getSname());
                    holder.image[i].setImageResource(ConfigImageResource.getResource(menuEntity.getIcon()));
                    // A recycled row may come from a shorter row that hid this cell.
                    holder.rbt[i].setVisibility(View.VISIBLE);
                    // The tag stores the absolute list index. The listener reads it back when
                    // tapped, so a recycled cell always opens the entry from its latest bind.
                    holder.rbt[i].setTag(pindex);
                    holder.rbt[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pindex=(int)v.getTag();
                            onItemClick(v,pindex);
                        }
                    });


                }else {
                    // INVISIBLE rather than GONE keeps the empty cell's space, so the filled cells
                    // of a short last row stay aligned with the columns above.
                    holder.rbt[i].setVisibility(View.INVISIBLE);
                }
            }

        }
        private void onItemClick(View view,int position)
        {
            TTLogUtil.i("------"+position);
            // The position here is the absolute list index taken from the cell's tag, not the
            // adapter row.
            Intent intent=new Intent(RoleMenuListActivity.this, ConfigBottomEvent.getActivityClass(list.get(position)));
            Bundle bundle=new Bundle();
            bundle.putSerializable("menu",list.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public int getItemCount() {
            // Rounds up: 7 entries give 2 rows, 6 entries give 1 row and an empty list none.
            return (menulist.size() + 5) / 6;
        }


        public class ItemViewHolder  extends RecyclerView.ViewHolder {
            TextView[] text=new TextView[6];
            ImageView[] image=new ImageView[6];
            LinearLayout[] rbt=new LinearLayout[6];
            /**
             * The three id arrays are parallel: index i in each names one cell, and that order
             * must match the i used in onBindViewHolder.
             */
            int[] textIds={R.id.text1,R.id.text2,R.id.text3,R.id.text4,R.id.text5,R.id.text6};
            int[] imageIds={R.id.image1,R.id.image2,R.id.image3,R.id.image4,R.id.image5,R.id.image6};
            int[] rbtIds={R.id.rbt1,R.id.rbt2,R.id.rbt3,R.id.rbt4,R.id.rbt5,R.id.rbt6};

            public ItemViewHolder(View itemView) {
                super(itemView);

                for(int i=0;i<6;i++){
                    text[i]=(TextView)itemView.findViewById(textIds[i]);
                    image[i]=(ImageView)itemView.findViewById(imageIds[i]);
                    rbt[i]=(LinearLayout)itemView.findViewById(rbtIds[i]);
                }

            }
        }

    }
}
