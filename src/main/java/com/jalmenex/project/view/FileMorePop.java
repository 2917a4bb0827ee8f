/*
 * Builds a small dropdown menu, 100 dp wide, with three text rows that report 1, 2 or 3 through
 * DialogCallBack.opType. Each call to creatSearchPop creates a fresh PopupWindow, applies the
 * caller's background resource and optionally hides the first-row container. It returns the window
 * without showing it, and no handler dismisses it, so positioning, showing and closing after a
 * choice are left to the caller.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.utils.Utils;

public class FileMorePop {

    private TextView first, second, third;
    private PopupWindow pop;
    private View firtView;

    public PopupWindow creatSearchPop(Context context, int args, boolean b, DialogCallBack callback) {
        pop = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.file_more_top, null);
        view.setBackgroundResource(args);
        pop.setContentView(view);
        pop.setWidth(Utils.getInstance().dip2px(context, 100));
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        // An empty drawable is set as the window background because on older Android versions a
        // PopupWindow only dismisses on outside touches when it has a background.
        BitmapDrawable drawable = new BitmapDrawable();
        pop.setBackgroundDrawable(drawable);
        first = (TextView) view.findViewById(R.id.iBtProduct);
        second = (TextView) view.findViewById(R.id.iBtSeller);
        third = (TextView) view.findViewById(R.id.thirdTxt);
        firtView = view.findViewById(R.id.firstBtn);

        // b set to true hides the firstBtn container; false makes it visible again.
        if (b) {
            firtView.setVisibility(View.GONE);
        } else {
            firtView.setVisibility(View.VISIBLE);
        }

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.opType(1);
            }
        });

        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.opType(2);
            }
        });

        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.opType(3);
            }
        });
        return pop;
    }

}
