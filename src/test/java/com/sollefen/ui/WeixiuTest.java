/*
 * Drives the repair order list WeiXiuActivity and the order detail WeixiuDetailActivity against
 * the test backend, as both a worker and an administrator. Everything flows through one button,
 * tijiao, whose label and visibility follow the order's state and the user's role. Pressing it
 * opens a dialog; submit types a note, optionally picks disagree, and confirms. Each success
 * finishes the detail. The tests then reopen the order, or query the server, to see the new state
 * and the dates and notes shown.
 */
package com.sollefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollefen.AppTestSupport;
import com.sollefen.http.MyURL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The repair list, and an order's detail through its states.
 */
public class WeixiuTest extends AppTestSupport {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The row's state text, trimmed of surrounding spaces.
     */
    private static String state(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.textView2).trim();
    }

    private WeiXiuActivity openList() {
        WeiXiuActivity activity = Robolectric.buildActivity(WeiXiuActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ruzhulistView);
        // All four orders must be loaded before positions are read.
        waitFor("the orders", () -> list.getAdapter().getCount() == 4);
        return activity;
    }

    private WeixiuDetailActivity openDetail(String id) {
        WeixiuDetailActivity detail = Robolectric.buildActivity(WeixiuDetailActivity.class,
                new Intent().putExtra("weixiu_id", id)).setup().get();
        // The detail fills asynchronously; a non-empty title means the order arrived.
        waitFor("order " + id, () -> text(detail.getWindow().getDecorView(), R.id.textTitle).length() > 0);
        return detail;
    }

    /** Types the note into the dialog that the submit button opens and confirms it. */
    private static void submit(WeixiuDetailActivity detail, String note, boolean agree) {
        detail.findViewById(R.id.tijiao).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_editmsg)).setText(note);
        if (!agree) {
            // radio_btn2 chooses disagree; without the click, the dialog's default counts as
            // agree.
            dialog.findViewById(R.id.radio_btn2).performClick();
        }
        dialog.findViewById(R.id.btn_pos).performClick();
    }

    @Test
    public void listShowsEachStateAndOpensTheDetail() {
        signedInAs("11", "王维修", "维修人员");
        ListView list = (ListView) openList().findViewById(R.id.ruzhulistView);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("厨房漏水", text(first, R.id.textTitle));
        assertEquals("2016-03-06 08:00", text(first, R.id.textDate));
        assertEquals(View.VISIBLE, first.findViewById(R.id.imageView2).getVisibility());
        // Only the first order shows imageView2. The others keep its space but hide it (INVISIBLE,
        // not GONE).
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.imageView2).getVisibility());
        // Positions 0 to 3 hold one order in each of the four states, in this order.
        assertEquals("报修中 维修中 完成 待审核", state(list, 0) + " " + state(list, 1) + " " + state(list, 2) + " " + state(list, 3));

        first.findViewById(R.id.action_layout).performClick();
        // The click comes from inside an adapter row, and the start is recorded on the
        // application's shadow rather than the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeixiuDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("weixiu_id"));
    }

    @Test
    public void workerAcceptsWithANoteAndTheListReloads() {
        signedInAs("11", "王维修", "维修人员");
        WeiXiuActivity listActivity = openList();
        ListView list = (ListView) listActivity.findViewById(R.id.ruzhulistView);
        WeixiuDetailActivity detail = openDetail("301");
        assertEquals("位置 : 1号楼101室", text(detail.getWindow().getDecorView(), R.id.textWeiz));
        // The accepted date row stays hidden until the order is accepted.
        assertEquals(View.GONE, detail.findViewById(R.id.dateSL).getVisibility());
        Button submit = (Button) detail.findViewById(R.id.tijiao);
        assertEquals("受理", submit.getText().toString());
        assertEquals(View.VISIBLE, submit.getVisibility());

        // A note of only spaces counts as empty. It is refused with a toast and never reaches the
        // weixiuChuli request.
        submit(detail, "  ", true);
        assertEquals("请输入受理备注！", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.methods().contains("weixiuChuli"));

        submit(detail, "马上到", true);
        waitFor("the accepted order", () -> detail.isFinishing());
        assertEquals("受理成功", ShadowToast.getTextOfLatestToast());
        // The list reloads by itself after the detail succeeds, and order 301 moves to the
        // in-repair state.
        waitFor("the list reloaded", () -> "维修中".equals(state(list, 0)));
    }

    @Test
    public void workerCompletesAndManagerReviews() throws Exception {
        signedInAs("11", "王维修", "维修人员");
        WeixiuDetailActivity detail = openDetail("302");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dateSL).getVisibility());
        submit(detail, "已修好", true);
        waitFor("the completed order", () -> detail.isFinishing());
        // Reads the order straight from the server to confirm the worker's completion note was
        // stored as shenhNote.
        try (InputStream in = new URL(MyURL.kBaseURL + "?method=weixiuDetail&weixiu_id=302").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"shenhNote\":\"已修好\""));
        }

        // Signing in as an administrator changes the same order's button from completing to
        // reviewing.
        signedInAs("12", "李管理", "维修管理员");
        WeixiuDetailActivity review = openDetail("302");
        assertEquals("审核", ((Button) review.findViewById(R.id.tijiao)).getText().toString());
        assertEquals(View.VISIBLE, review.findViewById(R.id.dateSH).getVisibility());
        submit(review, "未修好", false);
        waitFor("the rejected order", () -> review.isFinishing());

        WeixiuDetailActivity again = openDetail("302");
        // After a rejection the button reads the done label but is invisible, so there is no
        // further action on 302.
        assertEquals("完成", ((Button) again.findViewById(R.id.tijiao)).getText().toString());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.tijiao).getVisibility());

        // Order 304 is awaiting review. Agreeing stores the note as the completion comment and
        // reveals the completion date.
        WeixiuDetailActivity agreed = openDetail("304");
        submit(agreed, "验收通过", true);
        waitFor("the agreed order", () -> agreed.isFinishing());
        WeixiuDetailActivity done = openDetail("304");
        assertEquals("验收通过", text(done.getWindow().getDecorView(), R.id.commentWC));
        assertEquals(View.VISIBLE, done.findViewById(R.id.dateWC).getVisibility());
    }

    @Test
    public void urgeIconCallsTheReporterAndThumbnailsOpenTheViewer() {
        signedInAs("11", "王维修", "维修人员");
        WeixiuDetailActivity detail = openDetail("301");
        // The urge icon opens a dialog showing the reporter's number. Confirming starts
        // ACTION_CALL with a tel: URI and dismisses the dialog.
        detail.findViewById(R.id.textCuixiu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13900000021", text(dialog.getWindow().getDecorView(), R.id.txt_msg));
        dialog.findViewById(R.id.btn_pos).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000021", call.getDataString());
        assertFalse(dialog.isShowing());

        LinearLayout thumbnails = (LinearLayout) detail.findViewById(R.id.wxImgLayout);
        // One thumbnail per picture. Tapping the second opens the viewer at index 1, with both
        // pictures in its pager.
        assertEquals(2, thumbnails.getChildCount());
        thumbnails.getChildAt(1).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("position", 0));
        ShowDetailsPhotoActivity photos = Robolectric.buildActivity(ShowDetailsPhotoActivity.class, viewer).setup().get();
        ViewPager pager = (ViewPager) photos.findViewById(R.id.vp_id_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Order 303 offers no urge icon. The check accepts either GONE or INVISIBLE.
        assertTrue(openDetail("303").findViewById(R.id.textCuixiu).getVisibility() != View.VISIBLE);
    }
}
