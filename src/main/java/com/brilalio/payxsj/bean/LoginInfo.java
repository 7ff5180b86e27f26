/*
 * Read-only result of HttpManager.signIn carrying the account id, role code, isForeign flag, login
 * phone and the service phone number.
 */
package com.brilalio.payxsj.bean;

import java.io.Serializable;

/**
 * @Description 登录信息 role: 4 包车小巴 5 拼车, 其它为快车等
 */
public class LoginInfo implements Serializable {
    private String id;
    private int role;
    private int isForeign;
    private String phone;
    private String servicePhone;

    public String getId() {
        return id;
    }

    public int getRole() {
        return role;
    }

    public int getIsForeign() {
        return isForeign;
    }

    public String getPhone() {
        return phone;
    }

    public String getServicePhone() {
        return servicePhone;
    }
}
