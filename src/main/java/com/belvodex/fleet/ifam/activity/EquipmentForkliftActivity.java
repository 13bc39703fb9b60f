/*
 * Shows a summary screen for one forklift whose id arrives as the "id" intent extra.
 * onAfterOnCreate checks the id and calls initDate, which posts the id to the forklift-info
 * endpoint. The success callback fills the status check boxes, the detail text views and the speed
 * gauge from the returned entity. When the entity has both latitude and longitude, QueryAddres
 * reverse-geocodes them through AMap, and a second asynchronous reply writes the address into the
 * location view. The details button opens EquipmentForkliftInfoActivity with the same id.
 */
package com.belvodex.fleet.ifam.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.equipment.ForkLiftInfoDetailEntity;
import com.belvodex.fleet.ifam.entity.equipment.ForkLiftSimpleEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.view.ScaleView1;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

public class EquipmentForkliftActivity extends IfamActivity {
	int activityLayoutId = R.layout.activity_equipmentforklift;

	@TTInjectView(id = R.id.action_bar)
	private ToolBar action_bar;
	@TTInjectView(id = R.id.scaleview)
	private ScaleView1 scaleview;

	@TTInjectView(id = R.id.bt_details, isclick = true)
	private Button bt_details;

	@TTInjectView(id = R.id.tv_bysj)
	private TextView tv_bysj;

	@TTInjectView(id = R.id.ck_locked)
	private CheckBox ck_locked;

	@TTInjectView(id = R.id.ck_online)
	private CheckBox ck_online;

	@TTInjectView(id = R.id.ck_open)
	private CheckBox ck_open;

	@TTInjectView(id = R.id.tv_updatetime)
	private TextView tv_updatetime;

	@TTInjectView(id = R.id.tv_wmessage)
	private TextView tv_wmessage;

	@TTInjectView(id = R.id.factoryNum)
	private TextView tfactoryNum;

	@TTInjectView(id = R.id.factoryDate)
	private TextView tfactoryDate;
	@TTInjectView(id = R.id.forkliftNo)
	private TextView tforkliftNo;
	@TTInjectView(id = R.id.engineNum)
	private TextView tengineNum;
	@TTInjectView(id = R.id.equipmentId)
	private TextView tequipmentId;
	@TTInjectView(id = R.id.iccid)
	private TextView ticcid;
	@TTInjectView(id = R.id.driverType)
	private TextView tdriverType;

	@TTInjectView(id = R.id.brand)
	private TextView tbrand;
	@TTInjectView(id = R.id.bysj)
	private TextView tbysj;
	@TTInjectView(id = R.id.organizationName)
	private TextView torganizationName;

	@TTInjectView(id = R.id.tv_driver)
	private TextView tv_driver;

	@TTInjectView(id = R.id.tv_location)
	private TextView tv_location;
	// 设备id
	private String equipmentIdStr = "";

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setTransparent(this);
	}

	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		action_bar.setBgtransparent().setLeftOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).rightImageShow(false).setTitle("车辆参数");
		// A missing or empty "id" extra shows a toast and closes the screen without sending any
		// request; otherwise the data load starts at once.
		equipmentIdStr = getIntent().getStringExtra("id");
		if (TTStringUtil.isNullorEmpty(equipmentIdStr)) {
			TTDialogUtil.showMyToast(this, "未获取到设备id");
			finish();
		} else {
			initDate();
			// The location stays blank until the reverse-geocode reply arrives. It also stays
			// blank if the coordinates are absent or the search fails.
			tv_location.setText("");
			scaleview.setC_procexx_precent(1);
			scaleview.postInvalidate();
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.bt_details:
				// The id goes out under the key "equipmentId", which is the key the details screen
				// reads.
				Intent intent = new Intent(this, EquipmentForkliftInfoActivity.class);
				intent.putExtra("equipmentId", equipmentIdStr);
				startActivity(intent);
				break;
		}
	}

	@SuppressLint("StaticFieldLeak")
	private void initDate() {
		ForkLiftSimpleEntity inputEntity = new ForkLiftSimpleEntity();
		inputEntity.setEquipmentId(equipmentIdStr);
		BaseAsyncTask<ForkLiftInfoDetailEntity> asyncTask = new BaseAsyncTask<ForkLiftInfoDetailEntity>(this, true) {
			@Override
			public void MyonPostExecuteOk(BaseInputEntity<ForkLiftInfoDetailEntity> response) {
				ForkLiftInfoDetailEntity entity = response.getResult();
				// A null maintenance time shows only the prefix text.
				String by;
				if (entity.getBysj() == null) {
					by = "";
				} else {
					by = entity.getBysj();
				}
				tv_bysj.setText("下次保养时间" + by);
				// Only a locked value of "1" counts as locked; any other string leaves the box
				// unchecked and labelled unlocked. The online status below follows the same rule.
				ck_locked.setChecked(entity.getLocked().equals("1") ? true : false);
				String locked = (entity.getLocked().equals("1") ? "已锁车" : "未锁车");
				ck_locked.setText(locked);
				ck_online.setChecked(entity.getIsOnline().equals("1") ? true : false);
				String online = (entity.getIsOnline().equals("1") ? "在线" : "离线");
				ck_online.setText(online);
				// This rule is inverted: only "2" means switched off, so any other value shows the
				// box checked and labelled switched on.
				ck_open.setChecked(entity.getEnabled().equals("2") ? false : true);
				String open = (entity.getEnabled().equals("2") ? "已关机" : "已开机");
				ck_open.setText(open);
				tv_updatetime.setText(entity.getDttime());
				tv_wmessage.setText(entity.getLoad() + "吨");
				tfactoryNum.setText(entity.getFactoryNum());
				tfactoryDate.setText(entity.getFactoryDate());
				tforkliftNo.setText(entity.getForkliftNo());
				tengineNum.setText(entity.getEngineNum());
				tequipmentId.setText(entity.getEquipmentId());
				ticcid.setText(entity.getIccid());
				String[] driverTypes = getResources().getStringArray(R.array.driverType);
				// The driver type is a 1-based index into the driverType string array. With a
				// three-entry array, "2" shows the second entry, while "4" exceeds the length and
				// shows the unknown-type label followed by "4".
				tdriverType.setText(Integer.parseInt(entity.getDriverType()) <= driverTypes.length ? driverTypes[Integer.parseInt(entity.getDriverType()) - 1] : ("未知类型" + entity.getDriverType()));
				tbrand.setText(entity.getBrand());
				tbysj.setText(entity.getBysj());
				torganizationName.setText(entity.getOrganizationName());
				String driverName = entity.getDriverName() == null ? "未设置" : entity.getDriverName();
				tv_driver.setText(driverName + " ");
				// The gauge receives the speed and the value 10 before startAnimation, so the
				// animation runs with both already set.
				scaleview.setStextbuttom(entity.getSpeed());
				scaleview.setM_precent(10);
				scaleview.startAnimation();
				//位置搜索
				if (!TTStringUtil.isNullorEmpty(entity.getLat()) && !TTStringUtil.isNullorEmpty(entity.getLon())) {
					LatLng latLng = new LatLng(Double.parseDouble(entity.getLat()), Double.parseDouble(entity.getLon()));
					TTLogUtil.i("转换位置" + "lat:" + latLng.latitude + "|long:" + latLng.longitude);
					//根据经纬度解析地址
					LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
					QueryAddres(latLonPoint);
				}
			}
		};
		// The request POSTs an entity that holds only the equipment id. The anonymous TypeToken
		// subclass keeps the full generic type BaseInputEntity<ForkLiftInfoDetailEntity>, and that
		// type is passed along for parsing the reply.
		asyncTask.myexecute(new NetUtil<ForkLiftInfoDetailEntity>(InterfaceConfig.GETFORKLIFTINFO, inputEntity, null, NetUtil.Type.POST, new TypeToken<BaseInputEntity<ForkLiftInfoDetailEntity>>() {
		}.getType()));
	}

	/**
	 * 地址搜索
	 * @param latLonPoint
	 */
	private void QueryAddres(LatLonPoint latLonPoint) {
		// A new GeocodeSearch is built on each call, and its listener is attached before the query
		// is sent. Only onRegeocodeSearched does any work.
		GeocodeSearch geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
				// A failed search has no result; the location then stays blank.
				if (resultCode != AMapException.CODE_AMAP_SUCCESS) {
					return;
				}
				RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
				tv_location.setText(regeocodeAddress.getFormatAddress());
			}
			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
			}
		});
		// Searches within a 200-metre radius of the point, treating the coordinates as GPS values.
		// The reply comes back asynchronously to the listener above.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.GPS);
		geocodeSearch.getFromLocationAsyn(query);
	}
}
