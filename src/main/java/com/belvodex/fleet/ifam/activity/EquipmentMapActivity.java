package com.belvodex.fleet.ifam.activity;

import android.os.Bundle;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

public class EquipmentMapActivity extends IfamActivity {
	@TTInjectView(id = R.id.action_bar) private ToolBar action_bar;

	int layoutId = R.layout.activity_equipmentmap;

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setColor(EquipmentMapActivity.this, getResources().getColor(R.color.maincolor), 0);
	}
	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		action_bar.leftImageShow(false).rightImageShow(false).setTitle("设备");
	}
	private long lastBackPressTime=0;
	/**
	 * Back exits only when pressed again within 1000 ms of the previous press. Otherwise the press
	 * time is stored and a hint is shown. lastBackPressTime starts at 0, so the first press always
	 * shows the hint.
	 */
	@Override
	public void onBackPressed() {
		if (System.currentTimeMillis() - lastBackPressTime <=1000) {
			finish();
		}else {
			lastBackPressTime=System.currentTimeMillis();
			TTDialogUtil.showMyToast(this, "再按一次退出");
			TTStringUtil.isNullorEmpty("");
		}
	}
	
}
