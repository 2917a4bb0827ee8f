/*
 * Stand-in for LoadingLayout (ezy.ui.layout, not served by the registry): a frame around content that
 * shows the content, a loading line, an empty line or an error line with a retry tap.
 */
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    private final TextView state;
    private View.OnClickListener retryListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = new TextView(context);
        state.setGravity(Gravity.CENTER);
        state.setVisibility(GONE);
        state.setOnClickListener(v -> {
            if (retryListener != null && "加载失败，点击重试".contentEquals(state.getText())) retryListener.onClick(v);
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LoadingLayout setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
        return this;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show("加载中...");
    }

    public void showEmpty() {
        show("暂无数据");
    }

    public void showError() {
        show("加载失败，点击重试");
    }

    private void show(String text) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == state ? (text == null ? GONE : VISIBLE) : (text == null ? VISIBLE : GONE));
        }
        if (text != null) state.setText(text);
    }
}
