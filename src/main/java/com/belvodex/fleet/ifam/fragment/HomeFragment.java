/*
 * Builds the home screen: three shortcut slots filled from the current user's menus of type "-2",
 * a banner image that opens the news list, a message icon that opens the notification list, and a
 * label showing the current street address from AMap location updates. initFindViewById stores
 * each slot's container, icon and label in centerlist by slot index 0 to 2. initEvent then calls
 * initData, which loads the menus into list and decides what each slot shows; onClick reads the
 * same list, so its size picks the action for each slot. The location client is created and
 * started in onActivityCreated, restarted in onResume, stopped in onPause and released in
 * onDestroy. A static field keeps one shared instance for getInstance until that instance is
 * destroyed.
 */
package com.belvodex.fleet.ifam.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.activity.NewsListActivity;
import com.belvodex.fleet.ifam.activity.NotifyListActivity;
import com.belvodex.fleet.ifam.activity.RoleMenuListActivity;
import com.belvodex.fleet.ifam.base.IfamFragment;
import com.belvodex.fleet.ifam.config.ConfigBottomEvent;
import com.belvodex.fleet.ifam.config.ConfigImageResource;
import com.belvodex.fleet.ifam.entity.user.MenuEntity;
import com.belvodex.fleet.ifam.utils.MenuUtil;
import com.squareup.picasso.Picasso;
import com.lanvino.ttandroid.util.TTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends IfamFragment {

    /**
     * The instance returned by getInstance; onDestroy clears it only when it still points to the
     * fragment being destroyed.
     */
    private static HomeFragment instance;

    public HomeFragment() {
        mIsLazyInitData = false;
    }

    /**
     * Returns one shared fragment, created on the first call and reused on later calls until it is
     * destroyed.
     */
    public static HomeFragment getInstance() {
        // The outer check skips the lock once an instance exists; the inner check stops two
        // threads that both saw null from each creating a fragment.
        if (instance == null) {
            synchronized (HomeFragment.class) {
                if (instance == null) {
                    instance = new HomeFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int getlayout() {
        return R.layout.fragment_home;
    }

    private ImageView newsimage, img_message;
    /**
     * Parallel id arrays: index i in Rbt, image and text names the container, icon and label of
     * the same slot, so the three arrays must keep the same order and image and text must be at
     * least as long as Rbt.
     */
    private int[] Rbt = new int[]{R.id.rbt1, R.id.rbt2, R.id.rbt3},

            image = new int[]{R.id.image1, R.id.image2, R.id.image3},
            text =
                    new int[]{R.id.text1, R.id.text2, R.id.text3};
    /**
     * Maps a slot index to its views under the keys "Rbt", "image" and "text"; initData looks
     * views up by these exact strings.
     */
    private Map<Integer, HashMap<String, View>> centerlist = new
            HashMap<>();

    @Override
    protected void initFindViewById(View view) {
        super.initFindViewById(view);
        if (centerlist == null) {
            centerlist = new HashMap<>();
        }
        for (int i = 0; i < Rbt.length; i++) {

            HashMap<String, View> item = new HashMap<>();
            item.put("Rbt", view.findViewById(Rbt[i]));
            item.put("image", view.findViewById(image[i]));
            item.put("text", view.findViewById(text[i]));
            centerlist.put(i, item);

        }

        // Both icons send clicks to this fragment's onClick, which switches on the view id.
        newsimage = (ImageView) view.findViewById(R.id.newsimage);
        newsimage.setOnClickListener(this);
        img_message = (ImageView) view.findViewById(R.id.img_message);
        img_message.setOnClickListener(this);
        tv_myLocation = (TextView) view.findViewById(R.id.tv_myLocation);

        // The placeholder drawable is shown while Picasso loads the remote banner.
        String imgUrl = "http://server.example:15555/FICS.jpg";
        Picasso.with(getContext()).load(imgUrl).placeholder(R.mipmap
                .index_pic1).into(newsimage);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // initData reads the views stored in centerlist, so it must run after initFindViewById has
        // filled that map.
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_message:
                startActivity(new Intent(getContext(), NotifyListActivity.class));
                break;
            // Each size check keeps list.get in range; a slot with no menu behind it does nothing
            // when tapped.
            case R.id.rbt1:
                if (list.size() > 0) {
                    ConfigBottomEvent.onClick(getContext(), list.get(0));
                }
                break;
            case R.id.rbt2:
                if (list.size() > 1) {
                    ConfigBottomEvent.onClick(getContext(), list.get(1));
                }
                break;
            // The third slot follows initData's layout: with more than three menus it is the
            // "more" entry and opens the role menu list; with exactly three it runs list.get(2).
            // For example, five menus open RoleMenuListActivity, three run the third menu, and two
            // or fewer do nothing.
            case R.id.rbt3:
                if (list.size() > 3) {
                    startActivity(new Intent(getContext(), RoleMenuListActivity
                            .class));
                } else {
                    if (list.size() == 3) {
                        ConfigBottomEvent.onClick(getContext(), list.get(2));
                    }
                }
                break;
            case R.id.newsimage:
                startActivity(new Intent(getContext(), NewsListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The application context is passed, so the client does not keep a reference to the
        // hosting activity.
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // While the GPS provider is off, each callback shows a toast asking the user to
                // turn on GPS instead of updating the address, even if AMap delivered a result.
                LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                    Toast.makeText(getContext(), "请打开GPS", Toast.LENGTH_SHORT).show();
                } else {
                    TTLogUtil.i("mLocationClient=" + mLocationClient);
                    if (mLocationClient != null) {
                        TTLogUtil.i("mLocationClient!=null");
                        TTLogUtil.i("aMapLocation.getErrorCode():" + aMapLocation.getErrorCode());
                        // LOCATION_SUCCESS is a successful fix. Any other code leaves the
                        // previous address text in place.
                        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            //解析定位结果
                            aMapLocation.getLocationType();
                            TTLogUtil.i("address:" + aMapLocation.getAddress());
                            // The label keeps the last successful address; before the first fix it
                            // shows whatever the layout set.
                            tv_myLocation.setText(aMapLocation.getAddress());
                        }
                    }

                }

            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        // The sign-in purpose is applied and the client restarted: stopLocation before
        // startLocation restarts it if it was already running.
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        // These options are set after that first start and take effect through the second
        // setLocationOption and startLocation below: high accuracy, a 3500 ms interval, no cached
        // result, and address lookup, which is what gives getAddress text in the listener.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(3500);
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        // A tap shows the label's current text, the whole address, in a short toast.
        tv_myLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView v=(TextView)view;
                Toast.makeText(getContext(), v.getText(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Menus behind the shortcut slots, refilled by initData; onClick reads it by slot index.
     */
    private ArrayList<MenuEntity> list = new ArrayList<>();
    /**
     * The location fields stay null until onActivityCreated; onResume, onPause and onDestroy
     * null-check the client before using it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;
    private TextView tv_myLocation;

    @Override
    public void initData() {

        // Cleared first so a repeated call replaces the menus instead of appending duplicates.
        list.clear();
        list.addAll(MenuUtil.gettypeMenu("-2"));
        TTLogUtil.i(list.size() + "DDDDDDDDD");
        // Layout by menu count: 0 shows an add-role prompt in slot 1 and hides the rest; 1 fills
        // slot 1 and hides slots 2 and 3; 2 fills slots 1 and 2 and leaves slot 3 as laid out with
        // no listener; 3 fills every slot; more than 3 fills slots 1 and 2 and turns slot 3 into
        // "more".
        if (list.size() > 0) {
            RelativeLayout
                    rbt = (RelativeLayout) centerlist.get(0).get("Rbt");
            ImageView image = (ImageView) centerlist.get(0).get("image");
            TextView text = (TextView) centerlist.get(0).get("text");
            text.setText(list.get(0).getSname());
            image.setImageResource(ConfigImageResource.getResource(list.get
                    (0).getIcon()));
            rbt.setOnClickListener(this);
            if (list.size() > 1) {
                RelativeLayout
                        rbt1 = (RelativeLayout) centerlist.get(1).get("Rbt");
                ImageView image1 = (ImageView) centerlist.get(1).get
                        ("image");
                TextView text1 = (TextView) centerlist.get(1).get("text");
                text1.setText(list.get(1).getSname());
                image1.setImageResource(ConfigImageResource.getResource
                        (list.get(1).getIcon()));
                rbt1.setOnClickListener(this);

                // Exactly three menus fit the three slots, so slot 3 shows the third menu.
                if (list.size() == 3) {
                    RelativeLayout
                            rbt2 = (RelativeLayout) centerlist.get(2).get
                            ("Rbt");
                    ImageView image2 = (ImageView) centerlist.get(2).get
                            ("image");
                    TextView text2 = (TextView) centerlist.get(2).get
                            ("text");
                    text2.setText(list.get(2).getSname());
                    image2.setImageResource(ConfigImageResource.getResource
                            (list.get(2).getIcon()));
                    rbt2.setOnClickListener(this);
                } else {
                    // With four or more menus, slot 3 shows a fixed "more" label and icon instead
                    // of a menu; onClick opens the role menu list for it.
                    if (list.size() > 3) {
                        RelativeLayout
                                rbt2 = (RelativeLayout) centerlist.get
                                (2).get("Rbt");
                        ImageView image2 = (ImageView) centerlist.get
                                (2).get("image");
                        TextView text2 = (TextView) centerlist.get
                                (2).get("text");
                        text2.setText("更多");
                        image2.setImageResource(R.mipmap.morebt);
                        rbt2.setOnClickListener(this);
                    }
                }
            } else {
                // Only one menu: the second and third slots are hidden.
                RelativeLayout rbt1 = (RelativeLayout) centerlist.get(1).get
                        ("Rbt");
                RelativeLayout
                        rbt2 = (RelativeLayout) centerlist.get(2).get
                        ("Rbt");
                rbt1.setVisibility(View.GONE);
                rbt2.setVisibility(View.GONE);
            }
        } else {
            // No menus: slot 1 shows a prompt to add a role with the "more" icon, no click
            // listener is set on it here, and slots 2 and 3 are hidden.
            TextView text = (TextView) centerlist.get(0).get("text");
            text.setText("请添加角色");
            ImageView image = (ImageView) centerlist.get(0).get("image");
            image.setImageResource(R.mipmap.morebt);
            RelativeLayout rbt1 = (RelativeLayout) centerlist.get(1).get
                    ("Rbt");
            RelativeLayout
                    rbt2 = (RelativeLayout) centerlist.get(2).get
                    ("Rbt");
            rbt1.setVisibility(View.GONE);
            rbt2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        // A newer shared instance, if any, is left in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开启定位
        if (null != mLocationClient) {
            // Location updates run from onResume and are stopped in onPause.
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止定位
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }
}
