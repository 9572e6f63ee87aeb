/* Stand-in for the QuickSDK channel SDK (not served in any registry): only the members this project calls. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User instance = new User();
    private UserInfo account;
    /** The role info that setGameRoleInfo was last given, and whether it was a new role. */
    public GameRoleInfo gameRoleInfo;
    public boolean createRole;

    public static User getInstance() {
        return instance;
    }

    /** Gives the channel user that login signs in; a null uid signs in nobody. */
    public void setAccount(String uid, String token) {
        account = uid == null ? null : new UserInfo(uid, token);
    }

    public void login(Activity activity) {
        if (account == null) {
            QuickSDK.getInstance().loginNotifier.onFailed("login", "no channel user");
        } else {
            QuickSDK.getInstance().loginNotifier.onSuccess(account);
        }
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.createRole = createRole;
    }
}
