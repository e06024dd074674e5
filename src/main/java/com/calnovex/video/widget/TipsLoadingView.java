/*
 * A frame holding one line of text from tv_loading_tips, hidden from the start. show makes it
 * visible with a waiting message. stop swaps in a failure message but leaves visibility unchanged.
 * hide makes it invisible without resetting the text, so the next show writes the waiting message
 * again.
 */
package com.calnovex.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnovex.video2.R;

/**
 * 加载提示控件，当前只显示提示文字
 *
 */
public class TipsLoadingView extends FrameLayout {

    private TextView loadingTV;

    public TipsLoadingView(Context context) {
        super(context);
        init(context);
    }

    public TipsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TipsLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout directly to the frame, so the view
        // found next lives inside it.
        View view = inflater.inflate(R.layout.tv_loading_tips, this);
        loadingTV = (TextView) view.findViewById(R.id.loading_tv);
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        this.setVisibility(View.INVISIBLE);
    }

    public void showLoadingAnimation() {
        this.setVisibility(View.VISIBLE);
        loadingTV.setText("数据加载中，请稍候...");
    }
    
    public void stopLoadingAnimation() {
        // The view stays visible, so the failure message remains on screen until
        // hideLoadingAnimation is called.
        loadingTV.setText("数据加载失败");
    }

    public void hideLoadingAnimation() {
        this.setVisibility(View.INVISIBLE);
    }
}
