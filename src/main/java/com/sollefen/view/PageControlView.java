/*
 * Builds a row of page-indicator dots for the group of six items that holds the current one,
 * marking that item as focused. Callers set count with setCount first; each generatePageControl
 * call clears and rebuilds the dots, and with a count of 0 or 1 the row stays empty.
 */
package com.sollefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sollefen.ui.R;

public class PageControlView extends LinearLayout {
	private Context context;
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	public PageControlView(Context context) {
		super(context);
		init(context);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context ctx) {
		this.context = ctx;
	}

	public void generatePageControl(int currentItem) {
		// Defaults to the white drawables.
		generatePageControl(currentItem, 1);
	}
	
	/**
	 * 0 黑色 1 白色
	 * @param currentItem
	 * @param color
	 */
	public void generatePageControl(int currentItem, int color) {
		this.removeAllViews();
		
		int perCount = 6;
		int currentItemNo = currentItem + 1;
		int totalItemCount = this.count;
		
		if (totalItemCount > 1) {
			int curScreenFirstIndex = perCount;
			
			// Finds the zero-based group of six for the 1-based item: currentItem 5 gives item 6,
			// group 0, first index 0, while currentItem 6 gives item 7, group 1, first index 6.
			if ((currentItemNo) % curScreenFirstIndex == 0) {
				curScreenFirstIndex = (currentItemNo) / curScreenFirstIndex - 1;
			} else {
				curScreenFirstIndex = (currentItemNo)/ curScreenFirstIndex;
			}
			
			curScreenFirstIndex = curScreenFirstIndex * perCount;
			
			// A currentItem of -1 gives item 0, group -1 and index -6, which this clamps to the
			// first group.
			if (curScreenFirstIndex < 0) {
				curScreenFirstIndex = 0;
			}
			
			
			for(int j=0; j < perCount; j++){
				// Stops at the last item, so the final group may hold fewer than six dots.
				if( (curScreenFirstIndex + j + 1) > totalItemCount ){
					break;
				}
				
				if( totalItemCount < 2){
					continue;
				}
				
				ImageView pacIndDot = new ImageView(context);
				pacIndDot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				if( (curScreenFirstIndex + j + 1) == currentItemNo){
					// A color other than 0 or 1 leaves the dot without an image.
					if(color == 0){
						pacIndDot.setImageResource(R.drawable.page_indicator_focused_black);
					}else if(color ==1){
						pacIndDot.setImageResource(R.drawable.page_indicator_focused_white);
					}
				}else{
					if(color == 0){
						pacIndDot.setImageResource(R.drawable.page_indicator_black);
					}else if(color == 1){
						pacIndDot.setImageResource(R.drawable.page_indicator_white);
					}
					
				}
				this.addView(pacIndDot);
			}
		}
	}
	
	
	
}
