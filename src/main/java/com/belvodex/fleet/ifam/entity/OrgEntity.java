/*
 * Holds an organization's id and name as strings with plain getters and setters. There are no
 * checks, so either value may be null.
 */
package com.belvodex.fleet.ifam.entity;

/**
 * An organization: id and name.
 */
public class OrgEntity extends BaseEntity {
    private String orgid;
    private String orgname;

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }
}
