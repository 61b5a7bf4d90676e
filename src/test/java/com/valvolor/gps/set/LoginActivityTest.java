/*
 * Tests the admin login screen, which can switch the app's static API base. Empty fields give a
 * toast, and a wrong password leaves the base unchanged. The accepted password opens a dialog
 * whose test-address entry replaces the base and closes the screen.
 */
package com.valvolor.gps.set;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.set.LoginActivity;
import com.valvolor.gps.api.BaseConnectApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void adminLoginSwitchesTheBaseOnlyWithGoodCredentials() throws Exception {
        String api = BaseConnectApi.ABip;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen shows the current base address before any login.
        assertEquals(api, ((TextView) login.findViewById(R.id.tv_ads)).getText().toString());

        tap(login.findViewById(R.id.btn_login));
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.etv_name)).setText("admin");
        ((EditText) login.findViewById(R.id.etv_psd)).setText("wrong");
        tap(login.findViewById(R.id.btn_login));
        // The credential check is asynchronous, so the test waits for the refusal toast instead of
        // asserting at once.
        waitFor(() -> "抱歉，你无此权限！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(api, BaseConnectApi.ABip);

        ((EditText) login.findViewById(R.id.etv_psd)).setText("gps2017");
        tap(login.findViewById(R.id.btn_login));
        // Waits until the choice dialog is showing and its view tree contains the test-address
        // entry.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "测试地址") != null);
        try {
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "测试地址").performClick();
            assertEquals("https://dev.school.example/Api/", BaseConnectApi.ABip);
            assertTrue(login.isFinishing());
        } finally {
            // ABip is static and shared by all tests, so the original base is restored even when
            // an assert fails.
            BaseConnectApi.ABip = api;
        }
    }

}
