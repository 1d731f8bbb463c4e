/*
 * Popup window that lays out its action items in one horizontal row of equal-width TextViews and
 * shows the row to the left of an anchor view, centred vertically on it. Items are added with
 * addAction. setItemOnClickListener stores a row view and a listener, and every click reports them
 * together with the item, its index and the ssId passed to show. The row is rebuilt on each show,
 * and any click dismisses the popup.
 */
package com.sollefen.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollefen.adapter.AlbumAdpter;
import com.sollefen.entity.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 说说的操作弹出框：一行操作项，显示在按钮左侧
 */
public class TitlePopup extends PopupWindow {

	private Context mContext;
	private final List<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private LinearLayout mContentView;
	private AlbumAdpter.ListItemView mListItemView;
	private OnItemOnClickListener mItemOnClickListener;

	public interface OnItemOnClickListener {
		void onItemClick(AlbumAdpter.ListItemView listItemView, ActionItem item, int position, int ssId);
	}

	public TitlePopup(Context context, int width, int height) {
		super(width, height);
		this.mContext = context;
		mContentView = new LinearLayout(context);
		mContentView.setOrientation(LinearLayout.HORIZONTAL);
		setContentView(mContentView);
		// Focusable and touchable outside, with a background set, so a touch outside the popup or
		// the back key dismisses it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
	}

	public void addAction(ActionItem action) {
		// Null items are dropped, so the positions passed to the listener match getAction indexes.
		if (action != null) {
			mActionItems.add(action);
		}
	}

	public ActionItem getAction(int position) {
		return mActionItems.get(position);
	}

	public void setItemOnClickListener(AlbumAdpter.ListItemView listItemView, OnItemOnClickListener onItemOnClickListener) {
		this.mListItemView = listItemView;
		this.mItemOnClickListener = onItemOnClickListener;
	}

	/**
	 * 在 anchor 左侧显示所有操作项
	 */
	public void show(final int ssId, View anchor) {
		// Removes the views from a previous show, so repeated calls never duplicate items.
		mContentView.removeAllViews();
		for (int i = 0; i < mActionItems.size(); i++) {
			final int position = i;
			final ActionItem item = mActionItems.get(i);
			TextView itemView = new TextView(mContext);
			itemView.setText(item.mTitle);
			itemView.setTextColor(Color.WHITE);
			itemView.setGravity(Gravity.CENTER);
			// setCompoundDrawables draws using the drawable's bounds, so they are set here to its
			// natural size; without bounds the icon would not appear.
			item.mDrawable.setBounds(0, 0, item.mDrawable.getIntrinsicWidth(), item.mDrawable.getIntrinsicHeight());
			itemView.setCompoundDrawables(item.mDrawable, null, null, null);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemOnClickListener != null) {
						mItemOnClickListener.onItemClick(mListItemView, item, position, ssId);
					}
					// Dismisses even when no listener is set.
					dismiss();
				}
			});
			// Width 0 with weight 1 gives each item an equal share of the popup width.
			mContentView.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// x is the anchor's left edge minus the popup width, so the popup ends where the anchor
		// starts. y centres it: an anchor at y 500 with height 40 and a popup height of 60 gives
		// 500 + (40 - 60) / 2 = 490.
		showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getWidth(),
				location[1] + (anchor.getHeight() - getHeight()) / 2);
	}
}
