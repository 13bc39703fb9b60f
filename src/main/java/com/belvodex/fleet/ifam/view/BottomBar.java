/*
 * Bottom tab bar driven by a fixed call order. setContainer, setTitleBeforeAndAfterColor, addItem
 * and setFirstChecked only store values, and build must come last because it reads them all. build
 * creates one equal-width tab per item and adds every fragment in one transaction, hiding all but
 * the first checked. check swaps the shown fragment, and showChecked repaints icons and title
 * colours from the checked index. The view's context must be a FragmentActivity.
 */
package com.belvodex.fleet.ifam.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Every tab's fragment is added to the container once; a tap hides the shown one
 * and shows its own, so fragments keep their state and get onHiddenChanged. Setters chain.
 */
public class BottomBar extends LinearLayout {

    /**
     * This must be set before build, because every fragment is added into this container id.
     */
    private int containerId;
    private int titleColor;
    private int checkedTitleColor;
    /**
     * Defaults to 0, the first tab added.
     */
    private int firstChecked;
    /**
     * 当前选中的下标
     */
    private int checked;
    /**
     * The order of addItem calls is the tab order and the index that check uses.
     */
    private List<Item> items = new ArrayList<>();

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param containerId 放置fragment的布局id
     */
    public BottomBar setContainer(int containerId) {
        this.containerId = containerId;
        return this;
    }

    /**
     * @param before 未选中的标题颜色，如 "#999999"
     * @param after  选中的标题颜色
     */
    public BottomBar setTitleBeforeAndAfterColor(String before, String after) {
        // Color.parseColor throws IllegalArgumentException on an unknown string. If this method is
        // never called, both colours stay 0, which is transparent.
        titleColor = Color.parseColor(before);
        checkedTitleColor = Color.parseColor(after);
        return this;
    }

    public BottomBar addItem(Fragment fragment, String title, int icon, int checkedIcon) {
        Item item = new Item();
        item.fragment = fragment;
        item.title = title;
        item.icon = icon;
        item.checkedIcon = checkedIcon;
        items.add(item);
        return this;
    }

    public BottomBar setFirstChecked(int index) {
        firstChecked = index;
        return this;
    }

    /**
     * 生成各个tab，并把所有fragment加入容器，只显示选中的一个
     */
    public BottomBar build() {
        // Clears the tabs left by an earlier build before new ones are created.
        removeAllViews();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < items.size(); i++) {
            // The listener needs a final copy of the loop index.
            final int index = i;
            Item item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            item.image = new ImageView(getContext());
            item.text = new TextView(getContext());
            item.text.setText(item.title);
            item.text.setTextSize(12);
            tab.addView(item.image);
            tab.addView(item.text);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(index);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share; with four tabs, each takes a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            transaction.add(containerId, item.fragment);
            // Every fragment is added and the unchecked ones are only hidden, so each keeps its
            // view and state between tab switches.
            if (i != firstChecked) {
                transaction.hide(item.fragment);
            }
        }
        // commit is asynchronous, so the fragments attach after build returns.
        transaction.commit();
        checked = firstChecked;
        showChecked();
        return this;
    }

    private void check(int index) {
        // Tapping the tab that is already checked does nothing.
        if (index == checked) {
            return;
        }
        getFragmentManager().beginTransaction()
                .hide(items.get(checked).fragment)
                .show(items.get(index).fragment)
                .commit();
        checked = index;
        showChecked();
    }

    private void showChecked() {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            boolean on = i == checked;
            // With checked = 2, item 2 gets checkedIcon and checkedTitleColor, and every other
            // item gets icon and titleColor.
            item.image.setImageResource(on ? item.checkedIcon : item.icon);
            item.text.setTextColor(on ? checkedTitleColor : titleColor);
        }
    }

    private FragmentManager getFragmentManager() {
        // If the context is not a FragmentActivity, this cast throws ClassCastException.
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    private static class Item {
        Fragment fragment;
        String title;
        int icon;
        int checkedIcon;
        /**
         * image and text are set only by build, so showChecked works only after build has run.
         */
        ImageView image;
        TextView text;
    }
}
