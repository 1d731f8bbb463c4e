/*
 * One popup action: a title plus a drawable that is resolved from a resource id once, when the
 * item is built, using the given context's resources.
 */
package com.sollefen.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹出框中的一项：文字与图标
 */
public class ActionItem {
    public CharSequence mTitle;
    public Drawable mDrawable;

    public ActionItem(Context context, CharSequence title, int drawableId) {
        this.mTitle = title;
        this.mDrawable = context.getResources().getDrawable(drawableId);
    }
}
