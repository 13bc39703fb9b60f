/*
 * Walks the equipment access form through to a registered forklift, and checks which empty or
 * taken numbers stop a submit. openForm() signs in as manager and presses bt_Sure to show the
 * form. The organization picker, the QR scanner, the success screen and the forklift summary are
 * all built here from the intents the form and its screens start. Results are handed back with
 * receiveResult. frame() builds a camera preview frame that holds a QR code, so the scanner
 * decodes a number without a real camera.
 */
package com.belvodex.fleet.ifam;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.belvodex.fleet.ifam.activity.EquipmentAccessActivity;
import com.belvodex.fleet.ifam.activity.EquipmentForkliftActivity;
import com.belvodex.fleet.ifam.activity.QrcodeScanActivity;
import com.belvodex.fleet.ifam.activity.SelectOrganizationActivity;
import com.belvodex.fleet.ifam.activity.SubmitSuccessActivity;
import com.belvodex.fleet.ifam.view.EquipmentView;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Equipment access (home menu 设备接入): the form, its pickers and the QR scan, registration and its
 * success screen, and the submit errors.
 */
public class EquipmentAccessTest extends FleetTestSupport {

    private EquipmentAccessActivity openForm() {
        signInManager();
        EquipmentAccessActivity access = Robolectric.buildActivity(EquipmentAccessActivity.class).setup().get();
        // The form stays hidden until bt_Sure is pressed; the first test checks that it is
        // visible.
        access.findViewById(R.id.bt_Sure).performClick();
        return access;
    }

    private static EquipmentView form(Activity access) {
        return (EquipmentView) access.findViewById(R.id.equipmentview);
    }

    private static String title(Activity activity) {
        return ((ToolBar) activity.findViewById(R.id.action_bar)).getTitle().getText().toString();
    }

    @Test
    public void registersForklift() throws Exception {
        EquipmentAccessActivity access = openForm();
        EquipmentView form = form(access);
        assertEquals(View.VISIBLE, form.getVisibility());

        form.getOrganizationName().performClick();
        Intent selectIntent = waitForStart(access);
        SelectOrganizationActivity select = Robolectric.buildActivity(SelectOrganizationActivity.class, selectIntent)
                .setup().get();
        ToolBar search = (ToolBar) select.findViewById(R.id.action_bar);
        // The picker's toolbar title is its search box and getB() runs the search; "一厂" must match
        // a single organization.
        search.getTitle().setText("一厂");
        search.getB().performClick();
        RecyclerView orgs = (RecyclerView) select.findViewById(R.id.recycleview);
        waitFor(() -> orgs.getChildCount() == 1);
        orgs.getChildAt(0).findViewById(R.id.orgname).performClick();
        // The picker's own result code and intent are passed back, so the form is filled from
        // exactly what the picker returned.
        shadowOf(access).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("合肥一厂", form.getOrganizationNames());

        form.getDate_img().performClick();
        // The date picker is added as a dialog fragment tagged "date_picker" after the click,
        // hence the wait.
        waitFor(() -> access.getSupportFragmentManager().findFragmentByTag("date_picker") != null);
        DialogFragment picker = (DialogFragment) access.getSupportFragmentManager().findFragmentByTag("date_picker");
        Calendar date = Calendar.getInstance();
        date.set(2019, Calendar.MARCH, 12);
        ((DatePickerDialog) picker.getDialog()).date(date.getTimeInMillis());
        picker.getDialog().findViewById(Dialog.ACTION_POSITIVE).performClick();
        assertEquals("2019/3/12", form.getFactoryDates());

        form.getDriverType().performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the second item, which the form shows as
        // 电动.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals("电动", form.getDriverTypes());

        form.getScan().performClick();
        Intent scanIntent = waitForStart(access);
        // Camera permission is granted before the scanner is built, because its camera field must
        // be set once setup has run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrcodeScanActivity scan = Robolectric.buildActivity(QrcodeScanActivity.class, scanIntent).setup().get();
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        // A single preview frame of the camera's preview size is enough: the scanner decodes it,
        // finishes itself and returns the number.
        shadowOf(camera).invokePreviewCallback(frame(camera.getParameters().getPreviewSize(), "CPD30-2001"));
        assertTrue(scan.isFinishing());
        shadowOf(access).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("CPD30-2001", form.getFactoryNums());

        form.setIccids("89860101");
        form.setEquipmentIds("EQ2001");
        form.setForkliftNos("FL-101");
        // With all numbers filled in, submit starts the success screen.
        form.getSubmit().performClick();
        Intent successIntent = waitForStart(access);
        SubmitSuccessActivity success = Robolectric.buildActivity(SubmitSuccessActivity.class, successIntent)
                .setup().get();
        assertEquals("设备接入成功", title(success));
        assertEquals("成功接入设备", ((TextView) success.findViewById(R.id.textmessage)).getText().toString());

        // The detail button opens the forklift summary, which loads the new record and must show
        // every value the form sent.
        success.findViewById(R.id.detail).performClick();
        EquipmentForkliftActivity summary = Robolectric.buildActivity(EquipmentForkliftActivity.class,
                shadowOf(success).getNextStartedActivity()).setup().get();
        waitFor(() -> "EQ2001".equals(((TextView) summary.findViewById(R.id.equipmentId)).getText().toString()));
        assertEquals("CPD30-2001", ((TextView) summary.findViewById(R.id.factoryNum)).getText().toString());
        assertEquals("2019/3/12", ((TextView) summary.findViewById(R.id.factoryDate)).getText().toString());
        assertEquals("电动", ((TextView) summary.findViewById(R.id.driverType)).getText().toString());
        assertEquals("合肥一厂", ((TextView) summary.findViewById(R.id.organizationName)).getText().toString());

        // gohome finishes the success screen, and its result, passed back in turn, finishes the
        // form as well.
        success.findViewById(R.id.gohome).performClick();
        assertTrue(success.isFinishing());
        shadowOf(access).receiveResult(successIntent, shadowOf(success).getResultCode(), shadowOf(success).getResultIntent());
        assertTrue(access.isFinishing());
    }

    /** An NV21 frame of that size with the QR code of text in its middle on white. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // For a 640 by 480 preview, side = 480 * 3 / 4 = 360 pixels.
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luma plane followed by interleaved chroma at half the luma's size,
        // so a 640 by 480 frame takes 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Luma 255 is white, and 128 in every chroma byte is neutral, so the frame is grey-scale.
        Arrays.fill(nv21, (byte) 255);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        // Centres the code: with a 360-wide matrix in a 640 by 480 frame, left = (640 - 360) / 2 =
        // 140 and top = (480 - 360) / 2 = 60.
        int left = (size.width - qr.getWidth()) / 2;
        int top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    // Only luma is written: each set module becomes black (0) at row top + y,
                    // column left + x.
                    nv21[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    @Test
    public void emptyNumbersSendNothing() throws Exception {
        EquipmentView form = form(openForm());
        form.getSubmit().performClick();
        // The checks run in a fixed order, factory number, then SIM, then device number, and each
        // toast names the first empty field.
        waitForToast("出厂编号为空");
        form.setFactoryNums("CPD30-2002");
        form.getSubmit().performClick();
        waitForToast("SIM卡号为空");
        form.setIccids("89860102");
        form.getSubmit().performClick();
        waitForToast("设备号为空");
        // None of the three refused submits showed a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void takenNumbersKeepForm() throws Exception {
        EquipmentAccessActivity access = openForm();
        EquipmentView form = form(access);
        form.setFactoryNums("CPD30-1001");
        form.setIccids("89860103");
        form.setEquipmentIds("EQ2003");
        form.getSubmit().performClick();
        // CPD30-1001 is refused as already in use.
        waitForToast("出厂编号已被使用");
        form.setFactoryNums("CPD30-2003");
        form.setEquipmentIds("EQ1001");
        form.getSubmit().performClick();
        waitForToast("设备号已被使用");
        // EQ1001 is refused as in use, and the form keeps the refused value rather than clearing
        // it.
        assertEquals("EQ1001", form.getEquipmentIds());
        form.setEquipmentIds("EQ2003");
        form.getSubmit().performClick();
        // With both numbers accepted, the empty driver type stops the submit, and no screen is
        // started.
        waitForToast("驱动类型为空");
        assertNull(shadowOf(access).getNextStartedActivity());
    }
}
