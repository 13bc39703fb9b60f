/*
 * Holds a pair of integers, icon and iconp, on a BaseEntity; the constructor sets both and each
 * has a plain getter and setter.
 */
package com.belvodex.fleet.ifam.entity.menu;

import com.belvodex.fleet.ifam.entity.BaseEntity;

public class IconResource extends BaseEntity {
    int icon;
    int iconp;

    public IconResource(int icon,int iconp) {
        this.icon = icon;
        this.iconp=iconp;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIconp() {
        return iconp;
    }

    public void setIconp(int iconp) {
        this.iconp = iconp;
    }
}
