package com.jalmenex.project.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.jalmenex.project.R;

import java.io.IOException;
import java.util.Timer;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 加载框
 */
public class DialogProgress extends Dialog {

    private String text;
    private TextView textV;
    Context context;

    public DialogProgress(Context context) {
        super(context);
        this.context = context;
    }

    public DialogProgress(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_flower);
        textV = findViewById(R.id.title);
        if (text != null) {
            textV.setText(text);
        }
        GifImageView imageView = findViewById(R.id.img_gif);
        // If the GIF cannot be loaded, the error is only logged and the image stays empty.
        try {
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.loading);
            imageView.setImageDrawable(gifDrawable);



        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void setTitleText(String text) {
        this.text = text;
        if (textV != null) {
            textV.setText(text);
        }
    }

    public DialogProgress(Context context, int theme, String text) {
        super(context, theme);
        this.context = context;
        this.text = text;
    }

    /**
     * This constructor also stops a tap outside the dialog from closing it.
     */
    public DialogProgress(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    /**
     * context must be an Activity, or the cast throws. Showing over a finishing activity's
     * window can throw, so show is skipped then; dismiss is skipped only once the dialog's window
     * was taken away with the destroyed activity's, and still runs from its onDestroy.
     */
    @Override
    public void dismiss() {
        if (isShowing() && getWindow().getDecorView().getParent() != null) {
            super.dismiss();
        }
    }
    @Override
    public void show() {

        if (!((Activity) context).isFinishing()) {
            super.show();
        }
    }


    private Timer timer;

    /**
     * Skips the dismiss while the activity is finishing or the dialog is not showing.
     */
    public void dismissTimer() {
        if (!((Activity) context).isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

}
