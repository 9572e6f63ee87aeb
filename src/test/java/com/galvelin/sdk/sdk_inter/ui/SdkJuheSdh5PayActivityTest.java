/*
 * Drives the H5 pay screen under Robolectric against JuheServer. Before each test it opens the
 * screen with a pay bean for 6.00. It then waits until the WeChat and Alipay rows turn visible,
 * which depends on the pay-way reply; JuheServer's /juhe/paytype lists ways 1 and 3. The WeChat
 * test follows one order from the pay click through the H5 activity to the wait screen. The wait
 * screen reports the order's state through the Delegate listener as code and message.
 */
package com.galvelin.sdk.sdk_inter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galderen.sdk_juhe.JuheTestServer;
import com.galvelin.sdk.sdk_inter.call.Delegate;
import com.galvelin.sdk.sdk_inter.mvp.model.MVPJuhePayBean;
import com.galvelin.sdk.sdk_inter.tools.MResourceUtl;

import java.util.ArrayList;
import java.util.List;

import juheserver.JuheServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The H5 pay screen, opened as a caller would, on to the H5 and wait screens. */
@RunWith(RobolectricTestRunner.class)
public class SdkJuheSdh5PayActivityTest {
    /**
     * Kept so tests can read its address and mark orders paid.
     */
    private static JuheServer server;
    private final List<String> results = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkJuheSdh5PayActivity screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JuheTestServer.start();
    }

    @Before
    public void open() throws Exception {
        Delegate.listener = (code, msg) -> results.add(code + " " + msg);
        MVPJuhePayBean bean = new MVPJuhePayBean();
        bean.account = "player01";
        bean.productName = "60钻石";
        bean.money = "6.00";
        bean.attach = "ORD9";
        Intent intent = new Intent(app, SdkJuheSdh5PayActivity.class).putExtra("payBean", bean);
        screen = Robolectric.buildActivity(SdkJuheSdh5PayActivity.class, intent).setup().get();
        // The pay-way reply arrives from another thread, so setup waits for the rows to appear.
        JuheTestServer.await(() -> view("llt_wxpay").getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view("llt_alipay").getVisibility());
    }

    private View view(String name) {
        return screen.findViewById(MResourceUtl.getIdByName(app, "id", name));
    }

    private String waitForState(String orderNo) throws Exception {
        // Cleared first so the await below sees this wait screen's own report, not one left over.
        results.clear();
        Intent intent = new Intent(app, SdkJuheWaitPayResultActivity.class).putExtra("orderNo", orderNo);
        Activity wait = Robolectric.buildActivity(SdkJuheWaitPayResultActivity.class, intent).setup().get();
        JuheTestServer.await(() -> !results.isEmpty());
        // The wait screen reports once and finishes itself.
        assertTrue(wait.isFinishing());
        return results.get(0);
    }

    @Test
    public void wechatOrderGoesThroughTheH5PageToItsState() throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        view("llt_wxpay").performClick();
        view("juhe_pay").performClick();
        // The pay request answers off the main thread. The H5 screen is started for result once
        // the order comes back.
        JuheTestServer.await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent h5Intent = shadow.getNextStartedActivityForResult().intent;
        String url = h5Intent.getStringExtra("h5_pay_url");
        // JuheServer numbers orders as JH plus six digits, e.g. JH000001 for the first. It serves
        // each order's page at url()/h5/JH000001.
        assertTrue(url.startsWith(server.url() + "/h5/JH"));

        Activity h5 = Robolectric.buildActivity(SdkJuhePayH5Activity.class, h5Intent).setup().get();
        // The H5 activity's WebView is the first child of the content frame, and it must have
        // loaded the order URL unchanged.
        WebView page = (WebView) ((ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        h5.finish();
        // Feeding the finished H5 screen's result code back to the pay screen makes it start the
        // wait screen with the order number.
        shadow.receiveResult(h5Intent, shadowOf(h5).getResultCode(), null);
        Intent waitIntent = shadow.getNextStartedActivity();
        assertEquals(SdkJuheWaitPayResultActivity.class.getName(), waitIntent.getComponent().getClassName());
        String orderNo = waitIntent.getStringExtra("orderNo");
        assertEquals(url, server.url() + "/h5/" + orderNo);

        // Before markPaid, JuheServer's orderstate answers code 0 unpaid, and the wait screen
        // passes that on. Afterwards it answers code 1 paid, yet the listener gets the order
        // number, so success is reported with the order instead of the server's message.
        assertEquals("0 unpaid", waitForState(orderNo));
        server.markPaid(orderNo);
        assertEquals("1 " + orderNo, waitForState(orderNo));
    }

    @Test
    public void alipayIsRefusedWithoutItsApp() {
        view("llt_alipay").performClick();
        view("juhe_pay").performClick();
        // Robolectric has no Alipay app installed, so choosing that way gives this toast right
        // away, with no wait.
        assertEquals("您还未安装支付宝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverFailureIsReported() throws Exception {
        String address = System.getProperty("juhe.server");
        // No JuheServer context starts with /nowhere, so the JDK HttpServer answers 404. The
        // screen then reports code 0 with "HTTP 404".
        System.setProperty("juhe.server", address + "/nowhere");
        try {
            view("llt_wxpay").performClick();
            view("juhe_pay").performClick();
            JuheTestServer.await(() -> !results.isEmpty());
        } finally {
            System.setProperty("juhe.server", address);
        }
        assertEquals("0 HTTP 404", results.get(0));
    }
}
