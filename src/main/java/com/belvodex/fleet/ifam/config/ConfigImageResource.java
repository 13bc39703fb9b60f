/*
 * Converts an icon name into a mipmap resource id with one string switch. Names with the icon_top,
 * icon_middle and icon_mine prefixes, and the chart names bar, pie, line and grid, each map to a
 * fixed image; every other name falls back to the launcher icon.
 */
package com.belvodex.fleet.ifam.config;

import com.belvodex.fleet.ifam.R;
import com.lanvino.ttandroid.util.TTStringUtil;

public class ConfigImageResource {

    public static int getResource(String iconName){

        int resource;
        // Null or empty names become "-". This keeps the String switch from throwing on null, and
        // because "-" matches no case it lands in the launcher-icon default.
        if(TTStringUtil.isNullorEmpty(iconName)){
            iconName="-";
        }
        // Matching is exact and case-sensitive: "icon_top4" gives battery_online, while
        // "Icon_top4" or "icon_top7" gives ic_launcher.
        switch (iconName){
            case "icon_top1":
                resource = R.mipmap.forklift_online;
                break;
            case "icon_top2":
                resource = R.mipmap.offline_forklift;
                break;
            case "icon_top3":
                resource = R.mipmap.usable_forklift;
                break;
            case "icon_top4":
                resource = R.mipmap.battery_online;
                break;
            case "icon_top5":
                resource = R.mipmap.offline_battery;
                break;
            case "icon_top6":
                resource = R.mipmap.maintain;
                break;
            case "icon_middle1":
                resource = R.mipmap.waring;
                break;
            case "icon_middle2":
                resource = R.mipmap.icon_menu_sbjr;
                break;
            case "icon_middle3":
                resource = R.mipmap.icon_menu_clzc;
                break;
            case "icon_middle4":
                resource = R.mipmap.icon_menu_dczc;
                break;
            case "icon_mine1":
                resource = R.mipmap.icon_mine_trip;
                break;
            case "icon_mine2":
                resource = R.mipmap.icon_mine_questionremark;
                break;
            case "icon_mine3":
                resource = R.mipmap.icon_mine_setting;
                break;
            case "icon_mine4":
                resource = R.mipmap.icon_mine_message;
                break;
            case "bar":
                resource = R.mipmap.icon_report1;
                break;
            case "pie":
                resource = R.mipmap.icon_report2;
                break;
            case "line":
                resource = R.mipmap.icon_report3;
                break;
            case "grid":
                resource = R.mipmap.icon_report4;
                break;
            // Every branch assigns resource, so the method always returns a real id and never an
            // unset value.
            default:
                resource = R.mipmap.ic_launcher;
                break;
        }
        return resource;
    }
}
