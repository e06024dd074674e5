/*
 * A GridView subclass with the three standard view constructors, so it can be created in code or
 * inflated from layout XML.
 */
package com.calnovex.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 遥控器操作的GridView
 */
public class TVGridView extends GridView {

	public TVGridView(Context context) {
		super(context);
	}

	public TVGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TVGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
