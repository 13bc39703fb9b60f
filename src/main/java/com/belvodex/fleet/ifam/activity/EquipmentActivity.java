/*
 * Holds the equipment layout id in a field of a bare AppCompatActivity.
 */
package com.belvodex.fleet.ifam.activity;

import android.support.v7.app.AppCompatActivity;

import com.belvodex.fleet.ifam.R;

public class EquipmentActivity extends AppCompatActivity {
    int equipmentLayoutId = R.layout.activity_equipment;
}
