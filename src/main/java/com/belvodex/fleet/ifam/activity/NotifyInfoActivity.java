/*
 * Shows one notice passed in through the "notifyinfo" intent extra, which NotifyListActivity sets
 * when a row is tapped. It fills the title, sender, send time and description fields, and its back
 * button closes the screen.
 */
package com.belvodex.fleet.ifam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.entity.content.NotifyInfoEntity;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.lanvino.ttandroid.annotation.TTInjectView;

public class NotifyInfoActivity extends IfamActivity{
	@TTInjectView(id = R.id.action_bar)
	private ToolBar action_bar;
	@TTInjectView(id=R.id.tv_content)
	TextView tv_content;
	@TTInjectView(id=R.id.tv_sender)
	TextView tv_sender;
	@TTInjectView(id=R.id.tv_sendetime)
	TextView tv_sendtime;
	@TTInjectView(id=R.id.tv_title)
	TextView tv_title;
	@Override protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		action_bar.rightImageShow(false);
		// The intent must carry this extra, because the fields below read it without a null check.
		NotifyInfoEntity notifyInfo=(NotifyInfoEntity)getIntent().getSerializableExtra("notifyinfo");
		action_bar.setLeftOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).setTitle("通知内容");
		tv_title.setText(notifyInfo.getTitle());
		tv_sender.setText(notifyInfo.getSender());
		tv_sendtime.setText(notifyInfo.getSendtime());
		// The notice's description goes into the content field.
		tv_content.setText(notifyInfo.getDesc());
	}
}
