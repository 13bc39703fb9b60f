/*
 * Routes a tapped menu entry to a screen. getActivityClass maps the entry's mcode to an activity
 * class through a string switch, and onClick wraps that class in an explicit Intent and starts it
 * from the given context.
 */
package com.belvodex.fleet.ifam.config;

import android.content.Context;
import android.content.Intent;

import com.belvodex.fleet.ifam.activity.AlarminformationActivity;
import com.belvodex.fleet.ifam.activity.AppVersionActivity;
import com.belvodex.fleet.ifam.activity.BatteryListActivity;
import com.belvodex.fleet.ifam.activity.EquipmentAccessActivity;
import com.belvodex.fleet.ifam.activity.EquipmentListActivity;
import com.belvodex.fleet.ifam.activity.WelcomeActivity;
import com.belvodex.fleet.ifam.entity.user.MenuEntity;

public class ConfigBottomEvent {

    /**
     * Expects an Activity context, since the intent carries no FLAG_ACTIVITY_NEW_TASK.
     */
    public static void onClick(Context context, MenuEntity menuEntity) {
        Intent intent = new Intent(context, getActivityClass(menuEntity));
        context.startActivity(intent);
    }
    public static Class<?> getActivityClass(MenuEntity menuEntity){
        Class<?> activityClass;
        String mcode = menuEntity.getMcode();
        // A null mcode makes the String switch throw NullPointerException; for example, F017
        // resolves to BatteryListActivity.
        switch (mcode) {
            case "F008":
                activityClass = EquipmentAccessActivity.class;
                break;
            case "F016":
                activityClass = EquipmentListActivity.class;
                break;
            case "F017":
                activityClass = BatteryListActivity.class;
                break;
            case "F007":
                activityClass = AlarminformationActivity.class;
                break;
            case "F021":
                activityClass = AppVersionActivity.class;
                break;
            // Any unlisted code, including an empty one, opens WelcomeActivity.
            default:
                activityClass = WelcomeActivity.class;
                break;
        }
        return activityClass;
    }
}
