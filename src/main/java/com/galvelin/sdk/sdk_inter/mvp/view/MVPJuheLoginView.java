/*
 * The callbacks JuheLoginPresenterImp makes on the main thread after a login attempt.
 */
package com.galvelin.sdk.sdk_inter.mvp.view;

public interface MVPJuheLoginView {
    void showAppInfo(String message, String error);

    void loginSuccess(String info, String account);

    void loginFailed(String message, String error);
}
