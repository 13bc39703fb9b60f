/*
 * Runs the splash screen: it shows the app version, loads the stored login, then probes an
 * external and an intranet host in parallel to choose the API base URL. The first probe that
 * reports the host reachable cancels the other one and calls initNet; if both probes fail, or
 * there is no network at all, the intranet URL is used. initNet stores the URL globally and calls
 * initDate, which logs in by password or by token. It then opens the home or login screen, keeping
 * the splash up for at least three seconds.
 */
package com.belvodex.fleet.ifam.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.asynctask.NetWorkTestAsy;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.config.ApiConfig;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.user.AppUserEntity;
import com.belvodex.fleet.ifam.entity.user.LoginEntity;
import com.belvodex.fleet.ifam.entity.user.RoleEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.utils.AppHelper;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.base.TTUrlParm;
import com.lanvino.ttandroid.util.TTContextUtils;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTNetWorkUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

import java.util.ArrayList;

/**
 *
 *1.检测网络连接情况，联网获取登录权限
 * 2.获取到登录权限信息，跳转到登录授权页面或主页
 */
public class WelcomeActivity extends IfamActivity {

    /**
     * Stored credentials read in onAfterOnCreate; may be null, and it is both sent as the
     * password-login body and saved again on success.
     */
    private LoginEntity loginEntity;

    /**
     * Set in onPreExecute of the login task so the result handlers can pad the splash to three
     * seconds.
     */
    private long requestStartTime = 0;

    @TTInjectView(id = R.id.version)
    TextView version;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent),0);
    }

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);

        // Shows the version code, not the version name, prefixed with "V ".
        version.setText("V "+TTContextUtils.getVersionCode(this));

        loginEntity = AppHelper.getInstance().getLoginInfo();

        netWorkTest();

    }

    NetWorkTestAsy asy_external = null;
    NetWorkTestAsy asy_intranet = null;
    public boolean netcheck_finsh = false;

    @SuppressLint("StaticFieldLeak")
    private void netWorkTest() {
        if (TTNetWorkUtil.isNetworkConnected(this))//如果网络连接
        {
            // Both tasks are created before either is executed, so each callback can refer to the
            // other without a null check.
            asy_external = new NetWorkTestAsy(){
                @Override
                protected void onPostExecute(Boolean reachable) {
                    if (reachable)//如果连接通了
                    {
                        // On success, the other probe is cancelled so that it does not also pick a
                        // URL.
                        if (!asy_intranet.isCancelled())//如果没终止，终止他
                        {
                            asy_intranet.cancel(true);
                            TTLogUtil.i("NET_CHECK_TEST = 结束内网ping");
                        }
                        TTLogUtil.i("NET_CHECK_TEST = 11");
                        initNet(1);
                    }else
                    {
                        if (asy_intranet.isCancelled())
                        {
                            TTLogUtil.i("NET_CHECK_TEST = 12");
                        } else {
                            TTLogUtil.i("NET_CHECK_TEST = 13");
                            // The other probe's status becomes FINISHED only after its own
                            // onPostExecute returns, so only the second failing probe sees this
                            // and calls initNet(0), and it does so once.
                            if (asy_intranet.getStatus() == Status.FINISHED)//两个都不通，按内网继续
                            {
                                initNet(0);
                            }
                        }
                    }
                }
            };
            asy_intranet = new NetWorkTestAsy(){

                @Override
                protected void onPostExecute(Boolean reachable) {
                    if (reachable) {
                        if (!asy_external.isCancelled())//如果没终止，终止他
                        {
                            asy_external.cancel(true);
                            TTLogUtil.i("NET_CHECK_TEST = 结束外网ping");
                        }
                        TTLogUtil.i("NET_CHECK_TEST = 21");
                        initNet(0);
                    }
                    else {
                        if (asy_external.isCancelled())
                        {
                            TTLogUtil.i("NET_CHECK_TEST = 22");
                        } else {
                            TTLogUtil.i("NET_CHECK_TEST = 23");
                            // Mirror of the external-probe check: the intranet URL is also the
                            // fallback when both hosts are unreachable.
                            if (asy_external.getStatus() == Status.FINISHED)//两个都不通，按内网继续
                            {
                                initNet(0);
                            }
                        }
                    }

                }
            };
            asy_external.execute(ApiConfig.EXTERNAL_NETWORK_API_FORMAL_HOST);
            asy_intranet.execute(ApiConfig.INTRANET_API_FORMAL_HOST);
        }else//没有网络，按内网继续
        {
            initNet(0);
        }
    }

    /**
     * Type 0 selects the intranet host and 1 the external host; any other value leaves the
     * connector URL unchanged but still proceeds to initDate.
     */
    private void initNet(int type)//==0:内网  ==1:外网
    {
        if(type == 0) {
            GlobApp.getInstance().getNetWorkURL().setConnectorURL(ApiConfig.CONNECTION_WAY + "://" + ApiConfig.INTRANET_API_FORMAL_HOST + ":"
                    + ApiConfig.INTRANET_API_FORMAL_PORT + "/" + ApiConfig.API + "/");

        }else if(type == 1) {
            GlobApp.getInstance().getNetWorkURL().setConnectorURL(ApiConfig.CONNECTION_WAY + "://" + ApiConfig.EXTERNAL_NETWORK_API_FORMAL_HOST + ":"
                    + ApiConfig.EXTERNAL_NETWORK_API_FORMAL_PORT + "/" + ApiConfig.API + "/");
        }

        initDate();

    }

    /**
     * 通过登录信息跳转
     */

    private void initDate(){

        TTLogUtil.i("检查登录用户："+loginEntity);

        TTLogUtil.i("检查token："+!TTStringUtil.isNullorEmpty(TTUrlParm.getToken()));

        // Because && binds tighter than ||, this runs the login when the account, password and
        // pcode are all non-empty, or whenever a token exists, even if loginEntity is null.
        if(loginEntity!=null && !TTStringUtil.isNullorEmpty(loginEntity.getAccount())
                && !TTStringUtil.isNullorEmpty(loginEntity.getPassword())
                && !TTStringUtil.isNullorEmpty(loginEntity.getPcode())
                ||!TTStringUtil.isNullorEmpty(TTUrlParm.getToken())){
            BaseAsyncTask<AppUserEntity> asyncTask = new BaseAsyncTask<AppUserEntity>(this){
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    requestStartTime = System.currentTimeMillis();
                }

                @Override
                public void MyonPostExecutenull(BaseInputEntity<AppUserEntity> result) {
                    long delay = 0;
                    long currentTime = System.currentTimeMillis();
                    // Example: if the request took 1200 ms, delay is 1800 ms, so the splash lasts
                    // 3 s in total; past 3000 ms the delay stays 0.
                    if(currentTime-requestStartTime<=3000){
                        delay = 3000-(currentTime-requestStartTime);
                    }
                    // A null or failed result falls back to the login screen after the same
                    // padding.
                    new Handler().postDelayed(gotoLogin,delay);
                }

                @Override
                public void MyonPostExecuteOk(BaseInputEntity<AppUserEntity> result) {
                    long delay = 0;
                    long currentTime = System.currentTimeMillis();
                    if(currentTime-requestStartTime<=3000){
                        delay = 3000-(currentTime-requestStartTime);
                    }
                    AppUserEntity appUserEntity = result.getResult();
                    //用户信息缓存到全局变量
                    GlobApp.getInstance().setUser(appUserEntity);
                    AppHelper.getInstance().SaveLoginInfo(loginEntity);

                    // Replaces the stored token with the one the server returned, so later
                    // requests use it.
                    TTUrlParm.setToken(result.getResult().getToken());
                    new Handler().postDelayed(gotoHome,delay);
                }
            };

            NetUtil<AppUserEntity> netUtil  = null;
            // Without a token, the saved credentials are POSTed for a password login; with one, a
            // GET token login with no body is made.
            if(TTStringUtil.isNullorEmpty(TTUrlParm.getToken())){
                netUtil = new NetUtil(InterfaceConfig.PWLOGIN, loginEntity, null, NetUtil.Type.POST,
                        new TypeToken<BaseInputEntity<AppUserEntity>>(){}.getType());
            }else {
                netUtil = new NetUtil(InterfaceConfig.TOKENLOGIN, null, null, NetUtil.Type.GET,
                        new TypeToken<BaseInputEntity<AppUserEntity>>(){}.getType());

            }

            asyncTask.myexecute(netUtil);

        }else{
            // No usable credentials or token: show the splash for the full 3 s, then go to login.
            new Handler().postDelayed(gotoLogin,3000);
        }

    }

    /**
     * 跳转到登录
     */
   private Runnable gotoLogin = new Runnable() {
       @Override
       public void run() {
           WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
           // Finishing removes the splash from the back stack.
           finish();

       }
   };

    /**
     * 跳转主页
     */

    private Runnable gotoHome = new Runnable() {
        @Override
        public void run() {
            ArrayList<RoleEntity> userole = GlobApp.getInstance().getUser().getUserrole();
            // A user with exactly one role, matching this fixed role name, goes to the equipment
            // map; every other role set goes to the home screen.
            if(userole.size()==1 && userole.get(0).getSname().equals("叉车司机")){
                WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this,EquipmentMapActivity.class));
            }else {
                WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this,HomeActivity.class));
            }
            finish();
        }
    };


}
