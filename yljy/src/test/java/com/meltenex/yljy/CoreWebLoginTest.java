package com.meltenex.yljy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meltenex.yljy.api.URLContent;
import com.meltenex.yljy.ui.auth.LoginWebAct;
import com.meltenex.yljy.ui.friendCenter.FriendPlusWayAct;
import com.meltenex.yljy.ui.friendCenter.PersonalInfoAct;
import com.meltenex.yljy.widget.MipcaActivityCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

import backend.CoreHandlers;
import backend.State;

/**
 * The scan: a caller's scan view opens the capture screen, whose camera hands it preview frames; the code it
 * decodes goes back to the caller. The web console's code opens LoginWebAct, which confirms the log-in at the
 * code's address; a person's code opens the person's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreWebLoginTest {
    private CoreTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new CoreTestSupport();
    }

    @After
    public void tearDown() {
        s.backend.stop();
    }

    @Test
    public void theScannedCodeLogsTheWebConsoleIn() throws Exception {
        State.User user = CoreHandlers.newUser(s.backend.state, "13800000006", "x");
        s.backend.state.login(s.token, user);
        FriendPlusWayAct caller = Robolectric.setupActivity(FriendPlusWayAct.class);
        scan(caller, URLContent.getUrl("share") + "?fromwho=&param={'mcode':'WEB1','type':'w'}");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LoginWebAct act = Robolectric.buildActivity(LoginWebAct.class, intent).setup().get();
        act.findViewById(R.id.loginBtn).performClick();
        CoreTestSupport.waitFor(() -> act.isFinishing());
        Map<String, Object> row = s.backend.state.table("weblogin").get(0);
        assertEquals("WEB1", row.get("mcode"));
        assertEquals("13800000006", row.get("phone"));
    }

    @Test
    public void aScannedPersonCodeOpensThePersonsScreen() throws Exception {
        FriendPlusWayAct caller = Robolectric.setupActivity(FriendPlusWayAct.class);
        assertFalse(scan(caller, (String) null).isFinishing()); // a frame without a code: no answer
        scan(caller, URLContent.getUrl("share") + "?fromwho=P1&param={'mcode':'P1','type':'p'}");
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(PersonalInfoAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("P1", opened.getStringExtra("mCode"));
    }

    /** Taps the caller's scan view, hands the capture screen's camera a frame of each code (null: none) and its answer back. */
    private static MipcaActivityCapture scan(Activity caller, String... codes) throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        caller.findViewById(R.id.saoLayout).performClick();
        Intent request = shadowOf(caller).getNextStartedActivity();
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, request).setup().get();
        shadowOf((SurfaceView) capture.findViewById(R.id.previewView)).getFakeSurfaceHolder()
                .emitSurfaceChanged(PixelFormat.OPAQUE, 640, 480);
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        for (String code : codes) {
            // an NV21 frame of the camera's 640x480 preview: the code's modules dark on white
            byte[] frame = new byte[640 * 480 * 3 / 2];
            Arrays.fill(frame, (byte) 255);
            BitMatrix qr = code == null ? new BitMatrix(640, 480) : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 640, 480);
            for (int i = 0; i < 640 * 480; i++) {
                frame[i] = qr.get(i % 640, i / 640) ? 0 : frame[i];
            }
            shadowOf(camera).invokePreviewCallback(frame);
        }
        if (capture.isFinishing()) {
            shadowOf(caller).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        }
        return capture;
    }
}
