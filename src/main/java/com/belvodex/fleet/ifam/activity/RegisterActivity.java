/*
 * Shows the register title, hides the right image and makes the left button finish the activity.
 * action_bar must already be injected through TTInjectView when onAfterOnCreate runs.
 */
package com.belvodex.fleet.ifam.activity;

import android.os.Bundle;
import android.view.View;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.lanvino.ttandroid.annotation.TTInjectView;

/**
 * Register screen opened from the login screen; it only shows its title bar.
 */
public class RegisterActivity extends IfamActivity {

    @TTInjectView(id = R.id.action_bar)
    private ToolBar action_bar;

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        action_bar.setTitle("注册").rightImageShow(false).setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
