/*
 * Form view for one forklift device record. It inflates a fixed layout, binds nine text fields, a
 * submit button and four icons, and offers string getters and setters over the fields.
 * Organization, driver type and factory date take no focus, so code fills them through setters or
 * the returned EditTexts, and the host wires the icons with the listener setters.
 * getForklift_equipmentEntity copies the current values into one reused entity, taking
 * organization id and driver type from view tags. The host calls submitCheck to require the three
 * identifying fields.
 */
package com.belvodex.fleet.ifam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.entity.equipment.Forklift_EquipmentEntity;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

public class EquipmentView extends RelativeLayout {


    /**
     * Only returned by getDefaultType; init passes EDIT to setEditType directly, so changing this
     * value alone does not change the form's mode.
     */
    private SHOW_TYPE defaultType=SHOW_TYPE.EDIT;
    private EditText factoryNum;
    private EditText equipmentId;
    private EditText iccid;
    private EditText forkliftNo;
    private EditText organizationName;
    private EditText engineNum;
    private EditText factoryDate;
    private EditText driverType;
    private EditText brand;

    private Button submit;
    private ImageView scan,org_arrow,drivertype_arrow,date_img;
    /**
     * Single entity reused by getForklift_equipmentEntity: every call overwrites its fields and
     * returns this same object, so a reference taken earlier also sees later values.
     */
    Forklift_EquipmentEntity forklift_equipmentEntity=new Forklift_EquipmentEntity();
    public EquipmentView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, which
     * lets the findViewById calls below find them; each constructor runs this before any getter or
     * setter can be used.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.equipmentview,this,true);
        factoryNum= (EditText) findViewById(R.id.f_e_1);
        equipmentId= (EditText) findViewById(R.id.f_e_2);

        iccid= (EditText) findViewById(R.id.f_e_3);
        forkliftNo= (EditText) findViewById(R.id.f_e_4);
        organizationName= (EditText) findViewById(R.id.f_e_5);
        driverType= (EditText) findViewById(R.id.f_e_6);
        brand= (EditText) findViewById(R.id.f_e_7);

        engineNum= (EditText) findViewById(R.id.f_e_8);
        factoryDate= (EditText) findViewById(R.id.f_e_9);
        submit= (Button) findViewById(R.id.submit);

        scan= (ImageView) findViewById(R.id.scan);
        org_arrow= (ImageView) findViewById(R.id.right_arrow1);
        drivertype_arrow= (ImageView) findViewById(R.id.right_arrow2);
        date_img= (ImageView) findViewById(R.id.calendar);
        // These fields take no keyboard focus, so typing cannot change them; their text and tags
        // come from code through the setters or the EditText getters.
        organizationName.setFocusable(false);
        factoryDate.setFocusable(false);
        driverType.setFocusable(false);
        organizationName.setFocusable(false);
        setEditType(SHOW_TYPE.EDIT);
    }
    /**
     * EDIT makes the five free-text fields focusable and shows submit; TEXT makes them unfocusable
     * and removes submit from the layout with GONE. equipmentId and the three picker fields are
     * left as they are.
     */
    private void setEditType(SHOW_TYPE type) {
        boolean editable=false;
        if(type==SHOW_TYPE.EDIT){
            editable=true;
        }
        factoryNum.setFocusable(editable);
        engineNum.setFocusable(editable);
        iccid.setFocusable(editable);
        forkliftNo.setFocusable(editable);
        brand.setFocusable(editable);
        submit.setVisibility(editable?VISIBLE:GONE);
    }

    public EquipmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EquipmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public String getFactoryNums() {
        return factoryNum.getText().toString();
    }

    public void setFactoryNums(String factoryNum) {
        this.factoryNum.setText(factoryNum);
    }

    public String getEquipmentIds() {
        return equipmentId.getText().toString();
    }

    public void setEquipmentIds(String equipmentId) {
        this.equipmentId.setText(equipmentId);
    }

    public String getIccids() {
        return iccid.getText().toString();
    }

    public void setIccids(String iccid) {
        this.iccid.setText(iccid);
    }

    public String getForkliftNos() {
        return forkliftNo.getText().toString();
    }

    public void setForkliftNos(String forkliftNos) {
        this.forkliftNo.setText(forkliftNos);
    }

    public String getOrganizationNames() {
        return organizationName.getText().toString();
    }

    public void setOrganizationNames(String organizationNames) {
        this.organizationName.setText(organizationNames);
    }

    public String getEngineNums() {
        return engineNum.getText().toString();
    }

    public void setEngineNums(String engineNums) {
        this.engineNum.setText(engineNums);
    }

    public String getFactoryDates() {
        return factoryDate.getText().toString();
    }

    public void setFactoryDates(String factoryDates) {
        this.factoryDate.setText(factoryDates);
    }

    public String getDriverTypes() {
        return driverType.getText().toString();
    }

    public void setDriverTypes(String driverTypes) {
        this.driverType.setText(driverTypes);
    }

    public String getBrands() {
        return brand.getText().toString();
    }

    public void setBrand(String brand) {
        this.brand.setText(brand);
    }
    /**
     * The four listener setters attach to the icons, not to the fields.
     */
    public void setScanOnClickListener(OnClickListener click){
        scan.setOnClickListener(click);
    }
    public void setOrg_arrowOnClickListener(OnClickListener click){
        org_arrow.setOnClickListener(click);
    }
    public void setDrivertype_arrowOnClickListener(OnClickListener click){
        drivertype_arrow.setOnClickListener(click);
    }
    public void setDate_imgOnClickListener(OnClickListener click){
        date_img.setOnClickListener(click);
    }
    /**
     * Rebuilds the entity from the current widget state on each call: text fields are copied as
     * strings, while organization id and driver type come from the tags of their EditTexts.
     */
    public Forklift_EquipmentEntity getForklift_equipmentEntity() {
        if (forklift_equipmentEntity == null) {
            forklift_equipmentEntity = new Forklift_EquipmentEntity();
        }
        forklift_equipmentEntity.setFactoryNum(this.getFactoryNums());
        forklift_equipmentEntity.setEquipmentId(this.getEquipmentIds());
        forklift_equipmentEntity.setIccid(this.getIccids());
        forklift_equipmentEntity.setForkliftNo(this.getForkliftNos());
        // The organization id is the tag's toString, not the field text; with no tag the id is
        // left unchanged, so a value from an earlier call stays on the reused entity.
        if(this.getOrganizationName().getTag()!=null)
            forklift_equipmentEntity.setOrganizationId(this.getOrganizationName().getTag().toString());
        forklift_equipmentEntity.setOrganizationName(this.getOrganizationNames());
        forklift_equipmentEntity.setEngineNum(this.getEngineNums());
        forklift_equipmentEntity.setFactoryDate(this.getFactoryDates());
        // Driver type is stored from the tag only, never from the shown text. Example: an Integer
        // tag 2 gives setDriverType("2") whatever the field displays, and no tag keeps the
        // previous value.
        if(this.getDriverType().getTag()!=null)

        forklift_equipmentEntity.setDriverType(this.getDriverType().getTag().toString());
        forklift_equipmentEntity.setBrand(this.getBrands());
        return forklift_equipmentEntity;
    }
    /**
     * Checks factory number, then iccid, then equipment id; the first one
     * TTStringUtil.isNullorEmpty flags gets a toast and false, so at most one message shows per
     * call. No other field is checked.
     */
    public boolean submitCheck(){
        if(TTStringUtil.isNullorEmpty(getFactoryNums())){
            TTDialogUtil.showMyToast(getContext(),"出厂编号为空");
            return false;
        }
        if(TTStringUtil.isNullorEmpty(getIccids())){
            TTDialogUtil.showMyToast(getContext(),"SIM卡号为空");
            return false;
        }
        if(TTStringUtil.isNullorEmpty(getEquipmentIds())){
            TTDialogUtil.showMyToast(getContext(),"设备号为空");
            return false;
        }
        return true;
    }
    public SHOW_TYPE getDefaultType() {
        return defaultType;
    }

    /**
     * The raw widget getters let the host set the tags that getForklift_equipmentEntity reads, or
     * change focus and listeners directly.
     */
    public EditText getFactoryNum() {
        return factoryNum;
    }

    public EditText getEquipmentId() {
        return equipmentId;
    }

    public EditText getIccid() {
        return iccid;
    }

    public EditText getForkliftNo() {
        return forkliftNo;
    }

    public EditText getOrganizationName() {
        return organizationName;
    }

    public EditText getEngineNum() {
        return engineNum;
    }

    public EditText getFactoryDate() {
        return factoryDate;
    }

    public Button getSubmit() {
        return submit;
    }

    public ImageView getScan() {
        return scan;
    }

    public ImageView getOrg_arrow() {
        return org_arrow;
    }

    public ImageView getDrivertype_arrow() {
        return drivertype_arrow;
    }

    public ImageView getDate_img() {
        return date_img;
    }

    public EditText getBrand() {
        return brand;
    }

    public EditText getDriverType() {
        return driverType;
    }

    /**
     * EDIT gives an editable form with submit; TEXT a read-only one without submit, as applied in
     * setEditType.
     */
    public enum SHOW_TYPE {
        EDIT, TEXT
    }

}
