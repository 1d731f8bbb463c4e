/*
 * Static helpers shared across the app: short toasts, resource lookup by name, network images
 * whose relative paths are resolved against MyURL.UPLOAD_URL_ROOT, sizing a ListView to its full
 * content, storage checks, photo file names, downsampled bitmap decoding and saving, EditText
 * trimming and dp-to-pixel conversion. The methods are independent of one another, and the cookie
 * list from setCookies is the only state the class keeps. loadImageDymic relies on Sys.isNull to
 * skip blank paths before building a URL.
 */
package com.sollefen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollefen.core.MyApplication;
import com.sollefen.http.MyURL;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.cookie.Cookie;

/**
 * 常用工具
 */
public class MyUtil {

	/**
	 * 拍照至少需要的剩余空间
	 */
	private static final long MIN_FREE_BYTES = 1024 * 1024;

	/**
	 * Holds the list last given to setCookies, by reference; each call replaces it.
	 */
	private static List<Cookie> cookies;

	public static void showToast(int resId) {
		// The application singleton serves as the context, so callers without an Activity can
		// still toast.
		showToast(MyApplication.getInstance(), resId);
	}

	public static void showToast(String text) {
		showToast(MyApplication.getInstance(), text);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 保存登录后的 cookie
	 */
	public static void setCookies(List<Cookie> cookieList) {
		cookies = cookieList;
	}

	public static int getResID(Context context, String type, String name, String packageName) {
		// getIdentifier takes its arguments as name, type, package, in a different order from this
		// method's, and returns 0 when nothing matches.
		return context.getResources().getIdentifier(name, type, packageName);
	}

	/**
	 * 显示网络图片，相对路径取自 MyURL.UPLOAD_URL_ROOT
	 */
	public static void loadImageDymic(String path, ImageView imageView) {
		// Null, empty or whitespace-only paths leave the ImageView showing whatever it already
		// had.
		if (Sys.isNull(path)) {
			return;
		}
		// Anything starting with "http" (https too) is used as is; for "12/a.png" the root is
		// prepended with no separator added, so the root has to end with its own slash.
		String url = path.startsWith("http") ? path : MyURL.UPLOAD_URL_ROOT + path;
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	/**
	 * 把 ListView 的高度设为所有行的高度之和，以便放在其他滚动布局里
	 */
	public static void reSetListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, and measure(0, 0) passes
			// UNSPECIFIED specs, so each row reports its natural height whatever the list's width.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Three 40px rows with 1px dividers give 120 + 2 = 122; with an empty adapter max keeps
		// the divider term at 0 rather than negative.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	public static boolean existSDCard() {
		return Tools.hasSdcard();
	}

	/**
	 * 存储卡是否还有空间
	 */
	public static boolean getSDFreeSize() {
		// Returns a yes/no answer, not a size: true while at least MIN_FREE_BYTES (1 MiB) are
		// available on external storage.
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return sf.getAvailableBytes() >= MIN_FREE_BYTES;
	}

	public static String getPhotoFileName() {
		// The quoted 'IMG' is literal text in the pattern; names have one-second resolution, so
		// two calls within the same second return the same name.
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
	}

	/**
	 * 按 480x800 以内缩小解码图片
	 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass only fills outWidth/outHeight and allocates no
		// pixels; an undecodable file leaves them at -1, the loop is skipped and the second decode
		// returns null.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles while one more halving would still reach 480 wide or 800 high; a 3000x4000 image
		// stops at 4 (375 < 480, 500 < 800) and decodes to 750x1000.
		while (options.outWidth / (sampleSize * 2) >= 480 || options.outHeight / (sampleSize * 2) >= 800) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		// Must be cleared, or the second decode would again return no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static void writeToFile(Bitmap bitmap, String path) throws FileNotFoundException {
		FileOutputStream out = new FileOutputStream(path);
		// PNG is lossless, so Android ignores the quality argument here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		try {
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String checkEditText(EditText editText) {
		// Whitespace-only input comes back as "".
		return editText.getText().toString().trim();
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
