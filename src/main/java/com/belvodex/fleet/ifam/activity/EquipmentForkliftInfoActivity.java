/*
 * Shows the detailed status of one piece of equipment as a single scrolling list. onAfterOnCreate
 * posts the "equipmentId" extra to the status endpoint, copies the reply's itemList and itemMap
 * into two maps that TitleAdapter also holds, and then notifies the adapter. The adapter flattens
 * those maps into rows: one state row per itemList entry, then, for each group in itemMap, a title
 * row followed by one info row per entry. getItemCount rebuilds the position tables that
 * getItemViewType and onBindViewHolder read, so it must run after each data change. onDestroy
 * cancels a pending request.
 */
package com.belvodex.fleet.ifam.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.equipment.EquipmentStatusEntity;
import com.belvodex.fleet.ifam.entity.equipment.ForkLiftSimpleEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EquipmentForkliftInfoActivity extends IfamActivity {
	int activityLayoutId = R.layout.activity_equipmentforkliftinfo;
	@TTInjectView(id = R.id.action_bar)
	private ToolBar action_bar;

	@TTInjectView(id = R.id.recycleview)
	private RecyclerView recycleview;
	private TitleAdapter adapter;
	/**
	 * Maps each group name to its label-to-value entries. LinkedHashMap keeps the server's order,
	 * and that order becomes the row order.
	 */
	private LinkedHashMap<String, LinkedHashMap<String, String>> datas;
	/**
	 * Label-to-value pairs shown as state rows at the top of the list.
	 */
	private LinkedHashMap<String, String> itemList;
	String equipmentIdStr;
	BaseAsyncTask asyncTask;

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setColor(this, getResources().getColor(R.color.maincolor), 0);
	}

	@Override
	@SuppressLint("StaticFieldLeak")
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		action_bar.setLeftOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EquipmentForkliftInfoActivity.this.finish();
			}
		}).setTitle("详细状态").rightImageShow(false);
		datas = new LinkedHashMap<>();
		itemList = new LinkedHashMap<>();
		recycleview.setLayoutManager(new LinearLayoutManager(EquipmentForkliftInfoActivity.this));
		// The adapter keeps these same map instances. That is why the reply is copied into them
		// rather than assigned as new maps.
		adapter = new TitleAdapter(itemList, datas);
		recycleview.setAdapter(adapter);
		equipmentIdStr = getIntent().getStringExtra("equipmentId");
		// Without an id, no request is made and the list stays empty while the screen stays open.
		if (!TTStringUtil.isNullorEmpty(equipmentIdStr)) {
			ForkLiftSimpleEntity inputEntity = new ForkLiftSimpleEntity();
			inputEntity.setEquipmentId(equipmentIdStr);
			asyncTask = new BaseAsyncTask<EquipmentStatusEntity>(this, true) {
				@Override
				public void MyonPostExecuteOk(BaseInputEntity<EquipmentStatusEntity> response) {
					// Clearing before putAll drops rows from any earlier reply, so keys absent
					// from the new reply do not linger.
					datas.clear();
					itemList.clear();
					datas.putAll(response.getResult().getItemMap());
					itemList.putAll(response.getResult().getItemList());
					adapter.notifyDataSetChanged();
				}
			};
			asyncTask.myexecute(new NetUtil<EquipmentStatusEntity>(InterfaceConfig.GETEQSTATUSINFO, inputEntity, null, NetUtil.Type.POST, new TypeToken<BaseInputEntity<EquipmentStatusEntity>>() {
			}.getType()));
		}
	}

	static class TitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public enum TYPE {
			TITLE, INFO, STATE
		}

		private LinkedHashMap<String, LinkedHashMap<String, String>> datas;
		private LinkedHashMap<String, String> itemList;
		/**
		 * Maps each position to a key: the label for state rows, and the group name for title and
		 * info rows.
		 */
		private HashMap<Integer, String> positionTitle = new HashMap<>();
		/**
		 * Maps the key "position$group" to the info row's label, for example "3$A" to "x".
		 */
		private HashMap<String, String> positionInfo = new HashMap<>();
		/**
		 * Maps each position to its row kind. getItemViewType and onBindViewHolder both look
		 * positions up here.
		 */
		private HashMap<Integer, TYPE> positionType = new HashMap<>();

		public TitleAdapter(LinkedHashMap<String, String> itemList, LinkedHashMap<String, LinkedHashMap<String, String>> datas) {
			this.itemList = itemList;
			this.datas = datas;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// The view type is itself a layout resource id set by getItemViewType, so it can be
			// inflated directly and also selects the holder class.
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
			RecyclerView.ViewHolder holder;
			switch (viewType) {
				case R.layout.info_title:
					holder = new TitltViewHolder(view);
					break;
				case R.layout.info_content:
					holder = new ChildViewHolder(view);
					break;
				case R.layout.info_state:
					holder = new StateViewHolder(view);
					break;
				default:
					holder = new ChildViewHolder(view);
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			// A position that is absent from the table binds nothing.
			if (positionType != null && positionType.get(position) != null) {
				switch (positionType.get(position)) {
					case TITLE:
						onBindTitleViewHolder((TitltViewHolder) viewHolder, position);
						break;
					case INFO:
						onBindInfoViewHolder((ChildViewHolder) viewHolder, position);
						break;
					case STATE:
						onBindStateViewHolder((StateViewHolder) viewHolder, position);
				}
			}
		}

		private void onBindStateViewHolder(StateViewHolder holder, int position) {
			holder.tv_key.setText(positionTitle.get(position));
			holder.tv_value.setText(itemList.get(positionTitle.get(position)));
		}

		private void onBindTitleViewHolder(TitltViewHolder holder, int position) {
			holder.title.setText(positionTitle.get(position));
		}

		private void onBindInfoViewHolder(ChildViewHolder holder, int position) {
			// Finds the label by position and group, then reads its value from that group's map.
			holder.tv_key.setText(positionInfo.get(position + "$" + positionTitle.get(position)));
			holder.tv_value.setText(datas.get(positionTitle.get(position)).get(positionInfo.get(position + "$" + positionTitle.get(position))));
		}

		@Override
		public int getItemCount() {
			// Worked example: an itemList with two entries and an itemMap whose group "A" holds
			// labels "x" and "y" give rows 0 and 1 as STATE, row 2 as TITLE "A", and rows 3 and 4
			// as INFO keyed "3$A" and "4$A". The count is 5.
			int count = 0;
			positionTitle.clear();
			positionType.clear();
			if (itemList.size() > 0) {
				for (Map.Entry<String, String> entry : itemList.entrySet()) {
					positionTitle.put(count, entry.getKey());
					positionType.put(count, TYPE.STATE);
					count++;
				}
			}
			if (datas.size() > 0) {
				for (Map.Entry<String, LinkedHashMap<String, String>> entry : datas.entrySet()) {
					positionTitle.put(count, entry.getKey());
					positionType.put(count, TYPE.TITLE);
					count++;
					for (Map.Entry<String, String> item : entry.getValue().entrySet()) {
						positionTitle.put(count, entry.getKey());
						positionInfo.put(count + "$" + entry.getKey(), item.getKey());
						positionType.put(count, TYPE.INFO);
						count++;
					}
				}
			}
			// Logs every row's key, then the total count.
			for (String title : positionTitle.values()) {
				TTLogUtil.i(title);
			}
			TTLogUtil.i(count + "---");
			return count;
		}

		@Override
		public int getItemViewType(int position) {
			int viewType;
			// Turns the row kind into the layout used for that row, which also serves as the view
			// type.
			switch (positionType.get(position)) {
				case INFO:
					viewType = R.layout.info_content;
					break;
				case TITLE:
					viewType = R.layout.info_title;
					break;
				case STATE:
					viewType = R.layout.info_state;
					break;
				default:
					viewType = super.getItemViewType(position);
					break;

			}
			return viewType;
		}

		public class TitltViewHolder extends RecyclerView.ViewHolder {

			TextView title;

			public TitltViewHolder(View itemView) {
				super(itemView);
				title = (TextView) itemView.findViewById(R.id.title);
			}
		}

		public class ChildViewHolder extends RecyclerView.ViewHolder {

			TextView tv_key;
			TextView tv_value;

			public ChildViewHolder(View itemView) {
				super(itemView);
				tv_key = (TextView) itemView.findViewById(R.id.tv_key);
				tv_value = (TextView) itemView.findViewById(R.id.tv_value);
			}
		}

		public class StateViewHolder extends RecyclerView.ViewHolder {

			TextView tv_key;
			TextView tv_value;

			public StateViewHolder(View itemView) {
				super(itemView);
				tv_key = (TextView) itemView.findViewById(R.id.tv_key);
				tv_value = (TextView) itemView.findViewById(R.id.tv_value);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels a request that is still running and clears the field before the base teardown
		// runs.
		if (null != asyncTask) {
			if (!asyncTask.isCancelled()) {
				asyncTask.cancel(true);
			}
			asyncTask = null;
		}
		super.onDestroy();
	}
}
