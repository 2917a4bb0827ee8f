/*
 * Shows a picture above the CommonDialog message and buttons. The builder reuses
 * CommonDialog.layout() and then inserts an ImageView at the top. Because of that insertion the
 * views are found at fixed indexes: image 0, message 1, buttons 2. With isSm the cancel button is
 * hidden, so only confirm can be tapped.
 */
package com.valnelin.labor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnelin.labor.base.BaseDialog;

/**
 * A message under a picture (a resource, or an image address), with a confirm and a cancel
 * button; with isSm (the real-name prompt) the cancel button is hidden.
 */
public class MessageDialog extends BaseDialog {

    /**
     * Extends CommonDialog's listener so the same object can be handed straight to
     * CommonDialog.layout().
     */
    public interface OnListener extends CommonDialog.OnListener {
    }

    public TextView messageView;
    public TextView confirmView;
    public TextView cancelView;

    MessageDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String confirm = "确定";
        private String cancel = "取消";
        /**
         * 0 means no resource; the image view is added even when no picture is set.
         */
        private int imgRes;
        private String imgUrl;
        private boolean isSm;
        private OnListener listener;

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

        public Builder setImgBitmap(int resId) {
            this.imgRes = resId;
            return this;
        }

        public Builder setImg(String url) {
            this.imgUrl = url;
            return this;
        }

        public Builder setIsSm(boolean isSm) {
            this.isSm = isSm;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialog show() {
            MessageDialog dialog = new MessageDialog(context);
            LinearLayout root = CommonDialog.layout(context, dialog, message, confirm, cancel, listener);
            ImageView image = new ImageView(context);
            // An image address wins over a resource: if both are set, only the address is loaded.
            if (imgUrl != null) {
                Glide.with(context).load(imgUrl).into(image);
            } else if (imgRes != 0) {
                image.setImageResource(imgRes);
            }
            // Inserting at index 0 shifts the message to 1 and the button row to 2, which is why
            // the lookups below use fixed indexes.
            root.addView(image, 0);
            dialog.messageView = (TextView) root.getChildAt(1);
            LinearLayout buttons = (LinearLayout) root.getChildAt(2);
            dialog.cancelView = (TextView) buttons.getChildAt(0);
            dialog.confirmView = (TextView) buttons.getChildAt(1);
            // Once cancel is GONE, confirm is the only weighted child in the row and takes its
            // full width.
            if (isSm) {
                dialog.cancelView.setVisibility(android.view.View.GONE);
            }
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }
    }
}
