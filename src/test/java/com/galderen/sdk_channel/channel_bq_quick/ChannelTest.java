/*
 * Exercises BFSDKManager through the real channel adapter and the local juhe server. It checks
 * results through the channel's recorded state, the app's broadcasts, its shared preferences and
 * the latest alert dialog. The manager is a process-wide singleton, so setUp clears channel state
 * that a test changes. Each test calls onCreate first, so the channel sets itself up for the test
 * Activity before the call being tested.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.galderen.sdk_juhe.BFSDKManager;
import com.galderen.sdk_juhe.JuheTestServer;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's calls on BFSDKManager, through BFSDK, to the channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private Activity activity;
    private BFSDKManager manager;
    /**
     * Collects callback outcomes as text, so each test compares them in order.
     */
    private final List<String> results = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        JuheTestServer.start();
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        manager = BFSDKManager.getInstance(activity);
        // Reset each test, because the channel objects are shared and an exit test sets this flag
        // to true.
        QuickSDK.getInstance().showExitDialog = false;
        // Cleared, so a role test only ever sees the report it made.
        User.getInstance().gameRoleInfo = null;
    }

    /**
     * Edits the app's meta-data in Robolectric's package manager, so the next onCreate reads the
     * changed value.
     */
    private Bundle metaData() {
        return shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    /**
     * Counts every broadcast with this action sent so far in the test. Counts build up across
     * calls.
     */
    private long broadcasts(String action) {
        return shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction())).count();
    }

    private String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // null when no alert dialog has been shown since the last reset.
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    private OnLoginCallback loginCallback() {
        return new OnLoginCallback() {
            @Override
            public void onLoginSuccess(LoginResultParam param) {
                results.add("success " + param.username);
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                results.add("failure " + code + " " + msg);
            }
        };
    }

    /**
     * By default, onCreate sends the permission broadcast at once and shows no dialog.
     */
    @Test
    public void initSendsThePermissionBroadcast() {
        manager.onCreate(activity);
        assertEquals(1, broadcasts("permission.dialog"));
        assertNull(dialogTitle());
    }

    /**
     * When "needAgreement" is "1", no broadcast is sent until the positive button is pressed.
     * After that, "isGrant" is true in the Activity's preferences, and a second onCreate skips the
     * dialog and broadcasts again, which makes the count 2.
     */
    @Test
    public void privacyConsentIsAskedOnceThenKept() {
        metaData().putString("needAgreement", "1");
        manager.onCreate(activity);
        assertEquals(0, broadcasts("permission.dialog"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the broadcast count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts("permission.dialog"));
        assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("isGrant", false));

        // Clears the recorded dialog, so the next check only sees a dialog from the second
        // onCreate.
        ShadowAlertDialog.reset();
        manager.onCreate(activity);
        assertNull(dialogTitle());
        assertEquals(2, broadcasts("permission.dialog"));
    }

    /**
     * A valid token is accepted by the server, which returns username "12_uid42" and stores it
     * under "channelAccount". A token the server rejects is reported as code 0 with the server's
     * message "wrong token".
     */
    @Test
    public void loginIsCheckedOnTheJuheServer() throws Exception {
        manager.onCreate(activity);
        User.getInstance().setAccount("uid42", "tok42");
        manager.login(activity, false, loginCallback());
        // Login completes asynchronously, so the test waits for the callback before asserting.
        JuheTestServer.await(() -> results.size() == 1);
        assertEquals("success 12_uid42", results.get(0));
        assertEquals("12_uid42", activity.getSharedPreferences("juhe", Context.MODE_PRIVATE).getString("channelAccount", null));

        User.getInstance().setAccount("uid42", "stolen");
        manager.login(activity, false, loginCallback());
        JuheTestServer.await(() -> results.size() == 2);
        assertEquals("failure 0 wrong token", results.get(1));
    }

    /**
     * With no channel user, the failure is reported before login returns, with no wait. The second
     * half points the channel at an address that does not exist and expects a failure with code 0.
     */
    @Test
    public void channelFailureAndUnreadableCheckReachTheGameAsFailures() throws Exception {
        manager.onCreate(activity);
        User.getInstance().setAccount(null, null);
        manager.login(activity, false, loginCallback());
        assertEquals("[failure 0 no channel user]", results.toString());

        String server = System.getProperty("juhe.server");
        // The property is restored before login runs, yet login still fails. This shows that the
        // channel takes the server address while initApplication runs.
        System.setProperty("juhe.server", server + "/nowhere");
        try {
            manager.initApplication(activity.getApplication());
        } finally {
            System.setProperty("juhe.server", server);
        }
        manager.onCreate(activity);
        User.getInstance().setAccount("uid42", "tok42");
        manager.login(activity, false, loginCallback());
        JuheTestServer.await(() -> results.size() == 2);
        assertTrue(results.get(1).startsWith("failure 0 "));
    }

    /**
     * "6.00" becomes the amount 6.0. roleId and attach are joined with "@" and "android" into the
     * extras. The channel's cancel reaches the callback before pay returns.
     */
    @Test
    public void payHandsTheOrderToTheChannelAndReportsItsCancel() {
        manager.onCreate(activity);
        PayParam param = new PayParam();
        param.roleId = "1001";
        param.attach = "ORD9";
        param.money = "6.00";
        manager.pay(activity, param, () -> results.add("cancel"));
        assertEquals(6.0, Payment.getInstance().orderInfo.amount, 0);
        assertEquals("1001@ORD9@android", Payment.getInstance().orderInfo.extrasParams);
        assertEquals("[cancel]", results.toString());

        param.money = "six";
        // Money that is not numeric makes pay throw NumberFormatException. The order id stays
        // "ORD9", and no second cancel is recorded.
        assertThrows(NumberFormatException.class, () -> manager.pay(activity, param, () -> results.add("cancel")));
        assertEquals("ORD9", Payment.getInstance().orderInfo.cpOrderID);
        assertEquals(1, results.size());
    }

    /**
     * logout clears "channelAccount" and sends one change-account broadcast, although
     * BFSDKManager.logout only forwards the call.
     */
    @Test
    public void logoutForgetsTheChannelAccountAndAsksForAnother() {
        manager.onCreate(activity);
        activity.getSharedPreferences("juhe", Context.MODE_PRIVATE).edit().putString("channelAccount", "12_uid42").commit();
        manager.logout(activity);
        assertNull(activity.getSharedPreferences("juhe", Context.MODE_PRIVATE).getString("channelAccount", null));
        assertEquals(1, broadcasts("com.galderen.sdk_channel.BFSDKChangeAccount"));
    }

    /**
     * roletype "0" marks a new role and fills defaults: VIP "0", power "1", and "无" for the guild
     * and profession. "1" marks an update and keeps the given VIP level. "9" makes no report, so
     * gameRoleInfo stays null.
     */
    @Test
    public void roleReportFillsDefaultsAndFollowsRoletype() {
        manager.onCreate(activity);
        RoleInfo role = new RoleInfo();
        role.roletype = "0";
        manager.updateGameRoleData(activity, role);
        assertTrue(User.getInstance().createRole);
        assertEquals("0", User.getInstance().gameRoleInfo.vipLevel);
        assertEquals("无", User.getInstance().gameRoleInfo.partyName);
        assertEquals("1", User.getInstance().gameRoleInfo.gameRolePower);
        assertEquals("无", User.getInstance().gameRoleInfo.profession);

        role.roletype = "1";
        role.vipLevel = "3";
        manager.updateGameRoleData(activity, role);
        assertFalse(User.getInstance().createRole);
        assertEquals("3", User.getInstance().gameRoleInfo.vipLevel);

        User.getInstance().gameRoleInfo = null;
        role.roletype = "9";
        manager.updateGameRoleData(activity, role);
        assertNull(User.getInstance().gameRoleInfo);
    }

    /**
     * With no channel exit dialog, both exit and back show the dialog titled "退出". Once
     * showExitDialog is true, back shows "渠道退出".
     */
    @Test
    public void exitUsesTheChannelDialogOnlyWhenTheChannelHasOne() {
        manager.onCreate(activity);
        manager.exit(activity, null);
        assertEquals("退出", dialogTitle());
        manager.onBackPressed(activity);
        assertEquals("退出", dialogTitle());

        QuickSDK.getInstance().showExitDialog = true;
        manager.onBackPressed(activity);
        assertEquals("渠道退出", dialogTitle());
    }

    /**
     * With meta-data QK_useExit set to 0, back keeps the "退出" dialog even when the channel has
     * one, while exit still uses "渠道退出".
     */
    @Test
    public void backIgnoresTheChannelDialogWhenUseExitIsOff() {
        metaData().putInt("QK_useExit", 0);
        manager.onCreate(activity);
        QuickSDK.getInstance().showExitDialog = true;
        manager.onBackPressed(activity);
        assertEquals("退出", dialogTitle());
        manager.exit(activity, null);
        assertEquals("渠道退出", dialogTitle());
    }

    /**
     * After each forwarded call, the channel's Sdk must record it as the last lifecycle event,
     * which shows the call reached the channel in order.
     */
    @Test
    public void lifecycleReachesTheChannel() {
        manager.onCreate(activity);
        manager.onStart(activity);
        assertEquals("onStart", Sdk.getInstance().lastLifecycle);
        manager.onResume(activity);
        assertEquals("onResume", Sdk.getInstance().lastLifecycle);
        manager.onNewIntent(activity, new Intent());
        assertEquals("onNewIntent", Sdk.getInstance().lastLifecycle);
        manager.onActivityResult(activity, 1, Activity.RESULT_OK, null);
        assertEquals("onActivityResult", Sdk.getInstance().lastLifecycle);
        manager.onPause(activity);
        assertEquals("onPause", Sdk.getInstance().lastLifecycle);
    }
}
