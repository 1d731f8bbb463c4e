/*
 * Exercises the community feed in LlxiaoquanActivity against the test backend, which serves two
 * posts with author, text, pictures, likers and a comment thread. Every test starts from
 * openAsWorker, which signs in a worker and waits until both rows are attached to ruzhulistView,
 * because the helpers read rows by child index. Actions go through a popup opened from
 * comment_good_iv (0 likes, 1 comments). Typed text goes through the latest dialog's
 * dialog_content and dialog_send. Deletions are confirmed with an alert's neutral button. Updates
 * come back asynchronously, so each change is awaited on the visible text.
 */
package com.sollefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollefen.AppTestSupport;
import com.sollefen.core.LoginInformation;
import com.sollefen.entity.ShuoshuoEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LlxiaoquanActivityTest extends AppTestSupport {
    private LlxiaoquanActivity activity;
    private ListView list;

    @Before
    public void openAsWorker() {
        signedInAs("11", "王维修", "维修人员");
        activity = Robolectric.buildActivity(LlxiaoquanActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.ruzhulistView);
        waitFor("the posts", () -> list.getChildCount() == 2);
    }

    private View post(int position) {
        // Child index equals adapter position only while the first row is the first one attached.
        // That holds here because both posts are attached.
        return list.getChildAt(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Flattens a post's comment rows into one line each: "user: content", or "user回复user2:
     * content" for a reply.
     */
    private String comments(int position) {
        ViewGroup container = (ViewGroup) post(position).findViewById(R.id.comment_container);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View c = container.getChildAt(i);
            all.append(text(c, R.id.pl_user));
            // A visible hufu view marks the row as a reply, and only then is the second user
            // added.
            if (c.findViewById(R.id.hufu).getVisibility() == View.VISIBLE) {
                all.append("回复").append(text(c, R.id.pl_user2));
            }
            all.append(": ").append(text(c, R.id.pl_content)).append("\n");
        }
        return all.toString();
    }

    /** Opens the post's action popup and taps the action at this position. */
    private void action(int post, int position) {
        post(post).findViewById(R.id.comment_good_iv).performClick();
        // The popup is found as the application's latest popup window. Its content view's children
        // are the actions, in order.
        ViewGroup actions = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        actions.getChildAt(position).performClick();
    }

    private static void send(String content) {
        // Uses whatever dialog opened last, so send must come right after the tap that opens the
        // input dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText(content);
        dialog.findViewById(R.id.dialog_send).performClick();
    }

    @Test
    public void postsShowAuthorTextPicturesLikersAndComments() {
        assertEquals("张业主", text(post(0), R.id.username));
        assertEquals("小区的樱花开了", text(post(0), R.id.content));
        assertEquals("2016-03-06 12:00", text(post(0), R.id.contenttime));
        assertEquals(View.VISIBLE, post(0).findViewById(R.id.img_photo3).getVisibility());
        assertEquals("赵业主", text(post(0), R.id.share_names));
        // The expected thread holds a comment, a reply to it, and the signed-in worker's own
        // comment.
        assertEquals("赵业主: 真漂亮\n张业主回复赵业主: 谢谢\n王维修: 拍得好\n", comments(0));
        // The delete control is hidden on a post by someone else. The second post, the worker's
        // own, shows it in the delete test.
        assertEquals(View.GONE, post(0).findViewById(R.id.deleleSs).getVisibility());
        // A post without pictures hides the whole layout_photo, not just the images.
        assertEquals(View.GONE, post(1).findViewById(R.id.layout_photo).getVisibility());
    }

    @Test
    public void rowsBindWithoutANicknameAndForAGuest() {
        ((ShuoshuoEntity) list.getAdapter().getItem(1)).setNickname(null);
        activity.albumAdpter.notifyDataSetChanged();
        waitFor("the post under its username", () -> "wangwx".equals(text(post(1), R.id.username)));
        assertEquals(View.GONE, post(1).findViewById(R.id.deleleSs).getVisibility());

        // Clearing the user and reloading makes the screen act for a guest. The guest toast
        // appears, yet the posts still load and show.
        LoginInformation.getInstance().setUserInfo(null);
        activity.getDatas();
        waitFor("the guest's toast", () -> "游客不可以评论或者点赞，请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张业主", text(post(0), R.id.username));
        assertEquals(View.GONE, post(1).findViewById(R.id.deleleSs).getVisibility());
    }

    @Test
    public void likeThenUnlike() {
        // The same action toggles: the first call appends the worker to the comma-separated
        // likers, the second removes them.
        action(0, 0);
        waitFor("the like", () -> "赵业主,王维修".equals(text(post(0), R.id.share_names)));
        action(0, 0);
        waitFor("the unlike", () -> "赵业主".equals(text(post(0), R.id.share_names)));
    }

    @Test
    public void commentOnAPostAndReplyToAComment() {
        action(0, 1);
        send("樱花很美");
        waitFor("the comment", () -> comments(0).endsWith("王维修: 樱花很美\n"));

        ((ViewGroup) post(0).findViewById(R.id.comment_container)).getChildAt(0).performClick();
        send("同意");
        waitFor("the reply", () -> comments(0).endsWith("王维修回复赵业主: 同意\n"));
    }

    @Test
    public void deleteOwnCommentAndOwnPostAfterConfirming() {
        ((ViewGroup) post(0).findViewById(R.id.comment_container)).getChildAt(2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor("the comment deleted", () -> !comments(0).contains("拍得好"));

        assertEquals(View.VISIBLE, post(1).findViewById(R.id.deleleSs).getVisibility());
        post(1).findViewById(R.id.deleleSs).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The adapter drops the post right away, before any reload.
        waitFor("the post deleted", () -> list.getAdapter().getCount() == 1);
        // Reloading from the server shows the deletion persisted, and not just in the adapter.
        activity.getDatas();
        waitFor("the reload", () -> list.getChildCount() == 1 && "张业主".equals(text(post(0), R.id.username)));
    }

    @Test
    public void tappingAPictureOpensTheViewerOnIt() {
        // Taps the second thumbnail, so the viewer should open at index 1.
        post(0).findViewById(R.id.img_photo2).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("position", 0));
        ShowDetailsPhotoActivity photos = Robolectric.buildActivity(ShowDetailsPhotoActivity.class, viewer).setup().get();
        ViewPager pager = (ViewPager) photos.findViewById(R.id.vp_id_viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Waits until every created page has a drawable. An empty pager would pass the loop, hence
        // the final count check.
        waitFor("the picture", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return pager.getChildCount() > 0;
        });
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
    }
}
