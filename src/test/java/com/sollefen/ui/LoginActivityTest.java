/*
 * Drives LoginActivity through typeAndLogin, which fills both fields on a fresh activity and
 * clicks login. A seeded account reaches MainActivity and persists the user, community relation,
 * IM token and session cookie, and also fills LoginInformation. A wrong password shows the
 * server's reason and stays on the screen. An empty username is refused locally, before any
 * request.
 */
package com.sollefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.sollefen.AppTestSupport;
import com.sollefen.core.LoginInformation;
import com.sollefen.core.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestSupport {

    /**
     * Returns the activity so the caller can check what it started and whether it is finishing.
     */
    private LoginActivity typeAndLogin(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username_edittext)).setText(name);
        ((EditText) login.findViewById(R.id.login_password_edittext)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void seededAccountReachesHomeAndIsStored() {
        LoginActivity login = typeAndLogin("13800000011", "123456");

        // MainActivity starts only after the login response, so the test waits for that start.
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        SharedPreferences sp = MyApplication.getInstance().getSP();
        assertTrue(sp.getString("user", "").contains("\"fullName\":\"王维修\""));
        assertTrue(sp.getString("xiaoquRel", "").contains("\"xiaoquId\":\"1\""));
        assertEquals("token-11", sp.getString("rongCloudToken", null));
        // The cookie is stored as a single JSESSIONID pair ending in a semicolon.
        assertTrue(sp.getString("cookie", "").matches("JSESSIONID=\\w+;"));
        assertEquals("11", LoginInformation.getInstance().getUserInfo().getId());
        // The community id comes from the stored relation.
        assertEquals("1", LoginInformation.getInstance().getXiaoquId());
    }

    @Test
    public void wrongPasswordShowsServerReasonAndStays() {
        LoginActivity login = typeAndLogin("wangwx", "000000");

        waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity and no stored user show that a refused login changes nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(LoginInformation.getInstance().getUserInfo());
    }

    @Test
    public void emptyUsernameIsRefusedWithoutRequest() {
        LoginActivity login = typeAndLogin("", "123456");

        assertEquals(login.getString(R.string.username_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(login.getmLoadingDialog().isShowing());
        // backend.methods() records the requested methods; empty means validation stopped the
        // login before any request.
        assertTrue(backend.methods().isEmpty());
    }
}
