/*
 * Builds a dialog anchored to the bottom of the screen, with a title bar (cancel and finish) and
 * two text options, and shows it at once from the constructor. The class is the click listener for
 * all four views. Tapping an option highlights it, stores its text in select and reports its index
 * to OnOptionClickListener. Finish passes select to OnTitleClickListener. Whether option taps and
 * dismiss() close the dialog depends on isShowTitle. Because the dialog is already visible,
 * setters change it while it is on screen.
 */
package com.valnelin.labor.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnelin.labor.R;

public class PickerView implements View.OnClickListener {
    private final Activity context;
    private WindowManager.LayoutParams params;
    private Dialog dialog;
    private ConstraintLayout mTitle;
    private TextView mCancel;
    private TextView mFinish;
    private TextView mOptionOne;
    private TextView mOptionTwo;
    private PopupWindow popupWindow;
    private OnTitleClickListener onTitleClickListener;
    private OnOptionClickListener onOptionClickListener;
    /**
     * Starts empty, so pressing finish before any option is tapped passes "" to onFinishListener.
     */
    private String select="";
    private boolean isShowTitle = true;
    public PickerView(Activity context){
        this.context = context;
        init(context);
    }

    private void init(Activity context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_picker_view, null);
        mTitle = contentView.findViewById(R.id.layout_picker_view_constraintLayout);
        mCancel = contentView.findViewById(R.id.layout_picker_view_cancel);
        mFinish = contentView.findViewById(R.id.layout_picker_view_finish);
        mOptionOne = contentView.findViewById(R.id.layout_picker_view_tv_option_one);
        mOptionTwo = contentView.findViewById(R.id.layout_picker_view_tv_option_two);
        mCancel.setOnClickListener(this);
        mFinish.setOnClickListener(this);
        mOptionOne.setOnClickListener(this);
        mOptionTwo.setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.setCancelable(true);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        Window window = dialog.getWindow();
        // Uses the slide animation style from the pickerview library's resources.
        window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        this.params = window.getAttributes();
        this.params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 80 is Gravity.BOTTOM, which pins the dialog to the bottom of the screen.
        window.setGravity(80);
        dialog.setContentView(contentView, this.params);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // The dialog is shown here, in the constructor, before any option text or listener is set.
        dialog.show();
    }


    /**
     * Makes the option visible and sets its text; that text becomes select when the option is
     * tapped.
     */
    public void setOptionOne(String option){
        mOptionOne.setVisibility(View.VISIBLE);
        mOptionOne.setText(option);
    }
    public void setOptionOneTextColor(int color){
        mOptionOne.setTextColor(color);
    }
    public void setOptionTwo(String option){
        mOptionTwo.setVisibility(View.VISIBLE);
        mOptionTwo.setText(option);
    }
    /**
     * Besides showing or hiding the title bar, this flag decides whether option taps and dismiss()
     * close the dialog.
     */
    public void showTitle(boolean isShow){
        isShowTitle = isShow;
        mTitle.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_picker_view_cancel) {
            if(onTitleClickListener != null) {
                onTitleClickListener.onCancelListener();
            }
            // The listener runs before the dialog is dismissed, so it still sees the dialog
            // showing.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        } else if (id == R.id.layout_picker_view_finish) {
            if(onTitleClickListener != null) {
                onTitleClickListener.onFinishListener(select);
            }
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        } else if (id == R.id.layout_picker_view_tv_option_one) {
            // Marks the tapped option with colorMain and resets the other one to color_6.
            mOptionOne.setTextColor(context.getResources().getColor(R.color.colorMain));
            mOptionTwo.setTextColor(context.getResources().getColor(R.color.color_6));
            select = mOptionOne.getText().toString();
            // The auto-dismiss sits inside the listener check. Without an option listener, a
            // dialog with no title stays open after a tap.
            if(onOptionClickListener != null) {
                onOptionClickListener.onOptionClick(0);
                if (!isShowTitle) {
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            }
        } else if (id == R.id.layout_picker_view_tv_option_two) {
            mOptionOne.setTextColor(context.getResources().getColor(R.color.color_6));
            mOptionTwo.setTextColor(context.getResources().getColor(R.color.colorMain));
            select = mOptionTwo.getText().toString();
            if(onOptionClickListener != null) {
                // The second option always reports index 1, and the first reports 0.
                onOptionClickListener.onOptionClick(1);
                if (!isShowTitle) {
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Does nothing while the title is shown. In that case only cancel, finish or the cancelable
     * back action close the dialog.
     */
    public void dismiss(){
        if(!isShowTitle){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener onClickListener){
        onTitleClickListener = onClickListener;
    }

    public interface OnTitleClickListener {
        void onFinishListener (String option);
        void onCancelListener ();
    }

    public void setOnOptionClickListener(OnOptionClickListener onClickListener){
        onOptionClickListener = onClickListener;
    }

    public interface OnOptionClickListener {
        void onOptionClick (int index);
    }
}
