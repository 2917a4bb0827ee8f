/*
 * Shows a horizontal, centred row of round avatar images, one per NoticeInfoImg. The number shown
 * is capped by a maximum computed once from the screen width. Child views are reused across
 * updates, and surplus children are hidden, not removed.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.NoticeInfoImg;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.UIUtils;
import com.jalmenex.project.utils.Utils;

import java.util.ArrayList;

public class ReadHeadListView extends LinearLayout {
     /**
      * Upper limit on visible avatars, set once in initView. In the layout editor it stays 0, so
      * nothing is shown.
      */
     int maxCount;
    ArrayList<NoticeInfoImg> readList;

    public ReadHeadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ReadHeadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public ReadHeadListView(Context context) {
        super(context);
        initView();
    }



    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        if (isInEditMode())
            return;
        maxCount=calculate();

    }


    public void setReadList(ArrayList<NoticeInfoImg> readList) {
        this.readList = readList;
        updateView();
    }

    /**
     * Hides every existing child, then shows the first min(size, maxCount) entries. It reuses the
     * child at the same index or appends a new image view when the row is too short. Any child
     * beyond that count stays GONE. A null list leaves all children hidden.
     */
    public void updateView() {
        int childCount = getChildCount();
        for(int i=0;i<childCount;i++){
            View child = getChildAt(i);
            child.setVisibility(View.GONE);
        }
        if (readList==null)
            return;
        int count = readList.size()>maxCount ? maxCount :readList.size();
        Context  context = getContext();
        for(int i=0;i<count;i++){
            String uri=readList.get(i).getHeadImg();
            int marginRight=(int)context.getResources().getDimension(R.dimen.DIMEN_10PX);
            int width=(int)context.getResources().getDimension(R.dimen.DIMEN_64PX);
            int height=(int)context.getResources().getDimension(R.dimen.DIMEN_64PX);
            XRoundAngleImageView childView;
            if (i>=childCount) {
                childView=new XRoundAngleImageView(context);
               childView.setRoundWidth(width/2,height/2);
                childView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(childView);
                Log.d("praise","new Image");
            }
            else {
                Log.d("praise","重复利用");
                // The cast expects every child at this index to be an XRoundAngleImageView. These
                // views are created in the branch above.
                childView=(XRoundAngleImageView)  getChildAt(i);
            }
            // Each view is reset to the default image and given fresh 64-unit square layout params
            // with a right margin before the avatar at uri is requested.
            childView.setImageResource(R.mipmap.img_worker100);
            LayoutParams layoutParams=new LayoutParams(width,height);
            layoutParams.setMargins(0,0,marginRight,0);
            childView.setLayoutParams(layoutParams);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            childView.setVisibility(VISIBLE);

            DisPlayImgHelper.displayBlendImg(context,childView,uri);


        }


    }

    //计算最多显示的数量
    private int calculate() {
        // Available width is the screen width minus one margin per possible avatar and twice the
        // outer margin. Example with width 1080, image 64, margin 10, outer 20: 1080/64 = 16, so
        // content = 1080 − 160 − 40 = 880. If dip2px returns 6, count = (880 − 6) / 64 = 13.
        int    con     = UIUtils.getScreenWidth(getContext());
        int    width   = (int)getResources().getDimension(R.dimen.DIMEN_64PX);
        int    margin  = (int)getResources().getDimension(R.dimen.DIMEN_10PX);
        int    margin2 = (int)getResources().getDimension(R.dimen.DIMEN_20PX);
        int    dp      = (int)getResources().getDimension(R.dimen.DIMEN_2PX);

        int content = con- (con / width * margin) - (margin2 * 2);

        int    size    = Utils.getInstance().dip2px(getContext(), dp);
        int    count   = (content-size) / width;
        return count;
    }

}
