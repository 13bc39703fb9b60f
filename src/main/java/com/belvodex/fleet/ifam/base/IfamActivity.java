package com.belvodex.fleet.ifam.base;

import com.belvodex.fleet.ifam.R;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.base.TTBaseActivity;

/**
 * Base activity of the app: colours the status bar once the layout is set.
 */
public abstract class IfamActivity extends TTBaseActivity {

    @Override
    protected void onAfterSetContentView() {
        super.onAfterSetContentView();
        setStatusBar();
    }

    /**
     * 设置状态栏，默认为主题色；子类可重写
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.maincolor), 0);
    }
}
