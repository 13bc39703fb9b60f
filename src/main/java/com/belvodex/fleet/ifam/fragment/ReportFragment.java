/*
 * Shows the report tab: a grid of report menus loaded for type "-5", with four label buttons that
 * filter the grid to all reports or to those whose remark is 效率, 安全 or 运营, each showing its count.
 * onActivityCreated loads the menus, sets the label counts and creates MyAdapter, so the label
 * handlers wired in initEvent rely on it having run before a label is tapped. Each label click
 * restyles the labels, swaps the adapter's list for the filtered one and refreshes the grid.
 * Tapping a grid item opens ReportInfoActivity with that report's url. getInstance hands out one
 * shared instance, which onDestroy releases.
 */
package com.belvodex.fleet.ifam.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.activity.ReportInfoActivity;
import com.belvodex.fleet.ifam.base.IfamFragment;
import com.belvodex.fleet.ifam.config.ConfigImageResource;
import com.belvodex.fleet.ifam.entity.user.MenuEntity;
import com.belvodex.fleet.ifam.utils.MenuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportFragment extends IfamFragment {

    /**
     * Shared instance from getInstance; onDestroy resets it so the next call builds a new
     * fragment.
     */
    private static ReportFragment instance;
    /**
     * 根视图
     */
    private View mMainView;
    private GridView gridView;
    private SimpleAdapter adapter;
    /**
     * 报表数据列表
     */
    private ArrayList<Map<String, Object>> dataList;

    /**
     * 显示按钮
     */
    private TextView tv_label1;
    private TextView tv_label2;
    private TextView tv_label3;
    private TextView tv_label4;
    /**
     * The four labels in order, used to put all of them back in the unselected style before the
     * tapped one is highlighted.
     */
    private ArrayList<TextView> list_textView;
    /**
     * 报表菜单列表
     */
    private List<MenuEntity> listData = null;
    /**
     * Created in onActivityCreated; the label click handlers dereference it, so a tap before that
     * point would find it null.
     */
    private MyAdapter myAdapter;

    private WebView wb_report;

    public ReportFragment() {
        // Lazy init is on by default; getInstance(boolean) can override it only when it creates
        // the instance.
        mIsLazyInitData = true;
    }

    /**
     * 加载布局
     */
    @Override
    public int getlayout() {
        return R.layout.fragment_report;
    }

    /**
     * 单例模式实例化
     */
    public static ReportFragment getInstance() {
        // The outer check skips the lock once the instance exists; the inner check keeps two
        // racing threads from both constructing one.
        if (instance == null) {
            synchronized (ReportFragment.class) {
                if (instance == null)
                    instance = new ReportFragment();
            }
        }
        return instance;
    }

    /**
     * 懒加载单例
     */
    public static ReportFragment getInstance(boolean isLazyLoadData) {
        if (instance == null) {
            synchronized (ReportFragment.class) {
                if (instance == null) {
                    instance = new ReportFragment();
                    // The flag is applied only if this call creates the instance; otherwise
                    // isLazyLoadData has no effect.
                    instance.mIsLazyInitData = isLazyLoadData;
                }
            }
        }
        return instance;
    }

    @Override
    protected void initFindViewById(View mMainView) {
        super.initFindViewById(mMainView);
        gridView = mMainView.findViewById(R.id.gridview);
        tv_label1 = mMainView.findViewById(R.id.tv_label1);
        tv_label2 = mMainView.findViewById(R.id.tv_label2);
        tv_label3 = mMainView.findViewById(R.id.tv_label3);
        tv_label4 = mMainView.findViewById(R.id.tv_label4);
        list_textView = new ArrayList<>();
        list_textView.add(tv_label1);
        list_textView.add(tv_label2);
        list_textView.add(tv_label3);
        list_textView.add(tv_label4);
    }

    /**
     * 根据备注type获取数据
     */
    private List<MenuEntity> getMenuListByRemark(String type) {
        // For "all", listData itself is returned, the same object rather than a copy; any other
        // type yields a new list of the menus whose remark equals it exactly, in the original
        // order, and no match gives an empty list.
        List<MenuEntity> temp = new ArrayList<>();
        if (type.equals("all")) {
            temp = listData;
        } else {
            for (MenuEntity me :
                    listData) {
                if (me.getRemark().equals(type)) {
                    temp.add(me);
                }
            }
        }

        return temp;
    }

    /**
     * 标签点击
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        // 全部
        tv_label1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // Selection state lives in the content description: "0" means unselected and "1"
                // selected. Tapping an unselected label resets all four to white background,
                // state1 text and "0", then marks this one selected. Tapping the already selected
                // label skips the restyle but still refilters and refreshes.
                if (textView.getContentDescription().equals("0")) {
                    textView.setBackgroundResource(R.color.state1);
                    textView.setTextColor(getResources().getColor(R.color.write));
                    // 其余的均恢复状态
                    for (TextView tv : list_textView) {
                        tv.setBackgroundResource(R.color.write);
                        tv.setTextColor(getResources().getColor(R.color.state1));
                        tv.setContentDescription("0");
                    }
                    tv_label1.setBackgroundResource(R.color.state1);
                    tv_label1.setTextColor(getResources().getColor(R.color.write));
                    tv_label1.setContentDescription("1");
                }

                // setMenuEntity only swaps the list reference; the notify below is what makes the
                // grid redraw with it.
                myAdapter.setMenuEntity(getMenuListByRemark("all"));

                // The count is recomputed on each tap, so the label shows the size of the list
                // just applied.
                tv_label1.setText("全部" + "(" + getMenuListByRemark("all").size() + ")");
                myAdapter.notifyDataSetChanged();

            }
        });
        // 效率
        tv_label2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // Same selection and filter steps as the first label, limited to menus whose
                // remark is 效率.
                if (textView.getContentDescription().equals("0")) {
                    textView.setBackgroundResource(R.color.state1);
                    textView.setTextColor(getResources().getColor(R.color.write));
                    // 其余的均恢复状态
                    for (TextView tv : list_textView) {
                        tv.setBackgroundResource(R.color.write);
                        tv.setTextColor(getResources().getColor(R.color.state1));
                        tv.setContentDescription("0");
                    }
                    tv_label2.setBackgroundResource(R.color.state1);
                    tv_label2.setTextColor(getResources().getColor(R.color.write));
                    tv_label2.setContentDescription("1");
                }

                myAdapter.setMenuEntity(getMenuListByRemark("效率"));

                tv_label2.setText("效率" + "(" + getMenuListByRemark("效率").size() + ")");
                myAdapter.notifyDataSetChanged();

            }
        });
        // 安全
        tv_label3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // Same selection and filter steps, limited to remark 安全.
                if (textView.getContentDescription().equals("0")) {
                    textView.setBackgroundResource(R.color.state1);
                    textView.setTextColor(getResources().getColor(R.color.write));
                    // 其余的均恢复状态
                    for (TextView tv : list_textView) {
                        tv.setBackgroundResource(R.color.write);
                        tv.setTextColor(getResources().getColor(R.color.state1));
                        tv.setContentDescription("0");
                    }
                    tv_label3.setBackgroundResource(R.color.state1);
                    tv_label3.setTextColor(getResources().getColor(R.color.write));
                    tv_label3.setContentDescription("1");
                }

                myAdapter.setMenuEntity(getMenuListByRemark("安全"));

                tv_label3.setText("安全" + "(" + getMenuListByRemark("安全").size() + ")");
                myAdapter.notifyDataSetChanged();
            }
        });
        // 运营
        tv_label4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // Same selection and filter steps, limited to remark 运营.
                if (textView.getContentDescription().equals("0")) {
                    textView.setBackgroundResource(R.color.state1);
                    textView.setTextColor(getResources().getColor(R.color.write));
                    // 其余的均恢复状态
                    for (TextView tv : list_textView) {
                        tv.setBackgroundResource(R.color.write);
                        tv.setTextColor(getResources().getColor(R.color.state1));
                        tv.setContentDescription("0");
                    }
                    tv_label4.setBackgroundResource(R.color.state1);
                    tv_label4.setTextColor(getResources().getColor(R.color.write));
                    tv_label4.setContentDescription("1");
                }
                myAdapter.setMenuEntity(getMenuListByRemark("运营"));

                tv_label4.setText("运营" + "(" + getMenuListByRemark("运营").size() + ")");
                myAdapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    public void initData() {

    }

    /**
     * 加载报表菜单并初始化列表
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 加载报表菜单
        listData = MenuUtil.gettypeMenu("-5");
        // 给标签赋值个数
        tv_label1.setText("全部" + "(" + listData.size() + ")");
        // Counts come from the same filter the labels use; menus with remarks 效率, 效率 and 安全 give
        // 全部(3), 效率(2), 安全(1) and 运营(0).
        tv_label2.setText("效率" + "(" + getMenuListByRemark("效率").size() + ")");
        tv_label3.setText("安全" + "(" + getMenuListByRemark("安全").size() + ")");
        tv_label4.setText("运营" + "(" + getMenuListByRemark("运营").size() + ")");

        // 整理数据结构
        dataList = new ArrayList<>();
        // Builds one map per menu keyed by img_rp and tx_rpname, resolving the icon name through
        // getDrableId; the grid itself is fed by myAdapter with listData, not by these maps.
        for (int i = 0; i < listData.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("img_rp", getDrableId(getContext(), listData.get(i).getIcon()));
            map.put("tx_rpname", listData.get(i).getSname());
            dataList.add(map);
        }

        // 初始化数据

        myAdapter = new MyAdapter(getContext(), listData);
        // The grid starts with the full menu list, matching what the 全部 filter shows.
        gridView.setAdapter(myAdapter);
        // 点击打开报表详情
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // getItemAtPosition goes through MyAdapter.getItem, so the position indexes the
                // currently filtered list, not listData; the report url is passed under the key
                // "url".
                intent.putExtra("url", ((MenuEntity) parent.getItemAtPosition(position)).getUrl());
                intent.setClass(getContext(), ReportInfoActivity.class);
                ReportFragment.this.getContext().startActivity(intent);

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only when it still points to this fragment, so a newer
        // instance created meanwhile is not dropped.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 根据图片名字找到图片id
     * @param context  上下文
     * @param resName  图片名字
     */
    public static int getDrableId(Context context, String resName) {
        // Looks the name up among this app package's drawables; getIdentifier returns 0 when no
        // drawable has that name.
        int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        return resId;
    }

    /**
     * 报表列表适配器，按remark显示相应颜色
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        private List<MenuEntity> menuEntity;
        private int ROW_NUMBER = 2;

        public MyAdapter(Context context, List<MenuEntity> menuEntity) {
            this.context = context;
            this.menuEntity = menuEntity;
        }

        /**
         * Only the reference changes; callers must call notifyDataSetChanged afterwards, as the
         * label handlers do.
         */
        public void setMenuEntity(List<MenuEntity> menuEntity) {
            this.menuEntity = menuEntity;
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid; getItem and getView index the list directly,
            // without this null check.
            return menuEntity == null ? 0 : menuEntity.size();
        }

        @Override
        public Object getItem(int position) {
            return menuEntity.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 获取页面
            Holder holder = new Holder();
            View view = LayoutInflater.from(context).inflate(R.layout.report_item, null);
            holder.iv = (ImageView) view.findViewById(R.id.img_rp);
            // The icon is resolved through ConfigImageResource here, while the dataList maps use
            // getDrableId.
            holder.iv.setImageResource(ConfigImageResource.getResource(menuEntity.get(position).getIcon()));
            holder.tv = (TextView) view.findViewById(R.id.tx_rpname);
            holder.tv.setText(menuEntity.get(position).getSname());
            holder.tv_remark = view.findViewById(R.id.tv_remark);
            holder.tv_remark.setText(menuEntity.get(position).getRemark());
            // Each of the three known remarks gets its own badge color; any other remark keeps the
            // layout's own background.
            switch (menuEntity.get(position).getRemark()) {
                case "效率":
                    holder.tv_remark.setBackgroundColor(getResources().getColor(R.color.state1));
                    break;
                case "安全":
                    holder.tv_remark.setBackgroundColor(getResources().getColor(R.color.state4));
                    break;
                case "运营":
                    holder.tv_remark.setBackgroundColor(getResources().getColor(R.color.state3));
                    break;
            }
            view.setTag(holder);
            return view;
        }

        class Holder {
            ImageView iv;
            TextView tv;
            TextView tv_remark;

        }
    }

}
