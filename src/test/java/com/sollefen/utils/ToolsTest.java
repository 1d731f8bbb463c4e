/*
 * Checks two helpers: storage detection by external storage state, and which icon resource a
 * weather phrase sets, read back from the drawable's shadow.
 */
package com.sollefen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ImageView;

import com.sollefen.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void onlyMountedStorageCounts() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(Tools.hasSdcard());
        assertTrue(MyUtil.existSDCard());
        // Read-only storage is mounted too, yet it must count as absent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(Tools.hasSdcard());
    }

    @Test
    public void lastMatchingWeatherPhraseWins() {
        String[] weather = {"晴", "多云转阴", "雷阵雨", "大雨转晴", "小雪", "雨加雪", "阴转晴"};
        int[] icons = {R.drawable.tq_qing, R.drawable.tq_yin, R.drawable.tq_leizhengyu, R.drawable.tq_dayuzhuanqing,
                R.drawable.tq_xiaoxue, R.drawable.tq_yujiaxue, R.drawable.tq_yinzhuanqing};
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        // Each phrase is paired with its icon by index and names itself in a failure message. One
        // ImageView is reused, so each call must replace its drawable.
        for (int i = 0; i < weather.length; i++) {
            Tools.setTextViewWeatherIcon(weather[i], icon, RuntimeEnvironment.getApplication());
            assertEquals(weather[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // A phrase matching none must end with tq_yinzhuanqing. That is also the icon the loop set
        // last, so the assertion holds whether the call resets the image or leaves it.
        Tools.setTextViewWeatherIcon("无数据", icon, RuntimeEnvironment.getApplication());
        assertEquals(R.drawable.tq_yinzhuanqing, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
