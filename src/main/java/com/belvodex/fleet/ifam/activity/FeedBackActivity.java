/*
 * Sends user feedback to the server. Pressing the feedback button posts the text box contents to
 * the FEEDBACK endpoint in a FeedBackEntity. On success the box is cleared and the server's
 * message is shown as a toast.
 */
package com.belvodex.fleet.ifam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.FeedBackEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTDialogUtil;

public class FeedBackActivity extends IfamActivity {
	@TTInjectView(id = R.id.action_bar) private ToolBar action_bar;
	@TTInjectView(id=R.id.bt_feedback, isclick=true) private Button btn_feedback;
	@TTInjectView(id=R.id.edt_content) private EditText edt_content;
	//布局ID
	int layoutId = R.layout.activity_feedback;
	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		action_bar.setLeftOnclick(new View.OnClickListener() {
			@Override public void onClick(View v) {finish();}
		}).setTitle("问题反馈").rightImageShow(false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_feedback:
			feedback();
			break;
		default:
			break;
		}
	}

	/**
	 * A new task is built on each press, and the text is sent as typed. Because the box is cleared
	 * only in the success callback, a failed request leaves the user's text in place for another
	 * try.
	 */
	private void feedback() {
		BaseAsyncTask<FeedBackEntity> asyncTask = new BaseAsyncTask<FeedBackEntity>(FeedBackActivity.this, false) {
			@Override
			public void MyonPostExecuteOk(BaseInputEntity<FeedBackEntity> response) {
				edt_content.setText("");
				TTDialogUtil.showMyToast(FeedBackActivity.this, response.getMessage());
			}
		};
		FeedBackEntity feedBackEntity = new FeedBackEntity();
		feedBackEntity.setContent(edt_content.getText().toString());
		// No extra parameter map is passed; the content travels in the entity, and the TypeToken
		// tells the response parser which generic type to build.
		asyncTask.myexecute(new NetUtil<FeedBackEntity>(InterfaceConfig.FEEDBACK, feedBackEntity, null, NetUtil.Type.POST, new TypeToken<BaseInputEntity<FeedBackEntity>>(){}.getType()));
	}
	
}
