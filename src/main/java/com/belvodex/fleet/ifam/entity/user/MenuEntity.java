package com.belvodex.fleet.ifam.entity.user;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * One node of the user's menu tree: puuid is the parent's mid, type marks the group roots ("-1" … "-5"), icon a ConfigImageResource name.
 */
public class MenuEntity extends BaseEntity {
    private String mid;
    private String puuid;
    private String type;
    private String mcode;
    private String sname;
    private String icon;
    private String remark;
    private String url;

    public String getMid() {
        return mid;
    }

    public String getPuuid() {
        return puuid;
    }

    public String getType() {
        return type;
    }

    public String getMcode() {
        return mcode;
    }

    public String getSname() {
        return sname;
    }

    public String getIcon() {
        return icon;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }
}
