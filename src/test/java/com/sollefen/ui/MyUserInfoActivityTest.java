/*
 * Covers MyUserInfoActivity's avatar change, from the camera and then from the gallery, and its
 * logout. Gallery stands in for the picker's content provider under MediaStore.AUTHORITY, so the
 * activity's lookup of a picked image resolves to Gallery.path, a real PNG written by writeImage.
 * The avatar test fakes mounted external storage and points MyURL.kBaseDir under it. Each upload
 * is checked by assertAvatarUploaded, which then clears toasts and broadcasts so the second upload
 * is judged on its own. The logout test checks that memory and preferences are cleared and that
 * every screen finishes with login started.
 */
package com.sollefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollefen.AppTestSupport;
import com.sollefen.core.LoginInformation;
import com.sollefen.core.MyApplication;
import com.sollefen.http.MyURL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.rong.imkit.RongIM;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyUserInfoActivityTest extends AppTestSupport {

    /** The gallery app's part: every picked image is the file named in the cursor. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider instance.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void writeImage(File file, int color) throws Exception {
        // A solid 60x60 bitmap saved as PNG. The two uploads use different colours, so their files
        // differ.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void pickSheetItem(int index) {
        // The latest dialog is the sheet that headIcon opened. Its lLayout_content children are
        // the choices: 0 the camera, 1 the gallery.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.lLayout_content)).getChildAt(index).performClick();
    }

    /** Waits for the upload and checks that the server now serves the user's new avatar. */
    private void assertAvatarUploaded(String before) throws Exception {
        waitFor("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String touxiang = LoginInformation.getInstance().getUserInfo().getTouxiang();
        // The new path must have the digits/1.png form and differ from the previous one, proving a
        // fresh upload.
        assertTrue(touxiang.matches("\\d+/1.png") && !touxiang.equals(before));
        HttpURLConnection image = (HttpURLConnection) new URL(MyURL.UPLOAD_URL_ROOT + touxiang).openConnection();
        // A 200 status shows the server really serves the uploaded file.
        assertEquals(200, image.getResponseCode());
        // The IM library's user info provider must also report the new portrait for the signed-in
        // user.
        assertEquals(MyURL.UPLOAD_URL_ROOT + touxiang, RongIM.getUserInfoProvider().getUserInfo("11").getPortraitUri().toString());
        assertEquals("com.sollefen.upUserInfoAction",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // Clears state so the next upload's wait cannot match this toast or broadcast.
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
    }

    @Test
    public void avatarFromCameraThenFromGalleryIsUploaded() throws Exception {
        // signedInAs returns the user object, so the phone number can be set on it directly.
        signedInAs("11", "王维修", "维修人员").setMobile_no("13800000011");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers block counts for external storage, so StatFs queries there return nonzero
        // figures.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        MyURL.kBaseDir = Environment.getExternalStorageDirectory() + "/WisdomComminuty/Cache/image";
        MyUserInfoActivity activity = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        assertEquals("王维修", ((TextView) activity.findViewById(R.id.username)).getText().toString());
        assertEquals("13800000011", ((TextView) activity.findViewById(R.id.tel)).getText().toString());

        activity.findViewById(R.id.headIcon).performClick();
        pickSheetItem(0);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The activity names the camera's output file in EXTRA_OUTPUT. The test writes the image
        // there and returns RESULT_OK with null data.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(output.getPath()), Color.RED);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertAvatarUploaded("");
        String fromCamera = LoginInformation.getInstance().getUserInfo().getTouxiang();

        // Pauses briefly between the two uploads; the second avatar path must differ from the
        // first.
        Thread.sleep(5);
        Gallery.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png").getPath();
        writeImage(new File(Gallery.path), Color.BLUE);
        // The provider must be registered before the pick result is delivered, or the media URI
        // would not resolve.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        activity.findViewById(R.id.headIcon).performClick();
        pickSheetItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertAvatarUploaded(fromCamera);
    }

    @Test
    public void logoutClearsTheUserAndLeavesLoginAlone() {
        signedInAs("11", "王维修", "维修人员");
        // Seeds both preference keys so the test can check that logout removes them.
        MyApplication.getInstance().getSP().edit().putString("user", "{\"id\":\"11\"}").putString("xiaoquRel", "{}").commit();
        // A home screen is opened too, to check that logout finishes it as well.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyUserInfoActivity activity = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();

        activity.findViewById(R.id.exitBtn).performClick();
        // btn_pos confirms the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        assertNull(LoginInformation.getInstance().getUserInfo());
        assertNull(LoginInformation.getInstance().getXiaoquId());
        assertFalse(MyApplication.getInstance().getSP().contains("user"));
        assertFalse(MyApplication.getInstance().getSP().contains("xiaoquRel"));
        assertTrue(main.isFinishing() && activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
