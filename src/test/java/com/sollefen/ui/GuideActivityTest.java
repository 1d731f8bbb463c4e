/*
 * Follows the app's first start. WelcomeActivity, after its splash delay, starts GuideActivity on
 * the first run and LoginActivity afterwards. Swiping past the guide's last page leads to
 * LoginActivity, or to MainActivity when a user is stored. The shared state is the isFirstIn
 * preference: opening the guide sets it to false, which is why the second splash in the first test
 * goes straight to login.
 */
package com.sollefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sollefen.core.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Advances the main looper by three seconds so the delayed start posted by the splash runs,
     * then returns the intent it started.
     */
    private static Intent afterSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** Swipes left on the guide's last page. */
    private static Intent swipePastLastPage(Activity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // Jumps to the last page without animation, so the swipe starts from there.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        // The pointer moves from x=300 to x=100 within 50 ms, a 200-pixel leftward drag past the
        // last page. No ACTION_UP is sent; the start is expected during the move.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideOnceThenLogin() {
        Intent guideIntent = afterSplash();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.guide_viewpager)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) guide.findViewById(R.id.guide_control)).getChildCount());
        // Opening the guide has already cleared isFirstIn, before any swipe.
        assertFalse(MyApplication.getInstance().getSP().getBoolean("isFirstIn", true));

        assertEquals(LoginActivity.class.getName(), swipePastLastPage(guide).getComponent().getClassName());
        // With isFirstIn now false, a second splash skips the guide.
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void guideSendsAStoredUserHome() {
        // A user JSON stored under "user" makes the guide's exit go home. isFirstIn is still unset
        // in this fresh test, so the splash still shows the guide.
        MyApplication.getInstance().getSP().edit().putString("user", "{\"id\":\"11\",\"fullName\":\"王维修\"}").commit();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, afterSplash()).setup().get();

        assertEquals(MainActivity.class.getName(), swipePastLastPage(guide).getComponent().getClassName());
    }
}
