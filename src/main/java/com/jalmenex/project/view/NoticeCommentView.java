/*
 * Pops up a bottom panel holding a comment text field and a send button over the anchor view, and
 * shows it as soon as it is constructed. Tapping send checks network availability, then requires
 * non-blank trimmed text, and only then passes the text to the CommentCallBack. setCallBack must
 * be called before the user can tap send, because the handler reads callBack at that moment.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.interfaces.CommentCallBack;
import com.jalmenex.project.utils.Utils;

public class NoticeCommentView extends PopupWindow {

    private Context context;
    /**
     * The anchor the popup is shown against; initView's local variable of the same name is the
     * inflated content.
     */
    private View view;
    private LayoutInflater inflater;
    private EditText content;
    private TextView send;

    public EditText getContent() {
        return content;
    }

    public NoticeCommentView(Context c, View view) {
        this.context = c;
        this.view = view ;
        inflater = LayoutInflater.from(c);
        initView();
    }

    private void initView() {
        View view = inflater.inflate(R.layout.notice_comment_view, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupAnimation);
        // Dark, partly transparent background behind the panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setFocusable(true);
        // Showing happens during construction, so the anchor view must already be attached to a
        // window.
        showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        content = view.findViewById(R.id.add_content);
        content.setText("");
        send = view.findViewById(R.id.comment_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.getInstance().isNetworkAvailable(context)) {
                    CommonUtilsKt.showShortToast(context, Constants.NET_ERROR);
                    return;
                }
                // Trimmed text, so input of only spaces counts as empty and is rejected.
                String con = content.getText().toString().trim();
                if(TextUtils.isEmpty(con)){
                    CommonUtilsKt.showShortToast(context,"请输入评论内容");
                    return;
                }
                callBack.comment(con);
            }
        });

    }

    public CommentCallBack callBack;

    public void setCallBack(CommentCallBack callBack) {
        this.callBack = callBack;
    }
}
