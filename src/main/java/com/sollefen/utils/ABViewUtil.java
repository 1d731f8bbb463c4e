/*
 * Static helper that sets a view's background through View.setBackground.
 */
package com.sollefen.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ABViewUtil {

	/**
	 * Sets or, with null, clears the view's background.
	 */
	public static void setBackgroundDrawable(View view, Drawable drawable) {
		view.setBackground(drawable);
	}
}
