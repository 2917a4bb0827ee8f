/*
 * Extends ListView with pull-up load-more and pull-down refresh callbacks, driven by touch
 * movement and scroll state. Touch handling records the press point and the vertical distance
 * moved, and onScroll records which rows are visible. When scrolling stops, onScrollStateChanged
 * combines the two to call onLoad at the end of the list or PullLoad at the top. The footer is
 * hidden by a negative padding and shown while loading, and the owner must then call loadComplete
 * or loadComplete2. The flags isZMore, isBottom and isLoading are static, so every instance shares
 * them.
 */
package com.jalmenex.project.activities.epidemic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmenex.project.R;

public class MyListViewUtils extends ListView implements AbsListView.OnScrollListener {

    private View bottomview;  //底部加载条
    private int bottomHeight;



    private int firstVisible,lassVisible,totaItemCounts;
    private int moveY,Yload,Yload2,diffY;
    public static boolean isZMore=true;  //判断是不是已满一屏最后一条完全显示


    public static boolean isBottom =false;
    private int headHeight;
    /**
     * Stops a second load from starting while one is in progress; only loadComplete and
     * loadComplete2 clear it.
     */
    public static volatile boolean isLoading;
    private LoadListener loadListener;
    private TextView headtxt,headtime;
    private ProgressBar progressBar;
    private boolean isGroupTouchEvent=true;
    private CharSequence loadingText;


    /**
     * 自定义ListView
     * 实现了监听滑动状态
     * 实现onTouchEvent()，监听滑动,当滑动到最顶端实现下拉加载更多
     *
     * @param context
     */
    public MyListViewUtils(Context context) {
        super(context);
        Init(context);
    }

    public MyListViewUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public MyListViewUtils(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        bottomview = LinearLayout.inflate(context, R.layout.bottom, null);
        bottomview.measure(0, 0);
        bottomHeight = bottomview.getMeasuredHeight();
        loadingText = ((TextView)bottomview.findViewById(R.id.txt)).getText();
        // Shifting the footer up by its own measured height hides it while keeping it in the list.
        // For a footer measured at 60 px, a top padding of -60 collapses it.
        bottomview.setPadding(0, -bottomHeight, 0, 0);
        addFooterView(bottomview, null, true);
        setOnScrollListener(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                int Y=(int) ev.getY();
                //上拉时由自身处理滑动，否则交还给父容器
                if(MyListViewUtils.isZMore&&!MyListViewUtils.isBottom&&
                        Yload>=Y
                ){
                    // The list keeps the gesture while the finger has not moved below the press
                    // point, isZMore is set and isBottom is clear. Otherwise the parent may take
                    // the gesture, for example to scroll an outer container.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else  {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                super.onInterceptTouchEvent(ev);
                // This press position is what the move branch compares against. Until the first
                // move decides, the parent is kept from intercepting.
                Yload=(int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Yload2 = (int) event.getY();
                Log.i("TGA", "onTouchEvent---- ACTION_DOWN"+ Yload2);
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) event.getY();
                // Positive when the finger moved up and negative when it moved down: pressed at
                // 500 and moved to 300 gives 200, an upward swipe.
                diffY = Yload2 - moveY;
                Log.i("TGA", "onTouchEvent---- ACTION_MOVE"+ moveY);
                break;
            case MotionEvent.ACTION_UP:
                Log.i("TGA", "onTouchEvent---- ACTION_UP"+ (int) event.getY());
                break;

        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lassVisible equals the total only when the last row is on screen. Together with an idle
        // state and an upward swipe, this starts a load.
        if (totaItemCounts == lassVisible && scrollState == SCROLL_STATE_IDLE&& diffY>0) { //判断是否为最后条目并停止滑动时加载更多
            if (!isLoading) {
                //进入底部后layout变为可见并显示加载中
                isLoading = true;
                bottomview.setVisibility(VISIBLE);
                bottomview.setPadding(0, 0, 0, 0);
                bottomview.findViewById(R.id.progress).setVisibility(VISIBLE);
                ((TextView)bottomview.findViewById(R.id.txt)).setText(loadingText);
                if (loadListener != null) {
                    loadListener.onLoad(this);
                }
            }
        }

        //滑到整个界面顶部了
        Log.i("TGA", "firstVisible----"+firstVisible);
        Log.i("TGA", "状态？"+(firstVisible==0));
        // At the top row, with the list idle after a downward swipe, the refresh callback runs and
        // the parent may intercept touches again.
        if(firstVisible==0&&scrollState == SCROLL_STATE_IDLE&& diffY<0){
            //执行滑动刷新操作
            if (loadListener != null) {
                loadListener.PullLoad(this);
            }
            isGroupTouchEvent=true;

            getParent().requestDisallowInterceptTouchEvent(false);
        }else {
            isGroupTouchEvent=false;
        }
    }

    //加载完成，显示没有更多数据
    public void loadComplete2() {
        isLoading = false;
        bottomview.setPadding(0, 0, 0, 0);
        bottomview.findViewById(R.id.progress).setVisibility(GONE);
        ((TextView)bottomview.findViewById(R.id.txt)).setText("暂无更多数据");
        bottomview.setVisibility(VISIBLE);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible=firstVisibleItem;//第一个条目的索引值
        // One past the index of the last visible row. A first row of 10 with 5 visible gives 15,
        // which matches a total of 15 once the end is reached.
        lassVisible=firstVisibleItem+visibleItemCount;  //最后一条条目的索引值
        totaItemCounts=totalItemCount; //总条目数
    }

    //加载完成
    public void loadComplete() {
        isLoading = false;
        // Reverses what starting a load did: the hiding padding is restored and the footer is
        // hidden.
        bottomview.setPadding(0, -bottomHeight, 0, 0);
        bottomview.setVisibility(GONE);
    }

    //设置加载监听
    public void setInteface(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    //加载监听接口
    public interface LoadListener {
        void onLoad(MyListViewUtils listView);     //上拉
        void PullLoad(MyListViewUtils listView);  //下拉
    }

    /**
     * An AT_MOST height spec with a very large size lets the list measure every row, so it can sit
     * inside another scrolling container and show all items.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算高度即可显示所有条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
