/*
 * Builds a popup with three text options, each of which reports its own code, 1, 2 or 3, to the
 * given DialogCallBack. The popup is 100 dp wide, wraps its height, uses the given background
 * resource and can be closed by touching outside it. ishiden hides the firstBtn view, and the
 * popup is returned for the caller to show.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.utils.Utils;

public class ExamineMorePop {

    private TextView first;
    private TextView second;
    private TextView third;
    private PopupWindow pop;
    private View firtView;

    public PopupWindow creatSearchPop(Context context, int backId, boolean ishiden, final DialogCallBack callback) {
        pop = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_examine_top, null);
        view.setBackgroundResource(backId);
        pop.setContentView(view);
        // Utils converts 100 dp to pixels for this context.
        pop.setWidth(Utils.getInstance().dip2px(context, 100));
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        BitmapDrawable drawable = new BitmapDrawable();
        pop.setBackgroundDrawable(drawable);

        first = (TextView) view.findViewById(R.id.iBtProduct);
        second = (TextView) view.findViewById(R.id.iBtSeller);
        third = (TextView) view.findViewById(R.id.thirdTxt);
        firtView = view.findViewById(R.id.firstBtn);
        // Only the firstBtn view is hidden; the three click listeners below are attached either
        // way.
        if (ishiden) {
            firtView.setVisibility(View.GONE);
        } else {
            firtView.setVisibility(View.VISIBLE);
        }

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup does not close on a tap; what happens next is left to the callback.
                callback.opType(1);
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.opType(2);

            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.opType(3);
            }
        });
        return pop;
    }

}
