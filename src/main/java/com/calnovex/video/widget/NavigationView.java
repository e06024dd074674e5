/*
 * A vertical column of five text rows, moved through with the D-pad. setData labels the rows with
 * category names. setCurrentIndex highlights one row by swapping its text color and background.
 * Key-down on up or down moves the index within both the data count and five, then reports
 * onItemSelectedStart. Key-up reports onItemSelectedEnd, and right or center reports onKeyRight.
 * While the category list is null or empty, key-downs go to the default handling. Gaining focus
 * selects row 0 if nothing was chosen yet.
 */
package com.calnovex.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.video.bean.Classify;
import com.calnovex.video2.R;

import java.util.List;

/**
 * 导航控件，默认添加五个条目：四个视频分类和应用推荐
 */
public class NavigationView extends LinearLayout {

    /**
     * This field initializer runs after the LinearLayout constructor and before init, so
     * getContext() is already set. The value is in pixels, which is why init applies it with
     * COMPLEX_UNIT_PX.
     */
    private final float TEXTSIZE = getContext().getResources().getDimension(R.dimen.dp_20);

    /** 一个导航一共有五个按钮 */
    private static final int ITEM_SIZE = 5;

    /** 存放导航按钮资源 */
    private TextView[] itemViews;

    /** 当前选中的位置 */
    private int mCurrentIndex = -1;

    /** 之前选中的位置 */
    private int oldIndex = -1;

    /**
     * The list is stored by reference, not copied. onKeyDown reads its size on every key press, so
     * later changes the caller makes to the list move the lower bound of navigation.
     */
    private List<Classify> classifyList;

    /** 导航的按钮点击事件 */
    private OnActionListener listener;

    /**
     * Only one listener is kept, and each new call replaces the previous one. Every callback site
     * checks for null, so leaving it unset is allowed.
     */
    public void setOnItemSelectedListener(OnActionListener listener) {
        this.listener = listener;
    }

    public NavigationView(Context context) {
        super(context);
        init(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Always builds exactly five rows, whatever the data. setData only fills in their text.
     */
    private void init(Context context) {
        setFocusable(true);
        // Focusable in both modes so the view can take focus and receive key events even in touch
        // mode.
        setFocusableInTouchMode(true);
        this.setOrientation(LinearLayout.VERTICAL);
        itemViews = new TextView[ITEM_SIZE];

        for (int i = 0; i < ITEM_SIZE; i++) {
            itemViews[i] = new TextView(context);
            itemViews[i].setGravity(Gravity.CENTER);
            itemViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXTSIZE);
            itemViews[i].setTextColor(Color.parseColor("#7b7c80"));
            // Each row spans the full width, with a fixed height of dp_90 and horizontal padding
            // of dp_32. Both dimensions come from the player module's resources.
            LinearLayout.LayoutParams param_item = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(com.calnovex.player.R.dimen.dp_90));
            itemViews[i].setPadding(context.getResources().getDimensionPixelOffset(com.calnovex.player.R.dimen.dp_32), 0, context.getResources()
                    .getDimensionPixelOffset(com.calnovex.player.R.dimen.dp_32), 0);
            itemViews[i].setLayoutParams(param_item);
            // Starts every row in the unselected look that updateUI restores: grey text and no
            // background.
            itemViews[i].setBackgroundResource(0);
            this.addView(itemViews[i]);
        }
    }

    /**
     * If data is null, the reference is still cleared and the rows keep their earlier text. Key
     * navigation then stops until a non-empty list is set.
     */
    public void setData(List<Classify> data) {
        classifyList = data;
        if (classifyList == null) {
            return;
        }
        int size = classifyList.size();
        // Only the first five entries are shown. Extra entries are ignored, and with fewer
        // entries the remaining rows stay blank.
        for (int i = 0; i < size && i <= ITEM_SIZE - 1; i++) {
            itemViews[i].setText(classifyList.get(i).getClassifyName());
        }
    }

    /**
     * updateUI reads oldIndex to clear the previous highlight, so oldIndex may only be updated
     * after it. The index must be between 0 and 4; -1 or 5 throws.
     */
    public void setCurrentIndex(int index) {
        this.mCurrentIndex = index;
        updateUI();
        oldIndex = mCurrentIndex;
    }

    /**
     * Example: moving from row 1 to row 2 turns row 1 grey with no background, and row 2 white
     * with the highlight drawable. When the old and current index are equal, the row is cleared
     * and then highlighted again, so it ends up highlighted.
     */
    private void updateUI() {
        if (oldIndex != -1) {
            itemViews[oldIndex].setTextColor(Color.parseColor("#7b7c80"));
            itemViews[oldIndex].setBackgroundResource(0);
        }
        itemViews[mCurrentIndex].setTextColor(Color.WHITE);
        itemViews[mCurrentIndex].setBackgroundResource(R.drawable.navigation_item_bg);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 应该判断分类内容是非为空
        if (classifyList == null || classifyList.size() <= 0) {
            return super.onKeyDown(keyCode, event);
        }
        // Up and down return true even when the index cannot move, so those keys are consumed at
        // the edges. Right and center break out of the switch and still reach the default
        // handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            if (listener != null) {
                listener.onKeyRight(mCurrentIndex);
            }
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
            // 向上滑动
            if (mCurrentIndex > 0) {
                mCurrentIndex--;
                setCurrentIndex(mCurrentIndex);
                if (listener != null) {
                    listener.onItemSelectedStart(mCurrentIndex);
                }
            }
            return true;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            // 向下滑动，最多只到最后一个导航按钮
            if (mCurrentIndex < classifyList.size() - 1 && mCurrentIndex < ITEM_SIZE - 1) {
                mCurrentIndex++;
                setCurrentIndex(mCurrentIndex);
                if (listener != null) {
                    listener.onItemSelectedStart(mCurrentIndex);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // This does not check the category list. onItemSelectedEnd fires on every up or down
        // release, including at the edges where key-down made no move and so no
        // onItemSelectedStart was sent.
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (listener != null) {
                listener.onItemSelectedEnd(mCurrentIndex);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // On focus loss only the background is removed. The text stays white, and both indexes are
        // kept, so regaining focus restores the highlight on the same row.
        if (gainFocus) {
            if (mCurrentIndex == -1) {
                mCurrentIndex = 0;
            }
            setCurrentIndex(mCurrentIndex);
        } else if (mCurrentIndex != -1) {
            itemViews[mCurrentIndex].setBackgroundResource(0);
        }
    }

    /**
     * onItemSelectedStart fires on each step, onItemSelectedEnd on key release, and onKeyRight on
     * right or center. Each receives the current index.
     */
    public interface OnActionListener {

        void onItemSelectedStart(int position);

        void onItemSelectedEnd(int position);

        void onKeyRight(int position);

    }
}
