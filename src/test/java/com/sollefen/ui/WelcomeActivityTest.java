/*
 * Checks where the splash screen leads, using Robolectric's paused main looper. Each test writes
 * the "wc_preferences" store before building the activity, then advances the looper clock to
 * release the delayed step. With no stored user, the login form opens. With a stored user and
 * xiaoqu relation, both are loaded into LoginInformation and the main screen opens.
 */
package com.sollefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.sollefen.core.LoginInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashWithoutStoredUserRoutesToLoginAfterThreeSeconds() {
        RuntimeEnvironment.getApplication().getSharedPreferences("wc_preferences", 0).edit()
                .putBoolean("isFirstIn", false).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // Idling 2 s and then 1 s more pins the delay: nothing may have started by 2 s, and the
        // login intent must be queued by 3 s. peek leaves the intent queued for the get below.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building LoginActivity from the captured intent proves the route reaches a usable form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.login_username_edittext));
        assertNotNull(login.findViewById(R.id.login_password_edittext));
        assertEquals("登录", ((Button) login.findViewById(R.id.login_button)).getText().toString());
    }

    @Test
    public void splashWithStoredUserRestoresItAndGoesHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("wc_preferences", 0).edit()
                .putBoolean("isFirstIn", false)
                .putString("user", "{\"id\":\"12\",\"fullName\":\"李管理\",\"roleName\":\"维修管理员\"}")
                .putString("xiaoquRel", "{\"xiaoquId\":\"1\",\"companyId\":\"7\"}").commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The shared getInstance() object must hold what was read from the stored JSON, so the
        // splash must have parsed both entries.
        assertEquals("李管理", LoginInformation.getInstance().getUserInfo().getFullName());
        assertEquals("1", LoginInformation.getInstance().getXiaoquId());
    }
}
