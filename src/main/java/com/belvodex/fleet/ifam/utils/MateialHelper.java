/*
 * selectDate builds a DatePickerDialog from an anonymous Builder that runs the callback on the
 * positive button. It sets the start date when one is given, labels both buttons from TTConst, and
 * shows the dialog under the tag date_picker.
 */
package com.belvodex.fleet.ifam.utils;

import android.support.v4.app.FragmentManager;

import com.lanvino.ttandroid.base.TTConst;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;

import java.util.Date;

/**
 * Shows rey material dialogs.
 */
public class MateialHelper {

    /**
     * 确定按钮的回调，fragment.getDialog() 即为选择框
     */
    public interface CallBack {
        void run(DialogFragment fragment);
    }

    /**
     * 弹出日期选择框
     *
     * @param date 初始日期，null 为今天
     */
    public static void selectDate(FragmentManager fragmentManager, Date date, final CallBack callBack) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder() {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // The callback runs before the builder's own positive handling.
                callBack.run(fragment);
                super.onPositiveActionClicked(fragment);
            }
        };
        if (date != null) {
            // Builder.date takes epoch milliseconds, hence getTime().
            builder.date(date.getTime());
        }
        builder.positiveAction(TTConst.MESSAGE_INFO_SURE).negativeAction(TTConst.MESSAGE_INFO_CANCEL);
        // The fixed tag lets the fragment manager find this dialog again by name.
        DialogFragment.newInstance(builder).show(fragmentManager, "date_picker");
    }
}
