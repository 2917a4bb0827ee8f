package com.valnelin.labor.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the worker side's dialogs.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }
}
