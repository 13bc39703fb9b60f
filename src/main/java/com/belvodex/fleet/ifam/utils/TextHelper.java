/*
 * Makes an edit field show one text size while empty and another once it holds text, by attaching
 * a TextWatcher. The two tsize overloads are the same except for the widget class: one takes the
 * material library's EditText, the other Android's.
 */
package com.belvodex.fleet.ifam.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.rey.material.widget.EditText;
import com.lanvino.ttandroid.util.TTStringUtil;

public class TextHelper {
    /**
     * complexUnitSp is the unit passed to setTextSize, big is the size when the field has text and
     * min is the size when it is empty; each call adds another watcher, so repeated calls stack.
     */
    public static void tsize(final EditText editText, final int complexUnitSp, final int big, final int min) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TTStringUtil.isNullorEmpty(editText.getText().toString())) {
                    editText.setTextSize(complexUnitSp, big);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Sees the text before the edit, so it applies min while the field is still empty.
                if (TTStringUtil.isNullorEmpty(editText.getText().toString())) {
                    editText.setTextSize(complexUnitSp, min);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Covers deletions that leave the field empty, returning it to min.
                if (TTStringUtil.isNullorEmpty(editText.getText().toString())) {
                    editText.setTextSize(complexUnitSp, min);
                }

            }

        });
    }

    public static void tsize(final android.widget.EditText editText, final int complexUnitSp, final int big, final int min) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TTStringUtil.isNullorEmpty(editText.getText().toString())) {
                    editText.setTextSize(complexUnitSp, big);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (TTStringUtil.isNullorEmpty(editText.getText().toString())) {
                    editText.setTextSize(complexUnitSp, min);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TTStringUtil.isNullorEmpty(editText.getText().toString())) {
                    editText.setTextSize(complexUnitSp, min);
                }

            }

        });
    }
}
