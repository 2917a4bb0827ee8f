/*
 * Builds and shows a confirm/cancel dialog entirely in code. Builder collects the message, the
 * button words and the listener; show() creates the dialog, gets a view tree from layout(), then
 * picks messageView, cancelView and confirmView out of that tree by child position. MessageDialog
 * calls layout() too, so the positions it produces (message second to last, button row last,
 * cancel before confirm) are a contract both builders depend on. Without a listener either button
 * just dismisses the dialog; with one, the listener receives the dialog and must dismiss it
 * itself.
 */
package com.valnelin.labor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseDialog;

/**
 * A question with a confirm and a cancel button; the listener decides what each does.
 */
public class CommonDialog extends BaseDialog {

    /**
     * Receives the dialog so the handler can dismiss it, or keep it open, for example to show an
     * error.
     */
    public interface OnListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    /** The message, confirm and cancel views, for tests and callers that read them. */
    public TextView messageView;
    public TextView confirmView;
    public TextView cancelView;

    /**
     * Package-private: dialogs are made through Builder.show() or MessageDialog's builder, which
     * fill the view fields.
     */
    CommonDialog(Context context) {
        super(context);
    }

    /**
     * Unset fields keep their defaults; a null message gives an empty message line, because
     * TextView shows null text as empty.
     */
    public static class Builder {
        protected final Context context;
        protected String message;
        protected String confirm = "确定";
        protected String cancel = "取消";
        protected OnListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Building, wiring and showing happen in one call; the returned dialog is already on
         * screen.
         */
        public CommonDialog show() {
            CommonDialog dialog = new CommonDialog(context);
            LinearLayout root = layout(context, dialog, message, confirm, cancel, listener);
            // Counted from the end so the lookups still hold if something is inserted before the
            // message; layout() adds the message second to last and the button row last.
            dialog.messageView = (TextView) root.getChildAt(root.getChildCount() - 2);
            LinearLayout buttons = (LinearLayout) root.getChildAt(root.getChildCount() - 1);
            // Cancel is added to the row first, confirm second, so index 0 is cancel and index 1
            // is confirm.
            dialog.cancelView = (TextView) buttons.getChildAt(0);
            dialog.confirmView = (TextView) buttons.getChildAt(1);
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }
    }

    /** A column: the message, then a row of cancel and confirm. */
    static LinearLayout layout(Context context, final Dialog dialog, String message, String confirm, String cancel,
                               final OnListener listener) {
        // Padding is in raw pixels (40, 40, 40, 20), unlike the button margins below, which are
        // scaled by screen density.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 20);
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // 48dp buttons with their words, as the manager's dialogs (TextButton, 取消 on the plain ground)
        TextView cancelView = new TextView(context, null, 0, R.style.TextButton_Plain);
        cancelView.setText(cancel);
        cancelView.setGravity(Gravity.CENTER);
        // With a listener set, this click never dismisses the dialog; onCancel must do it.
        cancelView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(dialog);
            } else {
                dialog.dismiss();
            }
        });
        TextView confirmView = new TextView(context, null, 0, R.style.TextButton);
        confirmView.setText(confirm);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(dialog);
            } else {
                dialog.dismiss();
            }
        });
        // 4dp converted to pixels and rounded; at density 2.75 this gives round(11.0) = 11 px on
        // every side of each button.
        int margin = Math.round(4 * context.getResources().getDisplayMetrics().density);
        // Zero width with weight 1 on both buttons splits the row evenly between them; a GONE
        // button frees its half for the other.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        half.setMargins(margin, margin, margin, margin);
        buttons.addView(cancelView, half);
        // A separate params object, so changing one button's margins leaves the other's alone.
        LinearLayout.LayoutParams other = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        other.setMargins(margin, margin, margin, margin);
        buttons.addView(confirmView, other);
        root.addView(buttons);
        return root;
    }
}
