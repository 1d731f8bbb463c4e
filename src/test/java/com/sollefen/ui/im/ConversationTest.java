package com.sollefen.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollefen.AppTestSupport;
import com.sollefen.http.MyURL;
import com.sollefen.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

/**
 * The owner chat screens and the user info that the chat kit asks for.
 */
public class ConversationTest extends AppTestSupport {

    /** Opens the conversation the way the chat kit does: by its data URI. */
    private ConversationActivity open(String targetId, String title) {
        // Uri.encode keeps characters such as & or spaces in the title from breaking the query.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.sollefen.ui/conversation/private?targetId="
                + targetId + "&title=" + Uri.encode(title)));
        // Resolving the intent shows that the manifest routes this URI to ConversationActivity.
        // With no match, resolveActivity gives null and the test fails with NullPointerException.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(ConversationActivity.class.getName(), target);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    @Test
    public void conversationListOpensUnderItsTitle() {
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        assertEquals("业主咨询", ((TextView) list.findViewById(R.id.textHeadTitle)).getText().toString());
    }

    @Test
    public void phoneBarShowsTheOwnersNumberAndDials() {
        ConversationActivity chat = open("yz_21", "张业主");
        assertEquals("张业主", ((TextView) chat.findViewById(R.id.textHeadTitle)).getText().toString());
        TextView tel = (TextView) chat.findViewById(R.id.tvTel);
        // The number arrives after a lookup, so the test waits for text before comparing it.
        waitFor("the owner's phone", () -> tel.getText().length() > 0);
        assertEquals("联系电话： 13900000021", tel.getText().toString());

        // The header's right icon toggles the bar: the first click shows it and the second hides
        // it. Tapping the bar must start ACTION_DIAL with the same number, which opens the dialer
        // rather than placing a call.
        View bar = chat.findViewById(R.id.llTel);
        chat.findViewById(R.id.main_header_rightImageIcon).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000021", dial.getDataString());
        chat.findViewById(R.id.main_header_rightImageIcon).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void ownerWithoutPhoneGetsTheToast() {
        ConversationActivity chat = open("yz_22", "赵业主");
        // The wait is on the backend's request log, because this owner's number never appears.
        // Once yezhuInfo has been requested, the icon must only toast.
        waitFor("the lookup", () -> backend.methods().contains("yezhuInfo"));
        chat.findViewById(R.id.main_header_rightImageIcon).performClick();
        assertEquals("没有电话号码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, chat.findViewById(R.id.llTel).getVisibility());
    }

    @Test
    public void clickedImageMessageOpensTheImageScreenAndOtherKindsAreLeftToTheKit() {
        ConversationActivity chat = open("yz_21", "张业主");
        // An anonymous MessageContent is not an image, so the listener must return false, leaving
        // the click to the kit, and must start nothing.
        assertFalse(RongIM.getConversationBehaviorListener().onMessageClick(chat, null, Message.obtain(new MessageContent() {
        })));
        assertNull(shadowOf(chat).getNextStartedActivity());
        Uri image = Uri.parse(MyURL.UPLOAD_URL_ROOT + "ss1.png");
        // An image message must be consumed. The test then opens the started screen and waits
        // until its image has loaded.
        assertTrue(RongIM.getConversationBehaviorListener().onMessageClick(chat, null, Message.obtain(ImageMessage.obtain(image))));

        Intent next = shadowOf(chat).getNextStartedActivity();
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, next).setup().get();
        ImageView photo = (ImageView) detail.findViewById(R.id.pvDetail);
        waitFor("the image", () -> photo.getDrawable() != null);
    }

    @Test
    public void userInfoProviderGivesNameAndPortraitOrNull() {
        UserInfo owner = RongIM.getUserInfoProvider().getUserInfo("21");
        assertEquals("21", owner.getUserId());
        assertEquals("张业主", owner.getName());
        assertEquals(MyURL.UPLOAD_URL_ROOT + "tx/21.png", owner.getPortraitUri().toString());
        // An id without a user gives null, not an empty UserInfo.
        assertNull(RongIM.getUserInfoProvider().getUserInfo("999"));
    }
}
