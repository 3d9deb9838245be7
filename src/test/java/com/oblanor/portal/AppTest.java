package com.oblanor.portal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblanor.portal.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hrserver.HrServer;
import okhttp3.OkHttpClient;

/**
 * A test of the app under Robolectric against the stub HR server, started once on a free port
 * (the app finds it through the system property portal.api.url) and reset to its seeded data
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static HrServer server;
    protected AppDriver app;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new HrServer(0).start();
            System.setProperty("portal.api.url", server.url());
        }
        server.reset();
        app = new AppDriver(server);
    }

    /** Lets the app's calls end and their answers reach the screens before the next test. */
    @After
    public void finishCalls() {
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        app.waitFor("the app's calls to end", () -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
