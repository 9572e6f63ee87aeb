/*
 * Holds the four login inputs in fixed fields. JuheLoginPresenterImp posts them as form fields of
 * the same names.
 */
package com.galvelin.sdk.sdk_inter.mvp.model;

public class MVPJuheLoginBean {
    public final String account;
    public final String password;
    public final String gameId;
    public final String appId;

    public MVPJuheLoginBean(String account, String password, String gameId, String appId) {
        this.account = account;
        this.password = password;
        this.gameId = gameId;
        this.appId = appId;
    }
}
