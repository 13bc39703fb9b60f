/*
 * Stands in for com.jaeger.library.StatusBarUtil (jaeger StatusBarUtil), which no registry serves:
 * a small working replacement written for this project, with only the calls the app makes.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具: sets the window's status bar colour or translucency. alpha (0~255) darkens the colour,
 * 0 keeps it as given.
 */
public class StatusBarUtil {

    /** 状态栏着色, the content stays below the bar. */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    /** 状态栏半透明: black of the given alpha over the page, whose root view keeps clear of the bar. */
    public static void setTranslucent(Activity activity, int alpha) {
        layoutUnderBar(activity, Color.argb(alpha, 0, 0, 0));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    /** 状态栏全透明 */
    public static void setTransparent(Activity activity) {
        setTranslucent(activity, 0);
    }

    /** 全透明状态栏, the page (an image head) runs under it; needOffsetView, if any, moves below the bar. */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        layoutUnderBar(activity, Color.TRANSPARENT);
        if (needOffsetView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ((ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams()).topMargin +=
                    activity.getResources().getDimensionPixelSize(id);
            needOffsetView.requestLayout();
        }
    }

    /** 为 DrawerLayout 界面着色: the window's bar, and the drawer's own bar background when it fits system windows. */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        setColor(activity, color, alpha);
        drawerLayout.setStatusBarBackgroundColor(darken(color, alpha));
    }

    private static void layoutUnderBar(Activity activity, int barColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(barColor);
    }

    private static int darken(int color, int alpha) {
        float f = 1 - alpha / 255f;
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * f),
                Math.round(Color.green(color) * f), Math.round(Color.blue(color) * f));
    }
}
