/*
 * Walks the notice list in TongzhiActivity. It covers three notices with an unread marker,
 * filtering through the sh search field, a click that starts TongzhiDetailActivity with
 * tongzhi_id, and a detail screen that renders title, date and an HTML body. A pause and resume of
 * the list then reloads it with the opened notice shown as read. The ActivityController is kept so
 * the list's lifecycle can be driven after the detail is seen.
 */
package com.sollefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollefen.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TongzhiActivityTest extends AppTestSupport {

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter instead of reading attached children, so the check
        // does not depend on layout.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesListSearchDetailAndRead() {
        signedInAs("11", "王维修", "维修人员");
        ActivityController<TongzhiActivity> controller = Robolectric.buildActivity(TongzhiActivity.class).setup();
        TongzhiActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.ruzhulistView);
        waitFor("the notices", () -> list.getAdapter().getCount() == 3);
        assertEquals("停水通知", text(row(list, 0), R.id.textView1));
        assertEquals("2016-03-01 09:00", text(row(list, 0), R.id.textView2));
        // textView3 is the unread marker: shown on the first notice, gone on the second.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.textView3).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.textView3).getVisibility());

        EditText search = (EditText) activity.findViewById(R.id.sh);
        // The search word is not in the matching notice's title, so the filter must look beyond
        // titles.
        search.setText("值班");
        waitFor("the search", () -> list.getAdapter().getCount() == 1);
        assertEquals("春节安排", text(row(list, 0), R.id.textView1));
        // Clearing the field brings back all three notices.
        search.setText("");
        waitFor("the whole list again", () -> list.getAdapter().getCount() == 3);

        list.performItemClick(row(list, 0), 0, 0);
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, detailIntent.getIntExtra("tongzhi_id", 0));
        TongzhiDetailActivity detail = Robolectric.buildActivity(TongzhiDetailActivity.class, detailIntent).setup().get();
        // The detail loads asynchronously; a non-empty title means it arrived.
        waitFor("the notice", () -> text(detail.getWindow().getDecorView(), R.id.tztitle).length() > 0);
        assertEquals("停水通知", text(detail.getWindow().getDecorView(), R.id.tztitle));
        assertEquals("2016-03-01 09:00", text(detail.getWindow().getDecorView(), R.id.tzDate));
        // The WebView shadow records the data passed to the last loadDataWithBaseURL call.
        String html = shadowOf((WebView) detail.findViewById(R.id.webViewTZ)).getLastLoadDataWithBaseURL().data;
        // The body is rendered with its images given a 96% width.
        assertTrue(html.contains("3月2日上午停水") && html.contains("<img width='96%' src="));

        // Resuming the list reloads it, and the notice opened above now has its unread marker
        // gone.
        controller.pause().resume();
        waitFor("the notice shown read", () -> list.getAdapter().getCount() == 3
                && row(list, 0).findViewById(R.id.textView3).getVisibility() == View.GONE);
    }
}
