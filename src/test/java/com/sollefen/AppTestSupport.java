/*
 * Base for Robolectric tests that talk to a local BackendServer. Before each test it reuses one
 * static server for the whole JVM, restores its data, points the static MyURL endpoints at it and
 * clears the signed-in user and xiaoqu. After each test every activity AppManager tracks is
 * finished. Subclasses use signedInAs to put a user in place without a login request, and waitFor
 * or waitForStart to pump the main looper until asynchronous work completes.
 */
package com.sollefen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.sollefen.backend.BackendServer;
import com.sollefen.common.AppManager;
import com.sollefen.core.LoginInformation;
import com.sollefen.entity.UserInfo;
import com.sollefen.entity.XiaoquRel;
import com.sollefen.http.MyURL;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once, resets its data for each test and points MyURL at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static BackendServer backend;

    @Before
    public void pointAppAtBackend() throws Exception {
        // Created lazily once and shared by all tests; reset() gives each test fresh data.
        if (backend == null) {
            backend = new BackendServer();
        }
        backend.reset();
        MyURL.host = backend.root().substring("http://".length());
        MyURL.kBaseURL = backend.root() + BackendServer.ADMIN_PATH;
        MyURL.kShuoshuoURL = backend.root() + BackendServer.MOBILE_PATH;
        MyURL.UPLOAD_URL_ROOT = backend.root() + BackendServer.UPLOAD_PATH;
        // Clears any user a previous test signed in, so each test starts signed out.
        LoginInformation.getInstance().setUserInfo(null);
        LoginInformation.getInstance().setXiaoquRel(null);
    }

    @After
    public void closeActivities() {
        AppManager.getAppManager().finishAllActivity();
    }

    /** Signs in as the app holds a signed-in user: the seeded user with this id, in estate 1. */
    protected static UserInfo signedInAs(String id, String fullName, String roleName) {
        // The JSON is built by concatenation, so values containing quotes or backslashes would
        // break parsing; the username becomes "u" followed by the id.
        UserInfo user = JSON.parseObject("{\"id\":\"" + id + "\",\"username\":\"u" + id + "\",\"fullName\":\""
                + fullName + "\",\"roleName\":\"" + roleName + "\"}", UserInfo.class);
        LoginInformation.getInstance().setUserInfo(user);
        LoginInformation.getInstance().setXiaoquRel(JSON.parseObject("{\"xiaoquId\":\"1\"}", XiaoquRel.class));
        return user;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Runs queued main-thread work, where responses are delivered, then sleeps so
            // background request threads can progress.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only after ten seconds without the condition holding.
        fail("timed out waiting for " + what);
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent waitForStart(Activity activity) {
        // A one-element array lets the lambda store the intent; getNextStartedActivity consumes
        // it, so it is kept rather than asked for again.
        Intent[] next = new Intent[1];
        waitFor("an activity start from " + activity.getLocalClassName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
