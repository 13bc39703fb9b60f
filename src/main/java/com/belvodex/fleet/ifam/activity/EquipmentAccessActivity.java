/*
 * Runs a two-step screen for registering new equipment. A choice panel first marks forklift or
 * battery, with forklift selected on start. The confirm button slides that panel up and out, and
 * slides the EquipmentView form in. The form's fields are filled from other screens and widgets:
 * the organization from SelectOrganizationActivity (request 102), the factory number from a QR
 * scan, the factory date from a date picker, and the drive type from a popup menu. Submit sends
 * the form's forklift entity to the register-forklift interface. A response of type "S" opens
 * SubmitSuccessActivity under request 10, and a result of -2 from it closes this screen too.
 */
package com.belvodex.fleet.ifam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.OrgEntity;
import com.belvodex.fleet.ifam.entity.equipment.ForkliftInfoEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.utils.MateialHelper;
import com.belvodex.fleet.ifam.view.EquipmentView;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

/*
 新增设备接入
 */
public class EquipmentAccessActivity extends IfamActivity {
    int accessLayoutId = R.layout.activity_equipmentaccess;
    /**
     * car, batter and bt_Sure are the views flagged isclick, and their ids are the three cases
     * handled in onClick below.
     */
    @TTInjectView(id = R.id.car,isclick = true)
    private RelativeLayout car;
    @TTInjectView(id = R.id.batter,isclick = true)
    private RelativeLayout batter;
    /**
     * r_car_check and r_batter_check are the two check marks; onClick and initEquipmentType always
     * show one and hide the other, matching equipmentType.
     */
    @TTInjectView(id = R.id.r_car_check)
    private RelativeLayout r_car_check;
    @TTInjectView(id = R.id.r_batter_check)
    private RelativeLayout r_batter_check;
    @TTInjectView(id = R.id.bt_Sure,isclick = true)
    private Button bt_Sure;
    @TTInjectView(id = R.id.equipmentview)
    private EquipmentView equipmentview;
    @TTInjectView(id = R.id.view_choice)
    private View view_choice;
    /**
     * Moves the view from one full height of itself below its place (Y from 1.0 to 0.0) up into
     * place; used to bring equipmentview in.
     */
    TranslateAnimation ctrlAnimationin = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
            Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
            Animation.RELATIVE_TO_SELF, 0.0F);
    /**
     * Moves the view from its place up by its own full height (Y from 0.0 to -1.0); used to push
     * view_choice out.
     */
    TranslateAnimation ctrlAnimationout = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
            Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
            Animation.RELATIVE_TO_SELF, -1.0F);
    /*
    设备类型
     */
    public enum EquipmentType{
        FOEKLIFT,BATTERY,NOCHIOCE
    }
    /**
     * Starts as NOCHIOCE, but initEquipmentType replaces it with FOEKLIFT during onAfterOnCreate,
     * so forklift is the preselected type.
     */
    private EquipmentType equipmentType = EquipmentType.NOCHIOCE;
    @TTInjectView(id = R.id.action_bar)
    private ToolBar action_bar;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.maincolor),0);
    }

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        action_bar.setTitle("新增设备")
                 .setLeftOnclick(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         finish();
                     }
                 })
                 .rightImageShow(false);
        // Preselects forklift and makes the confirm button clickable before any animation is set
        // up.
        initEquipmentType();
        // The form slides in over 900 ms while the panel leaves over 1200 ms; both start together
        // in onClick, so the form settles 300 ms before the panel is gone.
        ctrlAnimationout.setDuration(1200);
        ctrlAnimationin.setDuration(900);
        // A TranslateAnimation without fillAfter puts the view back where it started when it ends,
        // so the panel is hidden here, or it would jump back over the form.
        ctrlAnimationout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view_choice.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        initEquipmentView();
    }
    private void initEquipmentView(){
        equipmentview.getOrganizationName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EquipmentAccessActivity.this,SelectOrganizationActivity.class);
                // Request code 102 is the one onActivityResult checks for the organization result.
                startActivityForResult(intent,102);
            }
        });
        equipmentview.setScanOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(EquipmentAccessActivity.this,QrcodeScanActivity.class),QrcodeScanActivity.RequestCode);
            }
        });
        equipmentview.getDate_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date is written only when the dialog's callback runs; dismissing
                // without a pick leaves the field as it was.
                MateialHelper.selectDate(getSupportFragmentManager(), null, new MateialHelper.CallBack() {
                    @Override
                    public void run(DialogFragment fragment) {
                        DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                        // Year, month and day are joined with slashes as plain ints, so there is
                        // no zero padding; the picker's month counts from 0.
                        equipmentview.setFactoryDates(dialog.getYear()+"/"+(dialog.getMonth()+1)+"/"+dialog.getDay());
                    }
                });
            }
        });
        equipmentview.getDriverType().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(EquipmentAccessActivity.this,equipmentview.getDriverType());
                popupMenu.getMenuInflater().inflate(R.menu.enginetype,popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The item title is what the user sees. The item's numeric shortcut, a
                        // char from the enginetype menu resource, goes into the view's tag as its
                        // code.
                        equipmentview.setDriverTypes(item.getTitle().toString());

                        equipmentview.getDriverType().setTag(item.getNumericShortcut());
                        return false;
                    }
                });
                popupMenu.show();
            }
        });

        equipmentview.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the form passes submitCheck.
                if(equipmentview.submitCheck())
                {
                    BaseAsyncTask<ForkliftInfoEntity> asyncTask = new BaseAsyncTask<ForkliftInfoEntity>(EquipmentAccessActivity.this,true) {
                        @Override
                        public void MyonPostExecuteOk(BaseInputEntity<ForkliftInfoEntity> inputEntity) {
                            // Only type "S" counts as success. The new equipment id from the
                            // result is passed on to the success page, and any other type shows
                            // the server's message as a toast.
                            if(inputEntity.getType().equals("S"))
                            {
                                Intent intent = new Intent(EquipmentAccessActivity.this,SubmitSuccessActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("info",
                                        new SubmitSuccessActivity.SubmitSuccessEntity()
                                                .setId(inputEntity.getResult().getEquipmentId())
                                                .setMessage("成功接入设备")
                                                .setTitle("设备接入成功")
                                                .setStype(SubmitSuccessActivity.STYPE.EQUIPMENTACCESS)
                                                .setaClass(EquipmentForkliftActivity.class));
                                intent.putExtras(bundle);
                                // Request 10 pairs with the branch in onActivityResult that closes
                                // this screen when the success page returns -2.
                                startActivityForResult(intent,10);
                            }
                            else
                                TTDialogUtil.showMyToast(EquipmentAccessActivity.this,inputEntity.getMessage());
                        }
                    };
                    // The form's forklift entity is sent by POST. The TypeToken gives Gson the
                    // full generic response type, which erasure would otherwise lose.
                    asyncTask.myexecute(new NetUtil<>(InterfaceConfig.REGISTFORKLIFT, equipmentview.getForklift_equipmentEntity(),
                            null, null,
                            NetUtil.Type.POST,
                            new TypeToken<BaseInputEntity<ForkliftInfoEntity>>() {
                            }.getType()));

                }
            }
        });
    }
    private void initEquipmentType(){
        equipmentType = EquipmentType.FOEKLIFT;
        r_car_check.setVisibility(View.VISIBLE);
        r_batter_check.setVisibility(View.GONE);
        bt_Sure.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.car:
                r_car_check.setVisibility(View.VISIBLE);
                r_batter_check.setVisibility(View.GONE);
                equipmentType = EquipmentType.FOEKLIFT;
                break;
            case R.id.batter:
                r_batter_check.setVisibility(View.VISIBLE);
                r_car_check.setVisibility(View.GONE);
                equipmentType = EquipmentType.BATTERY;
                break;
            case R.id.bt_Sure:
                // equipmentview is made visible before its animation starts, so it is drawn while
                // it slides in; view_choice is hidden only by the listener set in onAfterOnCreate.
                view_choice.startAnimation(ctrlAnimationout);
                equipmentview.setVisibility(View.VISIBLE);
                equipmentview.startAnimation(ctrlAnimationin);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three results are handled: a scan sets the factory number, the success page returning -2
        // finishes this screen, and an organization pick sets name and id. Any other pairing of
        // request and result code is ignored.
        if (requestCode == QrcodeScanActivity.RequestCode && resultCode == RESULT_OK && data != null) {
            String code  = data.getStringExtra(QrcodeScanActivity.code);
            // A null or empty code shows a toast and leaves the factory number unchanged.
            if (TTStringUtil.isNullorEmpty(code)) {
                TTDialogUtil.showMyToast(this, "扫码失败");
                return;
            }
            equipmentview.setFactoryNums(code);
        }
        else if(requestCode == 10 && resultCode == -2)
            finish();
        else if(requestCode == 102 && resultCode == RESULT_OK && data != null)
        {
            // Both the org id and name must be non-empty. The name is shown, and the id is kept as
            // the field's tag; otherwise the field is left as it was.
            OrgEntity orgEntity = (OrgEntity) data.getSerializableExtra("orgEntity");
            if (!TTStringUtil.isNullorEmpty(orgEntity.getOrgid())&& !TTStringUtil.isNullorEmpty(orgEntity.getOrgname())) {
                equipmentview.setOrganizationNames(orgEntity.getOrgname());
                equipmentview.getOrganizationName().setTag(orgEntity.getOrgid());
            }
        }
    }
}
