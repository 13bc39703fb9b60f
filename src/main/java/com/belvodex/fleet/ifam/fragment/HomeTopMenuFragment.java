/*
 * Shows a horizontally paged grid of menu entries, two rows by three columns per page, each with
 * an icon, a name and a count from the server, and opens equipment or battery lists when tapped.
 * initFindViewById sets up the layout manager, snap helper and adapter, then showMenu fills list
 * with the current user's menus whose parent id matches the menu of type "-3". onResume posts the
 * menu codes in list to GETTOPVALUES, stores the returned counts in topinfo by code and refreshes
 * the adapter, which reads both list and topinfo when binding. The adapter holds the same list
 * object, so adding to list and then calling notifyDataSetChanged is how rows appear.
 */
package com.belvodex.fleet.ifam.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.activity.BatteryListActivity;
import com.belvodex.fleet.ifam.activity.EquipmentListActivity;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.base.IfamFragment;
import com.belvodex.fleet.ifam.config.ConfigImageResource;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.InputEntity;
import com.belvodex.fleet.ifam.entity.ListDate;
import com.belvodex.fleet.ifam.entity.menu.HomeTopMenu;
import com.belvodex.fleet.ifam.entity.menu.MenuInfo;
import com.belvodex.fleet.ifam.entity.user.MenuEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTopMenuFragment extends IfamFragment {


    @Override
    public int getlayout() {
        return R.layout.fragment_home_top_menu;
    }

    RecyclerView recycle_mennu;

    @Override
    protected void initFindViewById(View view) {
        super.initFindViewById(view);

        recycle_mennu = (RecyclerView) view.findViewById(R.id.recycle_mennu);
        // Two rows and three columns per page, paged horizontally; the snap helper attached below
        // makes each swipe settle on a whole page.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager
                (2, 3, PagerGridLayoutManager
                        .HORIZONTAL) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State
                    state, int widthSpec, int heightSpec) {
                // The width comes from the parent spec and the height from the first item's
                // measured height. This way the grid is sized to one row of items instead of
                // filling the parent. With no items it keeps the size super measured.
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                // 要在 onMeasure() 中加入以下代码
                // 使得宽高平均分配，不然默认是宽度占满父布局，高度只包裹内容
                // 要注意在 onMeasure() 中调用 measureChild() 之前获取的 View 不能为空
                View view = state.getItemCount() > 0 ? recycler.getViewForPosition(0) : null;
                // The view is null when there are no items; the size from super.onMeasure is then
                // kept.
                if (view != null) {
                    measureChild(view, widthSpec, heightSpec);
                    int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                    int measuredHeight = view.getMeasuredHeight();
                    setMeasuredDimension(measuredWidth, measuredHeight);
                }

            }
        };
        recycle_mennu.setLayoutManager(layoutManager);
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(recycle_mennu);

        // list is created here, so onResume, which iterates it, needs initFindViewById to have run
        // first.
        list = new ArrayList<>();
        adapter = new MenuAdapter(list);
        recycle_mennu.setAdapter(adapter);
        showMenu();

    }

    private void showMenu() {

        GlobApp.getInstance();
        List<MenuEntity> menulist = GlobApp.getCurrentUser().getMenulist();

        Map<String ,MenuEntity>maplist=new HashMap<>();
        // Stays empty when no menu has type "-3", and then nothing is added; if several have that
        // type, the last one's mid wins.
        String puuid="";
        for (MenuEntity item:menulist
        ) {
            if ( item.getType().equals("-3")) {
                puuid=item.getMid();
            }
        }
        if(!TTStringUtil.isNullorEmpty(puuid)) {
            TTLogUtil.i(puuid);

            // Each menu whose puuid equals that mid becomes a grid entry, in menulist order.
            for (MenuEntity item : menulist
            ) {
                if (item.getPuuid().equals(puuid)) {
                    list.add(new HomeTopMenu(item));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();


    }

    @Override
    public void initData() {

    }

    /**
     * Counts by menu code, filled from the onResume response and read in onBindViewHolder; a code
     * with no count yet binds null, which leaves the count label empty.
     */
    private Map<String, String> topinfo = new HashMap<>();
    MenuAdapter adapter;
    ArrayList<HomeTopMenu> list;


    @Override
    public void onResume() {
        super.onResume();
        // The request body is one MenuInfo per grid entry, carrying only its mcode.
        ArrayList<MenuInfo> infos = new ArrayList<>();
        for (HomeTopMenu item :
                list) {
            MenuInfo info = new MenuInfo();
            info.setMcode(item.getMenuEntity().getMcode());
            infos.add(info);
        }

        // With no grid entries, no request is sent.
        if (infos.size()!=0) {
            InputEntity<MenuInfo> listinfo = new InputEntity<>();
            listinfo.setParam(infos);
            BaseAsyncTask<ListDate<MenuInfo>> asyncTask = new BaseAsyncTask<ListDate<MenuInfo>>
                    (getContext()) {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (topinfo == null) {
                        topinfo =
                                new HashMap<>();
                    }
                }

                @Override
                public void MyonPostExecuteOk(BaseInputEntity<ListDate<MenuInfo>>
                                                      response) {

                    // Each returned row overwrites the count for its code; codes missing from the
                    // response keep their earlier count.
                    for (MenuInfo item :
                            response.getResult().getRows()) {
                        topinfo.put(item.getMcode(), item.getCount());
                    }
                    adapter.notifyDataSetChanged();

                }


            };
            // The request token describes InputEntity<MenuInfo> and the response token
            // BaseInputEntity<ListDate<MenuInfo>>, matching the task's type parameter.
            asyncTask.myexecute(new NetUtil<ListDate<MenuInfo>>(InterfaceConfig.GETTOPVALUES, listinfo, new
                    TypeToken<InputEntity<MenuInfo>>() {
            }.getType(), null, NetUtil.Type.POST, new TypeToken<BaseInputEntity<ListDate<MenuInfo>>>() {
            }.getType()));
        }
    }

    /**
     * An inner class so it can read topinfo and start activities from the fragment; datalist is
     * the fragment's own list, not a copy.
     */
    public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
        private ArrayList<HomeTopMenu> datalist;


        public MenuAdapter(ArrayList<HomeTopMenu> datalist) {
            this.datalist = datalist;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(parent
                    .getContext())
                    .inflate(R.layout.homemenuitem, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            MenuEntity menuEntity = datalist.get(position).getMenuEntity();
            holder.tt1.setText(menuEntity.getSname());
            holder.tv_2.setText(topinfo.get(menuEntity.getMcode()));
            holder.image.setImageResource(ConfigImageResource.getResource(menuEntity.getIcon()));
            // The click handler reads the position back from the tag when the click happens, so it
            // uses the row's latest binding.
            holder.rootview.setTag(position);
            holder.rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    HomeTopMenu topMenu = datalist.get(position);
                    Intent intent = new Intent();
                    // The menu code picks the screen and its "state" extra: F010, F011 and F012
                    // open the equipment list with 1, 2 and 4; F013 and F014 open the battery list
                    // with 1 and 2. Any other code does nothing.
                    switch (topMenu.getMenuEntity().getMcode()) {
                        case "F010":
                            intent.setClass(getActivity(), EquipmentListActivity.class);
                            intent.putExtra("state", 1);
                            startActivity(intent);
                            break;
                        case "F011":
                            intent.setClass(getActivity(), EquipmentListActivity.class);
                            intent.putExtra("state", 2);
                            startActivity(intent);
                            break;
                        case "F012":
                            intent.setClass(getActivity(), EquipmentListActivity.class);
                            intent.putExtra("state", 4);
                            startActivity(intent);
                            break;
                        case "F013":
                            intent.setClass(getActivity(), BatteryListActivity.class);
                            intent.putExtra("state", 1);
                            startActivity(intent);
                            break;
                        case "F014":
                            intent.setClass(getActivity(), BatteryListActivity.class);
                            intent.putExtra("state", 2);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return datalist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout rootview;
            public TextView tv_2, tt1;
            ImageView
                    image;

            public ViewHolder(View itemView) {
                super(itemView);
                rootview = (LinearLayout) itemView.findViewById(R.id.rootview);
                tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
                tt1 = (TextView) itemView.findViewById(R.id.tt1);
                image = (ImageView) itemView.findViewById(R.id.image);
            }
        }
    }
}
