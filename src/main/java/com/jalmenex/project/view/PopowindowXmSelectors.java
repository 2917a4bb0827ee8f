/*
 * Shows a full-screen popup listing the given strings. Tapping an item passes that string to
 * PopCallBack.getSelect and closes the popup. The cancel button or a touch on the root view closes
 * it without a selection. updateData swaps in new strings while the popup exists. On API 24 and
 * above, showAsDropDown shrinks the popup to fit below its anchor.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.interfaces.PopCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopowindowXmSelectors extends PopupWindow  implements View.OnTouchListener{

    private List<String> list;
    private Activity context;
    private View rootView;
    private TextView cancel;
    private PopCallBack callBack;
    private CommonAdapter<String> adapter;
    private ListView listView;

    public PopowindowXmSelectors(Activity context,String[] item,PopCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        list = new ArrayList<>();
        rootView = LayoutInflater.from(context).inflate(R.layout.popowindow_xm_selecter, null);
        // The array is copied into a new ArrayList, so later changes to the caller's array do not
        // affect the list shown.
        Collections.addAll(list,item);
        initView(rootView);
        setClick();
        setContentView(rootView);
        // With clipping disabled, the window may extend past the screen edges, which together with
        // MATCH_PARENT height lets the translucent background cover the screen.
        setClippingEnabled(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        // A touch on the root view, such as the translucent area outside the list, is routed to
        // onTouch, which dismisses the popup.
        rootView.setOnTouchListener(this);
        setAnimationStyle(R.style.popupAnimation_right);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_transparent)));
    }

    private void initView(View view) {
        cancel  = view.findViewById(R.id.cancel);
        listView= view.findViewById(R.id.company_info_listview);
        adapter = new CommonAdapter<String>(context,list,R.layout.item_type_selector) {
            @Override
            public void convert(ViewHolder helper, String str, int position) {
                helper.setText(R.id.company_info_item,str);
            }
        };
        listView.setAdapter(adapter);
    }


    private void setClick() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the string at the clicked position, then closes the popup.
                callBack.getSelect(list.get(position));
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // On API 24+, height is set to the space between the anchor's bottom edge and the screen
        // bottom. For example, a 1920-pixel-high screen with the anchor ending at y=300 gives a
        // height of 1620.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }


    /**
     * Replaces the contents in place and hands the same list back to the adapter. An empty array
     * leaves the list empty.
     */
    public void updateData(String[] item){
        if (list != null && list.size() > 0) {
            list.clear();
        }
        Collections.addAll(list,item);
        adapter.setData(list);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isShowing()) {
            dismiss();
        }
        v.performClick();
        // Returning false leaves the event unconsumed after dismissing.
        return false;
    }

}
