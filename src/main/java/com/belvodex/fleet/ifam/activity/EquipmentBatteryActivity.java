/*
 * Shows one battery's details, taken from the "equipmentid" intent extra. Without an id it shows a
 * toast and closes. Otherwise it posts a query to the battery-info interface and fills the text
 * views from the result. It sets the ring from the soc value, and if latitude and longitude are
 * both present it reverse-geocodes them with the AMap GeocodeSearch service to show an address.
 * The details button opens EquipmentForkliftInfoActivity for the same id.
 */
package com.belvodex.fleet.ifam.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.belvodex.fleet.ifam.entity.equipment.BatteryQueryEntity;
import com.belvodex.fleet.ifam.entity.equipment.BatteryViewEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.view.RingProgressView;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

import java.math.BigDecimal;

/*
电池查看的详情信息
 */
public class EquipmentBatteryActivity extends IfamActivity {
    int batteryLayoutId = R.layout.activity_equipmentbattery;

    @TTInjectView(id = R.id.equipmentId)
    private TextView tv_equipmentId;
    @TTInjectView(id = R.id.organizationName)
    private TextView tv_organizationName;
    @TTInjectView(id = R.id.brand)
    private TextView tv_brand;
    @TTInjectView(id = R.id.model)
    private TextView tv_model;
    @TTInjectView(id = R.id.vlevel)
    private TextView tv_vlevel;
    @TTInjectView(id = R.id.bcode)
    private TextView tv_bcode;
    @TTInjectView(id = R.id.iccid)
    private TextView tv_iccid;
    @TTInjectView(id = R.id.bspeci)
    private TextView tv_bspeci;
    @TTInjectView(id = R.id.bsize)
    private TextView tv_bsize;
    @TTInjectView(id = R.id.bchargetime)
    private TextView tv_bchargetime;
    @TTInjectView(id = R.id.productiondate)
    private TextView tv_productiondate;
    @TTInjectView(id = R.id.tv_updatetime)
    private TextView tv_updatetime;
    @TTInjectView(id = R.id.tv_location)
    private TextView tv_location;
    @TTInjectView(id = R.id.tv_dy)
    private TextView tv_dy;
    @TTInjectView(id = R.id.tv_tp)
    private TextView tv_tp;
    @TTInjectView(id = R.id.action_bar)
    private ToolBar action_bar;
    @TTInjectView(id = R.id.ringProgress)
    private RingProgressView ringProgressView;
    @TTInjectView(id = R.id.bt_details, isclick = true)
    private Button bt_details;
    /**
     * Empty until onAfterOnCreate reads the intent; shared by initDate for the query and by the
     * details button.
     */
    private String equipmentIdStr = "";

    @Override
    protected void setStatusBar() {
        // Transparent status bar to go with the toolbar's transparent background set below.
        StatusBarUtil.setTransparent(this);
    }


    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        action_bar.setBgtransparent()
                .setLeftOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .rightImageShow(false)
                .setTitle("电池参数");
        // The extra is read under the all-lowercase key "equipmentid".
        equipmentIdStr = getIntent().getStringExtra("equipmentid");
        // A null or empty id closes the screen before any request is made.
        if (TTStringUtil.isNullorEmpty( equipmentIdStr)) {
            TTDialogUtil.showMyToast( this, "未获取到设备号");
            finish();
        } else {
            initDate();
            // The location stays blank unless the reverse geocoding later succeeds.
            tv_location.setText("");
            ringProgressView = (RingProgressView) findViewById(R.id.ringProgress);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_details:
                Intent intent = new Intent(this, EquipmentForkliftInfoActivity.class);
                // The id is passed on under "equipmentId", with a capital I, unlike the key this
                // screen reads.
                intent.putExtra("equipmentId", equipmentIdStr);
                startActivity(intent);
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void initDate() {
        // The query carries only the equipment id.
        BatteryQueryEntity batteryQueryEntity = new BatteryQueryEntity();
        batteryQueryEntity.setEquipmentId(equipmentIdStr);
        BaseAsyncTask<BatteryViewEntity> asyncTask = new BaseAsyncTask<BatteryViewEntity>(this, true) {
            @Override
            public void MyonPostExecuteOk(BaseInputEntity<BatteryViewEntity> inputEntity) {
                 BatteryViewEntity entity = inputEntity.getResult();
                 tv_equipmentId.setText(entity.getEquipmentid());
                 tv_bcode.setText(entity.getBcode());
                 tv_iccid.setText(entity.getIccid());
                 tv_organizationName.setText(entity.getOrgname());
                 tv_brand.setText(entity.getBrand());
                 tv_model.setText(entity.getModel());
                 tv_bspeci.setText(entity.getBspecification());
                 tv_vlevel.setText(entity.getVlevel());
                 tv_bsize.setText(entity.getBsize());
                 tv_bchargetime.setText(entity.getChargetime());
                 tv_productiondate.setText(entity.getProductiondate());
                 tv_updatetime.setText(entity.getLasttime());
                 // Temperature and voltage get a label prefix and are shown as the server sent
                 // them, with no unit added.
                 tv_tp.setText("温度: " + entity.getTemperature());
                 tv_dy.setText("电压: " + entity.getVoltage());
                 try {
                     // soc is read as an exact decimal fraction: "0.85" gives 85, "0.29" gives 29,
                     // and the int value truncates, so "0.857" also gives 85. A null or non-numeric
                     // value lands in the catch and shows a toast, and the location lookup below
                     // still runs.
                     int progress = new BigDecimal(entity.getSoc()).movePointRight(2).intValue();
                     ringProgressView.setCurrentProgress(progress);
                     ringProgressView.postInvalidate();
                 }catch (Exception e){
                     e.printStackTrace();
                     TTDialogUtil.showMyToast(EquipmentBatteryActivity.this,"失败了"+e.getMessage());
                 }
                 // The address lookup runs only when both lat and lon are non-null and non-empty.
                 if(!TTStringUtil.isNullorEmpty( entity.getLat())&&!TTStringUtil.isNullorEmpty( entity.getLon()))
                 {
                     LatLng latLng = new LatLng(Double.parseDouble(entity.getLat()),Double.parseDouble(entity.getLon()));
                     TTLogUtil.i("转换位置lat:"+latLng.latitude+"|long:"+latLng.longitude);
                     LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,latLng.longitude);
                     QueryAddres(latLonPoint);
                 }
            }
        };
        // POST to the battery-info interface, with a TypeToken so Gson can build the generic
        // BaseInputEntity<BatteryViewEntity>.
        asyncTask.myexecute(new NetUtil<>(InterfaceConfig.GETBATTERYINFO, batteryQueryEntity, null, NetUtil.Type.POST,
                new TypeToken<BaseInputEntity<BatteryViewEntity>>() {
                }.getType()));
    }
    /**
     * Sets the ring's progress from a new background thread; postInvalidate queues the redraw onto
     * the UI thread.
     */
    private void excuteProgress(final int currentPro){
        new Thread(new Runnable() {
            @Override
            public void run() {
                ringProgressView.setCurrentProgress(currentPro);
                ringProgressView.postInvalidate();
            }
        }).start();
    }
    /**
     * Reverse-geocodes one point; the answer arrives later through the listener, not as a return
     * value.
     */
    private void QueryAddres(LatLonPoint latLonPoint){
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
                // A failed search has no result; the location then stays blank.
                if (resultCode != AMapException.CODE_AMAP_SUCCESS) {
                    return;
                }
                // On success the formatted address replaces the blank location text.
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                tv_location.setText(regeocodeAddress.getFormatAddress());
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

            }
        });
        // Searches within 200 metres of the point and tells the service the point is in GPS
        // coordinates.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint,200,"gps");
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }
}
