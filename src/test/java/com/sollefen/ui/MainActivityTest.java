/*
 * Checks MainActivity's home entries and its exit gesture. Parallel arrays pair each entry view id
 * with the screen its click should start. The exit test opens a LoginActivity first, to show that
 * the second back press finishes every open activity, not only the home screen.
 */
package com.sollefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.sollefen.AppTestSupport;
import com.sollefen.ui.im.ConversationListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestSupport {

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.main_kehu, R.id.main_tongzhi, R.id.main_weixiu, R.id.main_llxq, R.id.main_yezhu, R.id.main_user};
        Class<?>[] screens = {CustomerInfoActivity.class, TongzhiActivity.class, WeiXiuActivity.class,
                LlxiaoquanActivity.class, ConversationListActivity.class, MyUserInfoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes the intent, so each round sees only its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backTwiceWithinThreeSecondsClosesEveryScreen() {
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back press is consumed (returns true) and only shows the hint toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.double_click_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press comes at once, well inside the three-second window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
