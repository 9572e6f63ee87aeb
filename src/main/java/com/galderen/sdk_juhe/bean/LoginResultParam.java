/*
 * The login result given to onLoginSuccess. Its username looks like "12_uid42" in the tests.
 */
package com.galderen.sdk_juhe.bean;

public class LoginResultParam {
    public String username;
    public String logintime;
    public String sign;
}
