/*
 * Drives the account login screen under Robolectric against JuheServer. Each test fills the
 * account and password fields by resource name and clicks the login button. It then waits until
 * the Delegate listener has recorded a line of the form code, space, message. Last it checks that
 * line, the latest toast and what a freshly opened screen shows. setUp resets the listener, the
 * game and app ids and the login account field, so tests don't see each other's sign-in.
 */
package com.galvelin.sdk.sdk_inter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.galderen.sdk_juhe.JuheTestServer;
import com.galvelin.sdk.sdk_inter.call.Delegate;
import com.galvelin.sdk.sdk_inter.config.ConfigInfo;
import com.galvelin.sdk.sdk_inter.config.JuheGlobalData;
import com.galvelin.sdk.sdk_inter.tools.MResourceUtl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account login screen, opened as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class SdkJuheLoginActivityTest {
    /**
     * Filled by the Delegate listener set in setUp. Its becoming non-empty is the signal awaited
     * after a click.
     */
    private final List<String> results = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        JuheTestServer.start();
    }

    @Before
    public void setUp() {
        Delegate.listener = (code, msg) -> results.add(code + " " + msg);
        ConfigInfo.GameId = "1001";
        ConfigInfo.AppId = "sample_app_id";
        // Reset between tests, since a good login leaves state behind that changes the next screen
        // (see the first test).
        JuheGlobalData.juheloginAccount = null;
    }

    private SdkJuheLoginActivity open() {
        return Robolectric.buildActivity(SdkJuheLoginActivity.class,
                new Intent(app, SdkJuheLoginActivity.class)).setup().get();
    }

    private EditText field(SdkJuheLoginActivity screen, String name) {
        // Ids are looked up by name through MResourceUtl, so the test follows the layout's id
        // names.
        return screen.findViewById(MResourceUtl.getIdByName(app, "id", name));
    }

    private void login(SdkJuheLoginActivity screen, String account, String password) {
        field(screen, "juhe_loginusername").setText(account);
        field(screen, "juhe_loginpassword").setText(password);
        screen.findViewById(MResourceUtl.getIdByName(app, "id", "mvpjuhelogin")).performClick();
    }

    @Test
    public void goodLoginIsReportedAndItsAccountRemembered() throws Exception {
        SdkJuheLoginActivity screen = open();
        login(screen, "player01", "secret01");
        // JuheServer's /juhe/login answers code 1 with msg ok, yet the listener gets "1 player01".
        // So the screen reports the account, not the server's message, on success.
        JuheTestServer.await(() -> !results.isEmpty());
        assertEquals("[1 player01]", results.toString());
        assertTrue(screen.isFinishing());

        // A second screen opens with the account filled in and the password empty. Clicking login
        // there only gives the already-signed-in toast.
        SdkJuheLoginActivity again = open();
        assertEquals("player01", field(again, "juhe_loginusername").getText().toString());
        assertEquals("", field(again, "juhe_loginpassword").getText().toString());
        again.findViewById(MResourceUtl.getIdByName(app, "id", "mvpjuhelogin")).performClick();
        assertEquals("当前已登录!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsReportedAndForgotten() throws Exception {
        SdkJuheLoginActivity screen = open();
        login(screen, "player01", "secret02");
        JuheTestServer.await(() -> !results.isEmpty());
        // JuheServer's check answers "wrong password" for a known account with another secret, and
        // the screen passes that message on with code 0.
        assertEquals("[0 wrong password]", results.toString());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // A new screen after the failure still has an empty password field.
        assertEquals("", field(open(), "juhe_loginpassword").getText().toString());
    }

    @Test
    public void answerThatIsNotJsonIsReportedAsAFailure() throws Exception {
        String server = System.getProperty("juhe.server");
        // Under /h5 the login post lands in JuheServer's H5 page handler, which answers HTML for
        // any path below it. The reported message then starts with that HTML, with code 0.
        System.setProperty("juhe.server", server + "/h5");
        try {
            login(open(), "player01", "secret01");
            JuheTestServer.await(() -> !results.isEmpty());
        } finally {
            // Restored in finally so later tests reach the working address even if the wait fails.
            System.setProperty("juhe.server", server);
        }
        assertTrue(results.get(0).startsWith("0 <html>"));
    }

    @Test
    public void fieldsAreCheckedBeforeSending() {
        SdkJuheLoginActivity screen = open();
        // These checks toast at once, with no waiting. An empty pair gives one message, while a
        // 3-character account or a 21-character password gives the length error.
        login(screen, "", "");
        assertEquals("请检查帐号/密码输入", ShadowToast.getTextOfLatestToast());
        login(screen, "pla", "secret01");
        assertEquals("帐号/密码长度格式错误", ShadowToast.getTextOfLatestToast());
        login(screen, "player01", "123456789012345678901");
        assertEquals("帐号/密码长度格式错误", ShadowToast.getTextOfLatestToast());
    }
}
