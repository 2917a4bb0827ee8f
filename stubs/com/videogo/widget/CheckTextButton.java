// Stand-in for the Ezviz SDK's two-state button (com.videogo.widget.CheckTextButton): a button that
// flips its checked state when clicked.
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CheckTextButton extends Button {
    private boolean checked;

    public CheckTextButton(Context context) {
        super(context);
    }

    public CheckTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }
}
