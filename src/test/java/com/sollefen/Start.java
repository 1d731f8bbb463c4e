/*
 * Drives the app end to end under Robolectric: starts the launcher activity, advances the clock
 * past its delayed start, passes the guide when it appears, fills and submits the login form, then
 * clicks each home entry in turn. Every activity goes through launch, which builds it, pumps the
 * main looper for about a second and hands it to show. show prints the visible texts and renders
 * the decor view into a numbered PNG.
 */
package com.sollefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sollefen.ui.GuideActivity;
import com.sollefen.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Start harness (README: mvn -q test -Dtest=Start). Does the host's part: starts the backend
 * stand-in, launches the manifest's launcher activity, waits out the splash (and the guide on a
 * first start), signs in with a seeded
 * account and opens each entry of the home screen, printing each screen's texts and writing its
 * picture under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestSupport {
    /**
     * Incremented by show, so files and printed headers are numbered in the order screens appear.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(launch);
        // Runs work posted up to three seconds ahead, so the launcher activity's delayed start
        // fires.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // getNextStartedActivity gives null when nothing was started, and launch would then throw.
        activity = launch(shadowOf(activity).getNextStartedActivity());
        if (activity instanceof GuideActivity) {
            // a first start: swipe on past the guide's last page
            ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_viewpager);
            // Jumps to the last page without animation; the events below then drag 200px leftwards
            // from x 300 to 100.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            long t = SystemClock.uptimeMillis();
            // Both events share down time t, with the move stamped 50ms later; no ACTION_UP is
            // sent.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
            activity = launch(shadowOf(activity).getNextStartedActivity());
        }

        ((EditText) activity.findViewById(R.id.login_username_edittext)).setText("13800000011");
        ((EditText) activity.findViewById(R.id.login_password_edittext)).setText("123456");
        activity.findViewById(R.id.login_button).performClick();
        // The login request is asynchronous, so this polls until the login screen starts the next
        // activity.
        Activity home = launch(waitForStart(activity));

        // Each click must start exactly one activity; the home screen stays alive and its started
        // intents are read one per click.
        for (int id : new int[] {R.id.main_kehu, R.id.main_tongzhi, R.id.main_weixiu, R.id.main_llxq, R.id.main_yezhu, R.id.main_user}) {
            home.findViewById(id).performClick();
            launch(shadowOf(home).getNextStartedActivity());
        }
    }

    /** Starts the activity the intent names, lets its requests finish, then shows the screen. */
    private Activity launch(Intent intent) throws Exception {
        // Needs an explicit intent; asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Twenty rounds of 50ms, about one second, for the screen's requests to finish.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        show(activity);
        return activity;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + (++screen) + " " + activity.getClass().getSimpleName());
        printTexts(root);
        // createBitmap rejects zero sizes, which a window not yet laid out can report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills white first so transparent areas are not left transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d pads the number, so the third screen is written as 03-<class name>.png and files
        // sort in order.
        File file = new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their text prints; newlines are flattened to
        // keep one line per view.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
