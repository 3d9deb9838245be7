package com.oblanor.portal;

import static org.junit.Assert.*;

import com.oblanor.portal.model.UserDetailsModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import hrserver.HrServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void login() throws Exception {
        HrServer s = new HrServer(8089).start();
        try {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            List<UserDetailsModel> ok = api.loginApp("E1001", "pass1001").execute().body();
            List<UserDetailsModel> bad = api.loginApp("E1001", "nope").execute().body();
            assertEquals(1, ok.size());
            assertEquals("Amina Rahman", ok.get(0).getFullName());
            assertEquals(0, bad.size());
        } finally { s.stop(); }
    }
}
