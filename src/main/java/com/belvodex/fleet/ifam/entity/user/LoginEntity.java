package com.belvodex.fleet.ifam.entity.user;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * Sign-in credentials: the product code, the account and the password (empty for code login).
 */
public class LoginEntity extends BaseEntity {
    private String pcode;
    private String account;
    private String password;

    public LoginEntity(String pcode, String account, String password) {
        this.pcode = pcode;
        this.account = account;
        this.password = password;
    }

    public String getPcode() {
        return pcode;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
