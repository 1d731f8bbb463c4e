/*
 * Checks two custom views. The AlertDialog is driven through its setters while its window is
 * inspected. PageControlView's dots are identified by the drawable resource each was created from.
 */
package com.sollefen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollefen.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void customAlertDialogShowsContentHidesPartsAndRunsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = new AlertDialog(activity);
        // No show() is called, so the constructor must already show the dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's views live in its own window, not the activity's.
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        dialog.setTitle("提示");
        // Null content must leave the text view visible and empty.
        dialog.setContent(null);
        TextView content = (TextView) window.findViewById(R.id.alertdialog_content_tv);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("", content.getText().toString());
        dialog.setContent("确定删除？");
        assertEquals("确定删除？", content.getText().toString());

        // Appending in click order makes "ok cancel" prove that each button runs only its own
        // listener.
        final StringBuilder clicks = new StringBuilder();
        dialog.setPositiveButton("好", v -> clicks.append("ok "));
        dialog.setNegativeButton("不", v -> clicks.append("cancel"));
        Button ok = (Button) window.findViewById(R.id.alertdialog_id_ok);
        assertEquals("好", ok.getText().toString());
        ok.performClick();
        window.findViewById(R.id.alertdialog_id_cancel).performClick();
        assertEquals("ok cancel", clicks.toString());

        // hideTitle must hide both the title layout and the bule_line divider; hideFootView hides
        // the button row.
        dialog.hideTitle();
        dialog.hideFootView();
        assertEquals(View.GONE, window.findViewById(R.id.title_layout).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.bule_line).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.alertdialog_foot).getVisibility());
    }

    private static int dotImage(PageControlView dots, int index) {
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageDotsShowTheGroupOfSixHoldingThePage() {
        PageControlView dots = new PageControlView(Robolectric.buildActivity(Activity.class).setup().get());
        dots.setCount(8);
        // With 8 pages, page 5 falls in the first group of six (pages 0–5): six dots, the last one
        // focused, from the white set.
        dots.generatePageControl(5);
        assertEquals(6, dots.getChildCount());
        assertEquals(R.drawable.page_indicator_focused_white, dotImage(dots, 5));
        assertEquals(R.drawable.page_indicator_white, dotImage(dots, 0));

        // With 0 as the second argument the black set is used. Page 6 opens the second group,
        // which holds 8 − 6 = 2 pages, with its first dot focused.
        dots.generatePageControl(6, 0);
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.page_indicator_focused_black, dotImage(dots, 0));
        assertEquals(R.drawable.page_indicator_black, dotImage(dots, 1));

        // A single page gives no dots.
        dots.setCount(1);
        dots.generatePageControl(0);
        assertEquals(0, dots.getChildCount());
    }
}
