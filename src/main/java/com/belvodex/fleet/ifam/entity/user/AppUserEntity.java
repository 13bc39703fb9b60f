package com.belvodex.fleet.ifam.entity.user;

import com.belvodex.fleet.ifam.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user: token for later requests, name, organization (orgsid, orgname), roles and the
 * flat menu list the screens build their trees from.
 */
public class AppUserEntity extends BaseEntity {
    private String token;
    private String realname;
    private String orgsid;
    private String orgname;
    private ArrayList<RoleEntity> userrole;
    private List<MenuEntity> menulist;

    public String getToken() {
        return token;
    }

    public String getRealname() {
        return realname;
    }

    public String getOrgsid() {
        return orgsid;
    }

    public String getOrgname() {
        return orgname;
    }

    public ArrayList<RoleEntity> getUserrole() {
        return userrole;
    }

    public List<MenuEntity> getMenulist() {
        return menulist;
    }
}
