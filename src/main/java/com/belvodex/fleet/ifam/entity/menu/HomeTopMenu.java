package com.belvodex.fleet.ifam.entity.menu;

import com.belvodex.fleet.ifam.entity.BaseEntity;
import com.belvodex.fleet.ifam.entity.user.MenuEntity;

/**
 * One counter of the home top menu, wrapping its menu entry.
 */
public class HomeTopMenu extends BaseEntity {
    private MenuEntity menuEntity;

    public HomeTopMenu(MenuEntity menuEntity) {
        this.menuEntity = menuEntity;
    }

    public MenuEntity getMenuEntity() {
        return menuEntity;
    }
}
