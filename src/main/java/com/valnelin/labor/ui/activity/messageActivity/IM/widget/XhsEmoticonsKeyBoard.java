/*
 * Builds a horizontal bar in code: a text field taking the free width and a send button. A tap on
 * the button passes the trimmed text to the one registered listener and then clears the field.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The chat's input bar: a text field and a send button.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {

    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText input;
    private OnSendListener listener;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        // Width 0 with weight 1 lets the field take all space the button leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Empty or space-only text, or no listener, does nothing and leaves the text in the
            // field.
            if (!text.isEmpty() && listener != null) {
                listener.onSend(text);
                // Cleared only after the listener returns, so a listener that throws leaves the
                // text in place.
                input.setText("");
            }
        });
        addView(send);
    }

    public EditText getEtChat() {
        return input;
    }

    public void setOnSendListener(OnSendListener listener) {
        // Replaces any earlier listener; null turns sending off.
        this.listener = listener;
    }
}
