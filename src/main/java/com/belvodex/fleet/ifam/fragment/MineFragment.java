/*
 * Shows the personal-center tab: the current user's real name, organization and role names, a grid
 * of menu buttons loaded for type "-4", and a logout button. Views are bound in initFindViewById
 * and the logout click is wired in initEvent. initData then fills the header and hands the menu
 * list to MineMenuAdapter, which packs three menus into each RecyclerView row. Tapping a menu cell
 * opens a feedback or app-version screen or shows a toast, chosen by the menu's code. Callers get
 * one shared instance through getInstance.
 */
package com.belvodex.fleet.ifam.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.activity.AppVersionActivity;
import com.belvodex.fleet.ifam.activity.FeedBackActivity;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.base.IfamFragment;
import com.belvodex.fleet.ifam.config.ConfigBottomEvent;
import com.belvodex.fleet.ifam.config.ConfigImageResource;
import com.belvodex.fleet.ifam.entity.user.MenuEntity;
import com.belvodex.fleet.ifam.entity.user.RoleEntity;
import com.belvodex.fleet.ifam.utils.AppHelper;
import com.belvodex.fleet.ifam.utils.MenuUtil;
import com.lanvino.ttandroid.util.TTDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends IfamFragment {
    /**
     * Shared instance returned by both getInstance methods; it is created on the first call and
     * never cleared in this class, so every later call returns the same object.
     */
    private static MineFragment instance;
    /**
     * 个人中心-按钮列表
     */
    List<MenuEntity> list;
    /**
     * Created anew in each initData call and bound to the list field, which it holds by reference.
     */
    private MineMenuAdapter adapter;
    private RecyclerView recycleview;
    TextView tx_username;
    TextView tx_orgname;
    TextView tx_rolename;
    Button bt_quite;

    /**
     * Raw list returned by MenuUtil for the "-4" menus; its items are copied into list, which is
     * what the adapter reads.
     */
    private List listData = null;

    public MineFragment() {
        // Lazy init is on by default; getInstance(boolean) can override it only at creation.
        mIsLazyInitData = true;
    }

    /**
     * 单例模式实例化
     */
    public static MineFragment getInstance() {
        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (MineFragment.class) {
                if (instance == null)

                    instance = new MineFragment();
            }
        }
        return instance;
    }

    /**
     * 单例模式实例化
     */
    public static MineFragment getInstance(boolean isLazyLoadData) {
        if (instance == null) {
            synchronized (MineFragment.class) {
                if (instance == null) {
                    instance = new MineFragment();
                    // The flag is applied only when this call creates the instance; if one already
                    // exists, isLazyLoadData is ignored and the earlier setting stays.
                    instance.mIsLazyInitData = isLazyLoadData;
                }
            }
        }
        return instance;
    }

    @Override
    public int getlayout() {
        return R.layout.fragment_mine;
    }

    /**
     * 初始化页面
     */
    @Override
    protected void initFindViewById(View mMainView) {
        super.initFindViewById(mMainView);
        recycleview = mMainView.findViewById(R.id.recycleview);
        tx_username = mMainView.findViewById(R.id.tx_username);
        tx_orgname = mMainView.findViewById(R.id.tx_orgname);
        tx_rolename = mMainView.findViewById(R.id.tx_rolename);
        bt_quite = mMainView.findViewById(R.id.bt_quite);

    }

    /**
     * 初始化点击事件
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        // The fragment itself is the listener, so the click reaches onClick below, which
        // dispatches by view id.
        bt_quite.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // 显示姓名
        tx_username.setText(GlobApp.getInstance().getCurrentUser().getRealname());
        // 显示单位信息
        tx_orgname.setText(GlobApp.getInstance().getCurrentUser().getOrgname());
        // 显示角色信息，多个角色时依次拼接
        ArrayList<RoleEntity> roleList = GlobApp.getInstance().getCurrentUser().getUserrole();
        // Role names are joined with no separator, so roles "A" and "B" show as "AB"; an empty
        // role list leaves the label blank.
        String roleName = "";
        for (RoleEntity roleEntity : roleList) {
            roleName = roleName + roleEntity.getSname();
        }
        tx_rolename.setText(roleName);


        // A fresh list and adapter are built on every call, so running initData again replaces the
        // grid contents instead of appending to them.
        list = new ArrayList<>();
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MineMenuAdapter(list);
        recycleview.setAdapter(adapter);

        // 加载菜单到list中，等待适配器绑定
        listData = MenuUtil.gettypeMenu("-4");
        // list is the same object the adapter holds, so filling it and then notifying is what
        // makes rows appear; for example, 7 menus give ceil(7/3) = 3 rows.
        list.addAll(listData);
        adapter.notifyDataSetChanged();

    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the logout button is handled here; any other id gets just the super.onClick
        // handling.
        switch (v.getId()) {
            // 注销登录
            case R.id.bt_quite:
                // 移除本地账号
                AppHelper.getInstance().removeLoginUser();
                // 退出app
                GlobApp.getInstance().exitApp(false);
                break;
        }
    }

    /**
     * 个人中心适配器，每行显示三个菜单
     */
    public class MineMenuAdapter extends RecyclerView.Adapter<MineMenuAdapter.MineViewholder> {

        /**
         * Same list object the fragment fills in initData, so items added there show up here after
         * a notify.
         */
        private List<MenuEntity> list;

        public MineMenuAdapter(List<MenuEntity> list) {
            this.list = list;
        }

        @Override
        public int getItemViewType(int position) {
            // The layout resource id doubles as the view type, letting onCreateViewHolder inflate
            // it directly; every row uses this one layout.
            return R.layout.minemenuitem;
        }

        @Override
        public MineViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new MineViewholder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MineViewholder mineViewholder, int i) {
            // Row i shows menus 3i, 3i+1 and 3i+2, and any slot past the end is set GONE; with 7
            // menus, row 2 shows index 6 and hides slots 1 and 2.
            for (int k = 0; k < mineViewholder.relativeLayouts.length; k++) {
                int j = 3 * i + k;
                if (j < list.size()) {
                    MenuEntity menu = list.get(j);
                    mineViewholder.textViews[k].setText(menu.getSname());
                    mineViewholder.imageViews[k].setImageResource(ConfigImageResource.getResource(menu.getIcon()));
                    mineViewholder.relativeLayouts[k].setVisibility(View.VISIBLE);
                    // The absolute index j is stored in the tag so the click listener can look the
                    // menu up again, even after the row view is rebound to another position.
                    mineViewholder.relativeLayouts[k].setTag(j);
                    mineViewholder.relativeLayouts[k].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            final MenuEntity menuEntity = list.get((int) v.getTag());
                            // This class from ConfigBottomEvent is set first, but only F019 and
                            // F021 start an activity, and each replaces the class before starting;
                            // F018 and F020 show a toast, and any other code does nothing.
                            intent.setClass(getContext(), ConfigBottomEvent.getActivityClass(menuEntity));
                            switch (menuEntity.getMcode()) {
                                case "F018":
                                    TTDialogUtil.showMyToast(getContext(), "全力开发中，敬请期待。。。");
                                    break;
                                case "F019":
                                    intent.setClass(getContext(), FeedBackActivity.class);
                                    MineFragment.this.getContext().startActivity(intent);
                                    break;
                                case "F020":
                                    TTDialogUtil.showMyToast(getContext(), "全力开发中，敬请期待。。。");
                                    break;
                                case "F021":
                                    intent.setClass(getContext(), AppVersionActivity.class);
                                    MineFragment.this.getContext().startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else
                    mineViewholder.relativeLayouts[k].setVisibility(View.GONE);

            }
        }

        @Override
        public int getItemCount() {
            // Dividing by 3.0 rather than 3 lets the ceiling count a partly filled last row: 0
            // menus give 0 rows, 3 give 1, 4 give 2.
            return (int) Math.ceil(list.size() / 3.0);
        }

        public class MineViewholder extends RecyclerView.ViewHolder {
            /**
             * One entry per cell in a row; index k matches the views rbtN, imageN and textN with N
             * = k + 1.
             */
            RelativeLayout[] relativeLayouts = new RelativeLayout[3];
            ImageView[] imageViews = new ImageView[3];
            TextView[] textViews = new TextView[3];

            public MineViewholder(View itemView) {
                super(itemView);
                relativeLayouts[0] = (RelativeLayout) itemView.findViewById(R.id.rbt1);
                imageViews[0] = (ImageView) itemView.findViewById(R.id.image1);
                textViews[0] = (TextView) itemView.findViewById(R.id.text1);

                relativeLayouts[1] = (RelativeLayout) itemView.findViewById(R.id.rbt2);
                imageViews[1] = (ImageView) itemView.findViewById(R.id.image2);
                textViews[1] = (TextView) itemView.findViewById(R.id.text2);

                relativeLayouts[2] = (RelativeLayout) itemView.findViewById(R.id.rbt3);
                imageViews[2] = (ImageView) itemView.findViewById(R.id.image3);
                textViews[2] = (TextView) itemView.findViewById(R.id.text3);
            }
        }
    }

}
