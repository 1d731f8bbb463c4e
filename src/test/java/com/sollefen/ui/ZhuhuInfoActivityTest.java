/*
 * Drives the household detail screen, opened by an intent carrying "zhuhu_id". The test waits
 * until all five pager pages hold their records, then checks the header, the tab strip and each
 * page. Pages are reached through the FragmentPagerAdapter's fragments rather than the pager's
 * child views. A second test expects an unknown household to end in a toast with the server's
 * reason.
 */
package com.sollefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sollefen.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ZhuhuInfoActivityTest extends AppTestSupport {

    /**
     * setup() runs create, start and resume, so the activity is resumed and visible before the
     * test reads it.
     */
    private ZhuhuInfoActivity open(String zhuhuId) {
        Intent intent = new Intent().putExtra("zhuhu_id", zhuhuId);
        return Robolectric.buildActivity(ZhuhuInfoActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void householdShowsRoomAndFiveTabsOfRecords() {
        ZhuhuInfoActivity activity = open("1010101");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // && short-circuits, so the adapter is checked before pageView uses it. Page 4's list must
        // hold two rows and page 2's list one row, while pages 0, 1 and 3 count as loaded once a
        // known field has text.
        waitFor("the five tabs' records", () -> pager.getAdapter() != null
                && pageView(pager, 4) != null && ((ListView) pageView(pager, 4).findViewById(R.id.ruzhulistView)).getCount() == 2
                && text(pageView(pager, 3), R.id.zhuangxiu_sqDate).length() > 0
                && ((ListView) pageView(pager, 2).findViewById(R.id.ruzhulistView)).getCount() == 1
                && text(pageView(pager, 1), R.id.zhuhuinfo_gongsi).length() > 0
                && text(pageView(pager, 0), R.id.zhuhuinfo_gongsi).length() > 0);

        // Header fields sit outside the pager, so they are read from the decor view.
        assertEquals("1号楼101室", text(activity.getWindow().getDecorView(), R.id.fangjianTv));
        assertEquals("98.5m²", text(activity.getWindow().getDecorView(), R.id.yucemianjiTv));
        assertEquals("住宅", text(activity.getWindow().getDecorView(), R.id.fangjianshuxingTv));
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabs);
        // The tab strip must have one child per news_titles entry, five in all, each labelled with
        // the entry at its index. Clicking the fourth tab must move the pager to index 3.
        String[] titles = activity.getResources().getStringArray(R.array.news_titles);
        assertEquals(5, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());

        // Pages 0 and 1 reuse the zhuhuinfo_gongsi id for the owner's and the tenant's name; the
        // phone field joins mobile and landline with a slash.
        assertEquals("张业主", text(pageView(pager, 0), R.id.zhuhuinfo_gongsi));
        assertEquals("孙租客", text(pageView(pager, 1), R.id.zhuhuinfo_gongsi));
        assertEquals("13700000001/0571-88888888", text(pageView(pager, 1), R.id.zhuhuinfo_lianxidianhua));
        ListView fushuwu = (ListView) pageView(pager, 2).findViewById(R.id.ruzhulistView);
        // The row is inflated through the adapter with no convertView, and its expected text ends
        // in a newline.
        assertEquals("车库B-12\n", text(fushuwu.getAdapter().getView(0, null, fushuwu), R.id.zhuhuinfo_gzw));
        assertEquals("2015-09-20", text(pageView(pager, 3), R.id.zhuangxiu_wcDate));
        ListView ruzhu = (ListView) pageView(pager, 4).findViewById(R.id.ruzhulistView);
        assertEquals("张小明", text(ruzhu.getAdapter().getView(1, null, ruzhu), R.id.ruzhu_ren));
        // The empty-state text may exist in the layout but must not be visible on either list
        // page.
        assertFalse(showsText(pageView(pager, 2), "暂无数据"));
        assertFalse(showsText(pageView(pager, 4), "暂无数据"));
    }

    /** Whether a visible TextView under root, with every parent visible, holds the text. */
    private static boolean showsText(View root, String wanted) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not searched.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && wanted.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null until the fragment given for that page has created its view.
     */
    private static View pageView(ViewPager pager, int page) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    @Test
    public void unknownHouseholdShowsTheServersReason() {
        open("9990101");
        // The wait ends once the latest toast carries the server's failure text.
        waitFor("the server's reason", () -> "住户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
