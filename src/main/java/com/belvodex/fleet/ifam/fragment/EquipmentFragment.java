/*
 * Shows the current user's forklifts as markers on an AMap map, with a count for each state. A
 * query is built from the user's organization id and the search box text when the search icon is
 * clicked, or when the fragment is shown through onHiddenChanged before any data exists. getData
 * posts that query and, on success, fills listPos and calls showMarkerPoints. showMarkerPoints
 * clears the map, writes the counts for states "2", "3" and "4" into three text views, and adds
 * one marker per row after converting its GPS coordinates. The map view's create, resume, pause,
 * save and destroy calls follow the matching fragment callbacks, and a static instance lets
 * getInstance return one shared fragment.
 */
package com.belvodex.fleet.ifam.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.base.IfamFragment;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.ListDate;
import com.belvodex.fleet.ifam.entity.equipment.ForkLiftQueryEntity;
import com.belvodex.fleet.ifam.entity.equipment.ForkliftInfoEntity;
import com.belvodex.fleet.ifam.entity.equipment.ForkliftMarketEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 实时监控Fragment
 */

public class EquipmentFragment extends IfamFragment {
    /**
     * A static reference, so getInstance hands back the same fragment object until that fragment
     * is destroyed.
     */
    private static EquipmentFragment instance;

    public static final LatLng HANGZHOU = new LatLng(30.287459, 120.153576);// 杭州
    /**
     * getTarget returns this point, so the camera starts here at zoom 6 when no camera position is
     * stored.
     */
    public static final LatLng HEFEI = new LatLng(31.82057, 117.227308);// 合肥

    /**
     * Obtained in onActivityCreated; the runnable, showMarkerPoints and addMarkerInScreenCenter
     * all dereference it, so they rely on that step having run first.
     */
    private AMap aMap;
    private Marker locationMarker;
    TextureMapView textureMapView;
    /**
     * Used only as the parent argument when marker layouts are inflated; attachToRoot is false, so
     * the views are never added to it.
     */
    MapView mMapView = null;
    /**
     * Written by the runnable just before updateEquipmentLocation reads its four corners.
     */
    private VisibleRegion visibleRegion;
    private  RadioGroup group;
    private  EditText editText_query;
    private  ImageView image_query;

    private TextView tv_lx_count,tv_zxyx_count,tv_zxkx_count;//离线、在线运行、在线空闲 数量

    /**
     * The second null check inside the lock means that if two threads both see null, only the
     * first to enter creates the fragment.
     */
    public static EquipmentFragment getInstance() {
        if (instance == null) {
            synchronized (EquipmentFragment.class) {
                if (instance == null) {
                    instance = new EquipmentFragment();
                }
            }
        }
        return instance;
    }

    /**
     * The flag is applied only when this call creates the instance; if one already exists,
     * isLazyLoadData is ignored and the earlier setting stays.
     */
    public static EquipmentFragment getInstance(boolean isLazyLoadData) {
        if (instance == null) {
            synchronized (EquipmentFragment.class) {
                if (instance == null) {
                    instance = new EquipmentFragment();
                    instance.mIsLazyInitData = isLazyLoadData;
                }
            }
        }
        return instance;
    }

    /**
     * Runs after the layout exists: it sets up the map and its camera, then finds the three count
     * text views, which showMarkerPoints writes to.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        textureMapView = (TextureMapView) getView().findViewById(R.id.map);
        if (textureMapView != null) {
            // 地图生命周期需要随Fragment一起调用
            textureMapView.onCreate(savedInstanceState);
            aMap = textureMapView.getMap();
            // With nothing stored, the camera is placed over getTarget at zoom 6 with tilt 0 and
            // bearing 0; otherwise the stored position is restored.
            if (cameraPosition == null) {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(getTarget(), 6, 0, 0)));
            } else {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(getCameraPosition()));
            }
        }
        TTLogUtil.i("===============开始初始化控件====================");
        tv_lx_count = (TextView) view.findViewById(R.id.tv_lx_count);
        tv_zxyx_count= (TextView) view.findViewById(R.id.tv_zxyx_count);
        tv_zxkx_count= (TextView) view.findViewById(R.id.tv_zxkx_count);
        TTLogUtil.i("===============结束初始化控件====================");

    }

    CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Static, so any value held here outlives a single fragment instance and is shared by all of
     * them.
     */
    private static CameraPosition cameraPosition;

    LatLng getTarget() {
        return HEFEI;
    }

    private void showMyLocation() {
    }


    @Override
    public int getlayout() {
        return R.layout.fragment_equipment;
    }

    @Override
    protected void initFindViewById(View view) {
        super.initFindViewById(view);
        group= (RadioGroup) view.findViewById(R.id.rgroup);
        editText_query= (EditText) view.findViewById(R.id.edit_query);
        image_query= (ImageView) view.findViewById(R.id.image_query);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        ((RadioButton)group.getChildAt(0)).setChecked(true);
        // The first button is checked before this listener is attached, so that initial selection
        // fires no callback; the switch has only a default branch, so a change of selection does
        // nothing.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    default:
                        break;
                }
            }
        });
        // Clicks on the search icon reach onClick below, which starts the query.
        image_query.setOnClickListener(this);
    }

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();
    /**
     * When true, the runnable only removes its own pending posts instead of touching the map.
     */
    private boolean onCameraChange = false;
    /**
     * At a zoom below 13 it only zooms the map to 15 and reports nothing; from 13 upward it
     * captures the visible region and shows it. For example, zoom 12.4 leads to a move to 15,
     * while zoom 13 leads to the coordinate toast.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!onCameraChange) {
                float zoom = aMap.getCameraPosition().zoom;
                if (zoom < 13) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15);
                    aMap.moveCamera(cameraUpdate);
                } else {
                    visibleRegion = aMap.getProjection().getVisibleRegion();
                    updateEquipmentLocation();
                }
            } else {
                handler.removeCallbacks(runnable);
            }
        }
    };

    /**
     * Does nothing while the fragment is hidden; otherwise it shows a toast with the latitude and
     * longitude of the far (top) and near (bottom) corners of the last captured region, plus the
     * current zoom.
     */
    private void updateEquipmentLocation() {
        if (!isHidden()) {
            TTLogUtil.i("position---1");
            TTDialogUtil.showMyToast(getActivity(), "topleft :" + visibleRegion.farLeft.latitude + "-" + visibleRegion.farLeft.longitude + "\n"
                    + "topright" + visibleRegion.farRight.latitude + "-" + visibleRegion.farRight.longitude + "\n"
                    + "buttomleft" + visibleRegion.nearLeft.latitude + "-" + visibleRegion.nearLeft.longitude + "\n"
                    + "buttomright" + visibleRegion.nearRight.latitude + "-" + visibleRegion.nearRight.longitude + "\n"
                    + "zoom=" + aMap.getCameraPosition().zoom);
        }
    }

    private ArrayList<ForkliftMarketEntity> list=new ArrayList<>();

    @Override
    public void onClick(View v) {
       super.onClick(v);
        switch (v.getId()){
            case R.id.image_query:
                //查询
                ForkLiftQueryEntity forkLiftQueryEntity=new ForkLiftQueryEntity();
                forkLiftQueryEntity.setOrganizationId(GlobApp.getInstance().getCurrentUser().getOrgsid());
                forkLiftQueryEntity.setEquipmentId(editText_query.getText().toString());
                getData(forkLiftQueryEntity);


                break;
        }
    }
    @Override
    public void initData() {

    }


    /**
     * Stays null until the first getData call; onHiddenChanged treats null as "never loaded" and
     * anything else as data that can be redrawn.
     */
    private ArrayList<ForkliftInfoEntity> listPos = null;

    private void getData(ForkLiftQueryEntity forkLiftQueryEntity){
        // A fresh empty list is set before the request runs, so from here on onHiddenChanged
        // redraws from this list instead of fetching again, even while the response is pending or
        // if it fails.
        listPos=new ArrayList<>();
        TTLogUtil.i("开始获取位置数据----");
        BaseAsyncTask<ListDate<ForkliftInfoEntity>> asyncTask=new BaseAsyncTask<ListDate<ForkliftInfoEntity>>(getContext(),false){
            @Override
            protected boolean MyErrorPrint() {

                return super.MyErrorPrint();
            }

            @Override
            protected void onPostExecute(BaseInputEntity<ListDate<ForkliftInfoEntity>> result) {
                super.onPostExecute(result);
            }

            @Override
            public void MyonPostExecuteOk(BaseInputEntity<ListDate<ForkliftInfoEntity>> response) {
                // Rows replace the content of whichever list listPos holds when the response
                // arrives, which is the one created by the latest getData call.
                listPos.clear();
                listPos.addAll(response.getResult().getRows());
                TTLogUtil.i("获取到数据："+response.getResult().getRows().size()+"------");
                // Runs after the rows are stored, because markers and counts are both built from
                // listPos.
                showMarkerPoints();
            }
        };
        Map<String,String> map=new HashMap<>();
        // Only the first page is requested; later pages are never fetched.
        map.put("pageIndex","1");
        asyncTask.myexecute(new NetUtil<>(InterfaceConfig.GETFORKLIFTPOSLIST, forkLiftQueryEntity,map , NetUtil.Type.POST, new TypeToken<BaseInputEntity<ListDate<ForkliftInfoEntity>>>() {
        }.getType()));
    }

    /**
     * aMap.clear removes every marker, including one placed by addMarkerInScreenCenter. The counts
     * are taken from the whole list before any marker is built, so a row whose marker fails below
     * is still counted. For example, states "2", "3", "3" give 1 offline, 2 running and 0 idle.
     */
    private void showMarkerPoints() {
        aMap.clear();
        int lx_count=getStateNum("2");
        int zxyx_count=getStateNum("3");
        int zxkx_count=getStateNum("4");
        TTLogUtil.i("离线："+lx_count+"|在线运行："+zxyx_count+"|在线空闲："+zxkx_count);
        tv_lx_count.setText(String.valueOf(lx_count));
        tv_zxyx_count.setText(String.valueOf(zxyx_count));
        tv_zxkx_count.setText(String.valueOf(zxkx_count));
        for (int i = 0; i < listPos.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions();
            TTLogUtil.i("车号："+listPos.get(i).getForkliftNo());
            //坐标转换
            CoordinateConverter converter  = new CoordinateConverter(getContext());
// CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);
            // Any exception for one row, such as a NumberFormatException from an unparsable
            // latitude or longitude, or a NullPointerException when the switch meets a null state,
            // is logged and only that row's marker is skipped.
            try {
                // Latitude comes first and longitude second, matching the LatLng constructor.
                converter.coord(new LatLng(Double.parseDouble(listPos.get(i).getLat_gps()),Double.parseDouble(listPos.get(i).getLng_gps())));
                LatLng mark=converter.convert();
                markerOption.position(mark);
                markerOption.draggable(false);
                markerOption.title(listPos.get(i).getForkliftNo());
                View markerView = null;
                // The state picks the marker layout: "2" gray, "3" the default forklift layout,
                // "4" green, in line with the count labels above.
                switch (listPos.get(i).getState()){
                    case "2":
                        //离线
                        markerView=LayoutInflater.from(getContext())
                                .inflate(R.layout.marker_forklift_gray, mMapView, false);
                        break;
                    case "3":
                        //在线运行
                        markerView=LayoutInflater.from(getContext())
                                .inflate(R.layout.marker_forklift, mMapView, false);
                        break;
                    case "4":
                        //在线空闲
                        markerView=LayoutInflater.from(getContext())
                                .inflate(R.layout.marker_forklift_green, mMapView, false);
                        break;
                }
                markerOption.icon(BitmapDescriptorFactory.fromView(markerView));
                aMap.addMarker(markerOption);
            }catch (Exception e){
                e.printStackTrace();
                TTLogUtil.e(e.getMessage());
                continue;
            }

        }

    }

    /**
     * Counts the rows whose state equals the given code, and returns 0 when listPos is null or
     * empty. For example, states "4", "2", "4" with state "4" give 2.
     */
    private int getStateNum(String state){
        int num=0;
        if(listPos!=null && listPos.size()>0){
            for (ForkliftInfoEntity forklift:listPos) {
                if(forklift.getState().equals(state)){
                    num++;
                }
            }

        }
        return num;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TTLogUtil.i("isVisbleToUser?" + isVisibleToUser);
    }

    /**
     * Showing the fragment fetches data only when listPos is still null; after that it redraws the
     * markers from the list already held, without a new request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        TTLogUtil.i("hidden?" + hidden);
        if (!hidden) {
            if(listPos==null){
                ForkLiftQueryEntity forkLiftQueryEntity=new ForkLiftQueryEntity();
                forkLiftQueryEntity.setEquipmentId(editText_query.getText().toString());
                forkLiftQueryEntity.setOrganizationId(GlobApp.getInstance().getCurrentUser().getOrgsid());
                getData(forkLiftQueryEntity);
            }else{
                showMarkerPoints();
            }

        }
    }
    /**
     * The static reference is cleared only when it still points to this object, so a newer
     * instance that has replaced it is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        textureMapView.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * This and the next two callbacks pass the fragment's resume, pause and save steps on to the
     * map view, which needs them to keep its own state in step.
     */
    @Override
    public void onResume() {
        super.onResume();
        TTLogUtil.i("EquipmentFragment:onResume");
        textureMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        textureMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        textureMapView.onSaveInstanceState(outState);
    }

    /**
     * Places a pin at the screen point of the current camera target. Because it is positioned by
     * pixels, it stays at that screen spot while the map pans, and z-index 1 draws it above
     * markers with a lower z-index. The locationLatLng argument is not read.
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.purple_pin)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);
        //设置Marker图标刷新周期
        locationMarker.setPeriod(1000);
    }

}
