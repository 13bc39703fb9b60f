/*
 * Shows the outcome of a submission, using a SubmitSuccessEntity passed under the "info" extra.
 * The toolbar title and message text come from that entity; without it, the title reads "ERROR"
 * and the detail button is disabled. Three buttons are handled in onClick: back finishes, gohome
 * finishes with result code -2, and detail opens the entity's aClass with its id.
 */
package com.belvodex.fleet.ifam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.entity.BaseEntity;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;

public class SubmitSuccessActivity extends IfamActivity {
    public static final String SUCCESSTYPE="stype";
    @TTInjectView(id = R.id.action_bar)
    private ToolBar action_bar;

    /**
     * These three buttons are flagged isclick, and their ids are the cases handled in onClick.
     */
    @TTInjectView( id = R.id.back,isclick = true)
    private Button back;
    @TTInjectView( id = R.id.detail,isclick = true)
    private Button detail;
    @TTInjectView( id = R.id.gohome,isclick = true)
    private Button gohome;

    @TTInjectView( id = R.id.textmessage)
    private TextView textmessage;


    int layoutId=R.layout.activity_submitsuccess;
    SubmitSuccessEntity submitSuccessEntity=null;
    Intent intent =null;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
    }
    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        action_bar.setBgtransparent();
        action_bar.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).rightImageShow(false).setTitle("反馈信息");

        intent=getIntent();
        submitSuccessEntity=(SubmitSuccessEntity)intent.getSerializableExtra("info");
        if(submitSuccessEntity==null)
        {
            action_bar.setTitle("ERROR");
            // detail is made unclickable because its handler reads submitSuccessEntity, which is
            // missing here.
            detail.setClickable(false);
        }else {
            initDate();
        }
    }
    private void initDate()
    {
        action_bar.setTitle(submitSuccessEntity.getTitle());
        textmessage.setText(submitSuccessEntity.getMessage());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.gohome:
                // A caller that started this screen for a result receives -2 here, while back
                // finishes without setting a result and leaves the default canceled code.
                setResult(-2, new Intent());
                finish();
                break;
            case R.id.detail:
                // An entity without a target class makes the detail button do nothing.
                if(submitSuccessEntity.getaClass()!=null)
                {
                    Intent intent = new Intent(SubmitSuccessActivity.this, submitSuccessEntity.getaClass());
                    // The target activity receives the entity's id under the "id" extra.
                    intent.putExtra("id",submitSuccessEntity.getId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    /**
     * The payload that this screen reads from the "info" extra. Each setter returns this, so
     * values can be chained. stype is stored and exposed, but the activity itself never reads it.
     */
    public static class SubmitSuccessEntity extends BaseEntity{

        public SubmitSuccessEntity() {
        }

        public SubmitSuccessEntity(STYPE stype, String message, String id, Class<? extends IfamActivity> aClass, String title) {
            this.stype = stype;
            this.message = message;
            this.id = id;
            this.aClass = aClass;
            this.title = title;
        }

        public STYPE getStype() {
            return stype;
        }

        public SubmitSuccessEntity setStype(STYPE stype) {
            this.stype = stype;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public SubmitSuccessEntity setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getId() {
            return id;
        }

        public SubmitSuccessEntity setId(String id) {
            this.id = id;
            return this;
        }

        public Class<? extends IfamActivity> getaClass() {
            return aClass;
        }

        public SubmitSuccessEntity setaClass(Class<? extends IfamActivity> aClass) {
            this.aClass = aClass;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public SubmitSuccessEntity setTitle(String title) {
            this.title = title;
            return this;
        }

        private STYPE stype; //类型
        private String message; // 信息
        private String id;//id

        private Class<? extends IfamActivity> aClass;

        private String title;//AppBar Title

    }
    public enum STYPE{
        EQUIPMENTACCESS,NONE
    }
}
