/*
 * Login screen with two modes, password login and verification-code login, each shown as its own
 * panel; the panel that is visible decides which path Login takes. Both paths POST a LoginEntity
 * through BaseAsyncTask and NetUtil. On success they store the user in GlobApp, save the login
 * info, set the request token, and then open either the equipment map or the home screen,
 * depending on the user's roles. getCode requests a code by GET and, on success, runs a 60-second
 * countdown that blocks resending. The screen opens in code mode with all fields cleared.
 */
package com.belvodex.fleet.ifam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.user.AppUserEntity;
import com.belvodex.fleet.ifam.entity.user.LoginEntity;
import com.belvodex.fleet.ifam.entity.user.RoleEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.utils.AppHelper;
import com.belvodex.fleet.ifam.utils.TextHelper;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.base.TTUrlParm;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends IfamActivity
{

    /**
     * num1 is the account field of the password panel; num2 is the account field of the code
     * panel.
     */
    @TTInjectView(id = R.id.tx_username1)
    private EditText num1;
    @TTInjectView(id = R.id.tx_username2)
    private EditText num2;
    @TTInjectView(id = R.id.tx_password)
    private EditText password;


    @TTInjectView(id = R.id.check_pass_version)
    private CheckBox check_pass_version;

    @TTInjectView(id = R.id.tx_yzm)
    private EditText tx_yzm;

    @TTInjectView(id = R.id.view_yzm)
    private RelativeLayout view_yzm;

    @TTInjectView(id = R.id.viewlogin)
    private RelativeLayout viewlogin;

    @TTInjectView(id = R.id.button_submit,isclick = true)
    private Button button_submit;

    @TTInjectView(id = R.id.lb_yzmdl,isclick = true)
    private TextView yzmdl;

    @TTInjectView(id = R.id.lb_mimadl,isclick = true)
    private TextView mimadl;

    @TTInjectView(id = R.id.getcode,isclick=true)
    private TextView getcode;

    /**
     * Created only after a code has been sent successfully.
     */
    private TimeCount resendCountdown;


    /**
     * Stored as a field so the success callback saves the same entity that was sent; each new
     * attempt overwrites it.
     */
    private LoginEntity loginEntity;


    /**
     * If neither panel is visible, nothing happens. Each branch checks its fields in order and
     * stops at the first empty one with a toast.
     */
    public void  Login(View view)
    {
        if(viewlogin.getVisibility() == View.VISIBLE)
        {

            if(TTStringUtil.isNullorEmpty( num1.getText().toString()))
            {
                TTDialogUtil.showMyToast(this,"输入用户名或者手机号");
            }
            else if (TTStringUtil.isNullorEmpty( password.getText().toString())) {
                TTDialogUtil.showMyToast(this, "输入密码");
            }
            else {
                // In this path the account is used exactly as typed, unlike the code path, which
                // trims it and strips spaces.
                loginEntity=new LoginEntity("FLEET_002",num1.getText().toString(),password.getText().toString());
                BaseAsyncTask<AppUserEntity> asyncTask = new BaseAsyncTask<AppUserEntity>(this,true) {
                    @Override
                    public void MyonPostExecuteOk(BaseInputEntity<AppUserEntity> response) {

                        AppUserEntity user = response.getResult();
                        GlobApp.getInstance().setUser(user);
                        // The user is stored in GlobApp before the roles are read back from it on
                        // the next lines, so this order matters.
                        AppHelper.getInstance().SaveLoginInfo(loginEntity);
                        TTUrlParm.setToken(response.getResult().getToken());
                        ArrayList<RoleEntity> role_list=GlobApp.getInstance().getUser().getUserrole();
                        TTLogUtil.i("role_size"+role_list.size());
                        // Example: roles [X003] open the map; [X003, another] or an empty list
                        // open the home screen. The null check comes before equals so that a
                        // missing code cannot throw.
                        if (role_list.size()==1&&!TTStringUtil.isNullorEmpty(role_list.get(0).getCode())&&role_list.get(0).getCode().equals("X003")){
                            startActivity(new Intent(LoginActivity.this, EquipmentMapActivity.class));
                        }else{
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        }
                    }
                };
                // Uses the PWLOGIN endpoint with the entity as the body and no extra parameters;
                // the TypeToken supplies the generic type used to parse the response.
                asyncTask.myexecute(new NetUtil<AppUserEntity>(InterfaceConfig.PWLOGIN, loginEntity, null, NetUtil.Type.POST, new TypeToken<BaseInputEntity<AppUserEntity>>() {
                }.getType()));
            }
        }
        else if(view_yzm.getVisibility()==View.VISIBLE)
        {
            if (TTStringUtil.isNullorEmpty( num2.getText().toString())) {
                TTDialogUtil.showMyToast(this, "输入用户名或者手机号");
            }
            else if (TTStringUtil.isNullorEmpty( tx_yzm.getText().toString())) {
                TTDialogUtil.showMyToast(this, "输入验证");
            }

            else
            {
                // Example: " 138 0000 " becomes "1380000". The password is empty because the code
                // stands in for it.
                loginEntity=new LoginEntity("FLEET_002",num2.getText().toString().trim().replace(" ",""),"");
                BaseAsyncTask<AppUserEntity> asyncTask = new BaseAsyncTask<AppUserEntity>(this,true) {
                    @Override
                    public void MyonPostExecuteOk(BaseInputEntity<AppUserEntity> response) {

                        AppUserEntity user = response.getResult();
                        GlobApp.getInstance().setUser(user);
                        AppHelper.getInstance().SaveLoginInfo(loginEntity);
                        TTUrlParm.setToken(response.getResult().getToken());

                        ArrayList<RoleEntity> role_list=GlobApp.getInstance().getUser().getUserrole();
                        // Calling equals on the constant handles a null role code without a
                        // separate check.
                        if (role_list.size()==1&&"X003".equals(role_list.get(0).getCode())){
                            startActivity(new Intent(LoginActivity.this, EquipmentMapActivity.class));
                        }else{
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        }
                    }
                };
                // The code goes out as the extra "vcode" parameter, untrimmed, next to the entity
                // body.
                Map<String,String> parm=new HashMap<>();
                parm.put("vcode",tx_yzm.getText().toString());
                asyncTask.myexecute(new NetUtil<AppUserEntity>(InterfaceConfig.QUICKLOGIN, loginEntity, parm, NetUtil.Type.POST, new TypeToken<BaseInputEntity<AppUserEntity>>(){}.getType()));
            }

        }
    }

    public void gotoRegister(View view)
    {
        startActivity(new Intent(this,RegisterActivity.class) );
    }




    @Override
    public void onClick(View v) {
        // The superclass handler runs first, then the id picks the action. The two label clicks
        // only swap which panel is visible.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.button_submit:
                Login(v);
                break;
            case R.id.lb_yzmdl:
                //yzm登录
                viewlogin.setVisibility(View.GONE);
                view_yzm.setVisibility(View.VISIBLE);
                break;
            case R.id.getcode:
                this.getCode();
                break;
            case R.id.lb_mimadl:
                view_yzm.setVisibility(View.GONE);
                viewlogin.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this,0);
        TextHelper.tsize(num1,2, 28,16);
        TextHelper.tsize(num2,2, 28,16);
        TextHelper.tsize(password,2, 28,16);
        TextHelper.tsize(tx_yzm,2, 28,16);
        // Clears any text left in the fields, so every fresh screen starts empty.
        num1.setText("");
        num2.setText("");
        password.setText("");
        tx_yzm.setText("");
        // Opens in verification-code mode; the password panel stays hidden until lb_mimadl is
        // tapped.
        viewlogin.setVisibility(View.GONE);
        view_yzm.setVisibility(View.VISIBLE);
        // Switches the password field between visible text and masked input; the class flag is
        // kept in both cases so the field stays plain text.
        check_pass_version.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //密码可见
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    //密码不可见
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

    }
    /**
     * Countdown for the resend button: it disables getcode on each tick and re-enables it when
     * finished.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture,long countDownInterval ){
            super(millisInFuture,countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            getcode.setClickable(false);
            // Integer division truncates. Example: 45500 ms left shows "(45)", followed by
            // "seconds until resend".
            getcode.setText("("+millisUntilFinished/1000+")"+"秒后可重新发送");
        }
        @Override
        public void onFinish() {
            // Resets the label to "get again" and makes the button clickable again.
            getcode.setText("重新获取");
            getcode.setClickable(true);
        }

    }
    /**
     * Needs an account in num2. The account is trimmed and stripped of spaces the same way as in
     * the code login, so the code is requested for the same string that later logs in.
     */
    public void getCode(){
        if (TTStringUtil.isNullorEmpty(num2.getText().toString())){
            TTDialogUtil.showMyToast(this,"输入手机号");
        }else{
            BaseAsyncTask<String> asyncTask = new BaseAsyncTask<String>(this) {
                @Override
                protected boolean MyErrorPrint() {
                    // Shows a "failed to get code" toast when the request fails; the countdown is
                    // not started.
                    TTDialogUtil.showMyToast(LoginActivity.this,"获取验证码失败");
                    return false;
                }

                @Override
                public void MyonPostExecuteOk(BaseInputEntity<String> response) {

                    resendCountdown=new TimeCount(60000,1000);
                    resendCountdown.start();
                }
            };

            Map<String,String> param=new HashMap<>();

            param.put("pcode","FLEET_002");
            param.put("account",num2.getText().toString().trim().replace(" ",""));
            // A GET request with an empty body; pcode and account travel as parameters.
            asyncTask.myexecute(new NetUtil<String>(InterfaceConfig.SENDVERIFICATIONCODE,"", param, NetUtil.Type.GET, new TypeToken<BaseInputEntity<String>>(){}.getType()));

        }
    }
    @Override
    protected void setStatusBar() {
        // Sets a transparent status bar color with alpha 0.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.transparent), 0);
    }
}
