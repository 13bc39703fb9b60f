/*
 * Listens to a DatePickerDialog and writes the chosen date into the view given at construction, as
 * year-month-day without zero padding.
 */
package com.lanvino.ttandroid.view;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 日期选择回调，将选中的日期写入传入的控件
 * 
 */
public class TTDatePickerDialog implements DatePickerDialog.OnDateSetListener {
	private TextView tvDatePicker;
	private EditText edtDatePicker;

	/**
	 * This form binds no view, so onDateSet leaves everything unchanged.
	 */
	public TTDatePickerDialog() {
	}

	/**
	 * 绑定用于显示所选日期的控件
	 * 
	 * @param dateView
	 */
	public TTDatePickerDialog(View dateView) {
		
		
		// A view of neither kind leaves both fields null, so onDateSet then writes nothing.
		if ((dateView instanceof TextView)) {
			tvDatePicker = (TextView) dateView;
			
		} else if ((dateView instanceof EditText)) {
			edtDatePicker = (EditText) dateView;
			
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (tvDatePicker != null) {
			// monthOfYear is zero-based (0 is January), hence the +1: year Y, monthOfYear 2 and
			// day 5 display as Y-3-5.
			tvDatePicker.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			
		} else if (edtDatePicker != null) {
			edtDatePicker = edtDatePicker;
			
		}
		
	}

}
