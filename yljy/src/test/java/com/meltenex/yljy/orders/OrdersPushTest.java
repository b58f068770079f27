package com.meltenex.yljy.orders;

import android.content.Intent;

import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.ui.grabbill.GrabActNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertTrue;

/** Order push over WebSocket: the open grab screen connects (WSUtils) and a pushed bill opens its screens. */
@RunWith(RobolectricTestRunner.class)
public class OrdersPushTest extends OrdersTestBase {

    @Test
    public void aPushedBillOpensTheGrabScreenAndAMessageWithoutCmdIsIgnored() {
        URLContent.WS_URL = backend.push.wsUrl();
        logOut(); // WSUtils keeps its socket in statics: none left from an earlier test
        sheet("G1", 1, 0, 4);
        sheet("P1", 2, 0, 4);
        Robolectric.buildActivity(GrabActNew.class, new Intent().putExtra("billNo", "G1")).setup();
        String code = "D" + PHONE;
        await(() -> backend.push.connected(code));
        backend.push.send(code, "{\"result\":true,\"no\":\"X1\",\"data\":{\"type\":996,\"category\":\"4\",\"no\":\"X1\"}}");
        backend.push.send(code, "{\"cmd\":\"youdanma\",\"result\":true,\"no\":\"P1\",\"data\":{\"type\":996,\"category\":\"4\",\"no\":\"P1\"}}");
        // the client acknowledges the bill once it has opened the bill list and the grab screen for it
        await(() -> backend.push.received.stream().anyMatch(m -> m.contains("changlianjie") && m.contains("P1")));
        assertTrue(backend.push.received.stream().noneMatch(m -> m.contains("X1")));
    }
}
