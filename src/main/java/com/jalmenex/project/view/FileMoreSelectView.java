/*
 * A full-screen bottom sheet showing one file's icon, name and formatted size above four action
 * rows, each reporting 1 to 4 through MultPhotoCallBack. The constructor inflates the layout and
 * shows the popup at the bottom of the given view's window straight away; setInfo then fills the
 * header. Taps only report the index and never dismiss the popup. Taps made before setCallBack are
 * ignored, because each handler checks for null.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.FileListResultInfo;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.utils.DatumIconShowHelper;
import com.jalmenex.project.utils.StringUtils;

public class FileMoreSelectView extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private TextView first, second, third, forth, name, size;
    private ImageView head;
    public MultPhotoCallBack callBack;
    private int FIRSTINDEX = 1;
    private int SECONDINDEX = 2;
    private int THIRDINDEX = 3;
    private int FORTH = 4;
    private View view;
    public FileListResultInfo info;

    /**
     * The parent view must be stored before initView runs, because initView passes it to
     * showAtLocation.
     */
    public FileMoreSelectView(Context context, View view) {
        this.context = context;
        this.view = view;
        inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * Call this only after construction, which has already looked up the name, size and icon
     * views. info must be non-null, since initData reads from it directly. Calling again replaces
     * the shown values.
     */
    public void setInfo(FileListResultInfo info) {
        this.info = info;
        initData();
    }

    private void initData() {
        name.setText(info.getName());
        // StringUtils.convertFileSize turns the raw size into display text, and the icon is chosen
        // from the file suffix.
        size.setText(StringUtils.convertFileSize(info.getSize()));
        DatumIconShowHelper.showIcon(info.getSuffix(), head);
    }

    private void initView() {
        View view = inflater.inflate(R.layout.file_more_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(false);
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom of the window that holds
        // the given view. With MATCH_PARENT height, it covers that whole window.
        showAtLocation(this.view, Gravity.BOTTOM, 0, 0);

        head = (ImageView) view.findViewById(R.id.file_head);
        name = (TextView) view.findViewById(R.id.file_name);
        size = (TextView) view.findViewById(R.id.file_size);
        first = (TextView) view.findViewById(R.id.first);
        second = (TextView) view.findViewById(R.id.second);
        third = (TextView) view.findViewById(R.id.third);
        forth = (TextView) view.findViewById(R.id.forth);

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.photoValue(FIRSTINDEX);
                }
            }
        });

        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.photoValue(SECONDINDEX);
                }
            }
        });

        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.photoValue(THIRDINDEX);
                }
            }
        });

        forth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.photoValue(FORTH);
                }
            }
        });
    }

    //设置点击接口
    public void setCallBack(MultPhotoCallBack callBack) {
        this.callBack = callBack;
    }

    public TextView getFirst() {
        return first;
    }

    /**
     * Replacing a row field does not move its click listener, which stays on the inflated view. A
     * TextView set here gets no listener from this class.
     */
    public void setFirst(TextView first) {
        this.first = first;
    }

    public TextView getSecond() {
        return second;
    }

    public void setSecond(TextView second) {
        this.second = second;
    }

    public TextView getThird() {
        return third;
    }

    public void setThird(TextView third) {
        this.third = third;
    }

    public TextView getForth() {
        return forth;
    }

    public void setForth(TextView forth) {
        this.forth = forth;
    }
}
