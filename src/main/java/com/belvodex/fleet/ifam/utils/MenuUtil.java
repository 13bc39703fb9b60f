/*
 * Looks up the child menu entries of a menu type in the current user's menu list, taken from
 * GlobApp. Both overloads make the same two passes and differ only in how the type is compared.
 */
package com.belvodex.fleet.ifam.utils;

import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.entity.user.MenuEntity;
import com.lanvino.ttandroid.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuUtil {

    public static ArrayList<MenuEntity> gettypeMenu(int type) {
        ArrayList<MenuEntity> list = new ArrayList<MenuEntity>();
        List<MenuEntity> menulist = GlobApp.getInstance().getCurrentUser().getMenulist();
        Map<String, ArrayList<MenuEntity>> tempmenus = new HashMap<String, ArrayList<MenuEntity>>();
        String puuid = "";
        // If several entries match the type, the last one's mid wins; with no match puuid stays
        // empty and the result is an empty list.
        for (MenuEntity item : menulist) {
            if (item.getType().equals("" + type)) {
                puuid = item.getMid();
            }
        }
        if (!TTStringUtil.isNullorEmpty(puuid)) {
            // The second pass keeps entries whose puuid equals that mid, in list order; e.g. type
            // 2 with mid M collects every entry whose puuid is M.
            for (MenuEntity item : menulist) {
                if (item.getPuuid().equals(puuid)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Compares the type string as given, so "2" finds the same entries as gettypeMenu(2).
     */
    public static ArrayList<MenuEntity> gettypeMenu(String type) {
        ArrayList<MenuEntity> list = new ArrayList<MenuEntity>();
        List<MenuEntity> menulist = GlobApp.getInstance().getCurrentUser().getMenulist();
        Map<String, ArrayList<MenuEntity>> tempmenus = new HashMap<String, ArrayList<MenuEntity>>();
        String puuid = "";
        for (MenuEntity item : menulist) {
            if (item.getType().equals(type)) {
                puuid = item.getMid();
            }
        }
        if (!TTStringUtil.isNullorEmpty(puuid)) {
            for (MenuEntity item : menulist) {
                if (item.getPuuid().equals(puuid)) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
