/*
 * Stand-in for promptlibrary (me.leefeng.promptlibrary, not served by the registry): the action sheet,
 * shown as a list dialog whose rows are the buttons, with the cancel button below.
 */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;

public class PromptDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showAlertSheet(String title, boolean cancelable, final PromptButton cancel, final PromptButton... buttons) {
        String[] labels = new String[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            labels[i] = buttons[i].getText();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setItems(labels, (d, which) -> {
                    if (buttons[which].getListener() != null) buttons[which].getListener().onClick(buttons[which]);
                });
        if (title != null && !title.isEmpty()) builder.setTitle(title);
        if (cancel != null) {
            builder.setNegativeButton(cancel.getText(), (d, which) -> {
                if (cancel.getListener() != null) cancel.getListener().onClick(cancel);
            });
        }
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
