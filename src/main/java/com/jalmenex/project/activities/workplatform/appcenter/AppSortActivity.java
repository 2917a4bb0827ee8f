/*
 * Shows the signed-in user's app modules for the current project as a list that can be reordered
 * by dragging or have rows deleted, and saves that order. On create it reads a JSON file that
 * holds one entry per user and project pair. It takes the entry that matches this user and project
 * as the displayed list and binds it to a slide-and-drag list view. A long press records the
 * module being moved, and the drop that follows rebuilds the order and replaces this pair's entry
 * in saveList. The save button writes all of saveList back to the file, broadcasts it and returns
 * it as the activity result.
 */
package com.jalmenex.project.activities.workplatform.appcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.SortAppBean;
import com.jalmenex.project.bean.YyzxChildrenLissBean;
import com.jalmenex.project.bean.YyzxListBean;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.sortDragView.DragListView;
import com.jalmenex.project.view.sortDragView.Menu;
import com.jalmenex.project.view.sortDragView.MenuItem;
import com.jalmenex.project.view.sortDragView.SlideAndDragListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves as the listener for every slide, drag, click, menu, delete and scroll
 * callback of the list view, so all of them share mAppList, saveList and moveBean.
 */
public class AppSortActivity extends BaseActivity implements SlideAndDragListView.OnListItemLongClickListener,
        DragListView.OnDragListener, SlideAndDragListView.OnSlideListener, SlideAndDragListView.OnListItemClickListener,
        SlideAndDragListView.OnMenuItemClickListener, SlideAndDragListView.OnItemDeleteListener,
        SlideAndDragListView.OnListScrollListener {

    private static final String TAG = AppSortActivity.class.getSimpleName();
    private SlideAndDragListView mListView;
    private ArrayList<SortAppBean> mAppList;
    private Menu mMenu;
    private TitleBarUtils titleBarUtils;
    /**
     * Set on long press and read by sortSaveList when the drag ends; a drop with no earlier long
     * press would find this field null.
     */
    private SortAppBean moveBean;
    private Gson gson = new Gson();
    /**
     * Holds the saved orders for every user and project read from role.txt, not only the current
     * pair, so that saving the whole list keeps the other pairs' entries.
     */
    private List<YyzxChildrenLissBean> saveList;
    private FileUtils fileUtils;
    private String userId;
    private String projId;
    /**
     * Adapter over mAppList. It reads the field on each call, so reassigning mAppList in
     * getRoleDatas is picked up on the next refresh.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return mAppList == null ? 0 : mAppList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAppList.size() > 0 ? mAppList.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a new row is inflated and its child views cached in its tag,
            // and a recycled row reads them back from the tag.
            CustomViewHolder customViewHolder = null;
            if (convertView == null) {
                customViewHolder = new CustomViewHolder();
                convertView = LayoutInflater.from(AppSortActivity.this).inflate(R.layout.item_custom, null);
                customViewHolder.appIcon = (ImageView) convertView.findViewById(R.id.sort_img);
                customViewHolder.appTitle = (TextView) convertView.findViewById(R.id.sort_title);
                customViewHolder.appContent = (TextView) convertView.findViewById(R.id.sort_content);
                customViewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_item_edit);
                convertView.setTag(customViewHolder);
            } else {
                customViewHolder = (CustomViewHolder) convertView.getTag();
            }
            String moduleSimpleName = mAppList.get(position).getModuleSimpleName();
            // The first five positions get a light grey background and all later rows get none.
            // Clearing the background here matters because a recycled row may still carry the grey
            // from an earlier position.
            if (position < 5) {
                customViewHolder.layout.setBackgroundColor(Color.parseColor("#FFEFEFEF"));
            } else {
                customViewHolder.layout.setBackground(null);
            }
            // Only the listed simple names set the icon and texts. Any other name shows an empty
            // row, because a reused view is cleared first.
            customViewHolder.appIcon.setBackground(null);
            customViewHolder.appTitle.setText("");
            customViewHolder.appContent.setText("");
            if (!TextUtils.isEmpty(moduleSimpleName)) {
                if ("worker_register".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.btn_register_s);
                    customViewHolder.appTitle.setText("劳工登记");
                    customViewHolder.appContent.setText("劳务人员信息录入");
                } else if ("worker_info".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.icon_lic);
                    customViewHolder.appTitle.setText("劳工信息");
                    customViewHolder.appContent.setText("劳务人员信息管理");
                } else if ("worker_salary".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.yyzx_lggz);
                    customViewHolder.appTitle.setText("劳工工资");
                    customViewHolder.appContent.setText("劳务人员工资确认");
                } else if ("view_monitor".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.btn_video_s);
                    customViewHolder.appTitle.setText("视频监控");
                    customViewHolder.appContent.setText("视频监控");
                } else if ("sub_prj_manager".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.yyzx_fbgl);
                    customViewHolder.appTitle.setText("专业分包");
                    customViewHolder.appContent.setText("专业分包");
                } else if ("attend_statistics".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.btn_attendance_s);
                    customViewHolder.appTitle.setText("考勤统计");
                    customViewHolder.appContent.setText("劳务人员考勤统计");
                } else if ("leave_account".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.yyzx_lcjs);
                    customViewHolder.appTitle.setText("离场结算");
                    customViewHolder.appContent.setText("劳务人员离场结算");
                } else if ("worker_censor".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.yyzx_lgsh);
                    customViewHolder.appTitle.setText("劳务审核");
                    customViewHolder.appContent.setText("劳务人员信息确认");
                } else if ("worker_board".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.btn_tv_s);
                    customViewHolder.appTitle.setText("劳务看板");
                    customViewHolder.appContent.setText("劳务看板");
                } else if ("swqz".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.btn_visa_s);
                    customViewHolder.appTitle.setText("商务签证");
                    customViewHolder.appContent.setText("商务签证");
                } else if ("safety_check".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.btn_security_s);
                    customViewHolder.appTitle.setText("安全检查");
                    customViewHolder.appContent.setText("布置安全检查任务，确保项目安全");
                } else if ("temp_salary".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.btn_temporary_wages_s);
                    customViewHolder.appTitle.setText("临时工资");
                    customViewHolder.appContent.setText("临时工资");
                } else if ("device_manage".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.yyzx_sbgl_f);
                    customViewHolder.appTitle.setText("设备管理");
                    customViewHolder.appContent.setText("管理和绑定考勤设备");
                } else if ("org_unit_builder".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.yyzx_cjdw);
                    customViewHolder.appTitle.setText("参建单位");
                    customViewHolder.appContent.setText("管理项目参建单位");
                } else if ("temperature_check".equals(moduleSimpleName)) {
                    customViewHolder.appIcon.setBackgroundResource(R.mipmap.btn_yqcw_s);
                    customViewHolder.appTitle.setText("人员健康");
                    customViewHolder.appContent.setText("泥蜂疫情测温，助力施工防控");
                }
            }
            return convertView;
        }

        class CustomViewHolder {
            ImageView appIcon;
            TextView appTitle;
            TextView appContent;
            RelativeLayout layout;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_sort);
        // The order of these calls matters: getRoleDatas must replace mAppList before
        // initUiAndListener hands that list to the drag listener, and initMenu must build mMenu
        // before it is set on the list.
        init();
        initTitle();
        getRoleDatas();
        initMenu();
        initUiAndListener();
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        // Both lists start empty, so a missing or unmatched saved file still leaves a valid, empty
        // list to show and save.
        if (saveList == null) {
            saveList = new ArrayList<>();
        }
        if (mAppList == null) {
            mAppList = new ArrayList<>();
        }
        fileUtils = FileUtils.getInstance();
        userId = SesSharedReferences.getUserId(this);
        // Appending an empty string turns the id into a String, so equals can compare it with the
        // string project ids stored in saveList.
        projId = SesSharedReferences.getPid(this) + "";
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        titleBarUtils.setMiddleTitleText("应用中心");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setRightText("保存");
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is written and the broadcast sent only when there is at least one saved
                // entry, so an unchanged, empty list never overwrites role.txt.
                if (saveList != null && saveList.size() > 0) {
                    Map<String, List<YyzxChildrenLissBean>> map = new HashMap<>();
                    map.put("result", saveList);
                    // The JSON is wrapped under the key "result", the same shape getRoleDatas
                    // parses back through YyzxListBean.getResult.
                    fileUtils.writeSortDate2SDCard(gson.toJson(map), "role.txt");
                    Intent intent = new Intent();
                    intent.putExtra("sort_info", (Serializable) saveList);
                    intent.setAction("save_sort_app");
                    sendBroadcast(intent);
                }
                //保存的监听，这里返回板块顺序
                Intent data = new Intent();
                data.putExtra("sort_info", (Serializable) saveList);
                setResult(100, data);
                finish();
            }
        });
    }

    private void getRoleDatas() {
        // If Gson yields null for what was read, the bean check below fails and both lists keep
        // the empty values from init.
        String roleInfo = fileUtils.readSortDateFromSDCard("role.txt");
        YyzxListBean yyzxListBean = gson.fromJson(roleInfo, YyzxListBean.class);
        if (yyzxListBean != null) {
            saveList = yyzxListBean.getResult();
            if (saveList != null && saveList.size() > 0) {
                for (YyzxChildrenLissBean resultMap : saveList) {
                    if (resultMap != null) {
                        String local_projId = resultMap.getProjId();
                        String local_userId = resultMap.getUserId();
                        // Only the entry whose project id and user id both match becomes the
                        // displayed list. If several entries match, the last one in file order
                        // wins, because the loop does not stop early.
                        if (projId.equals(local_projId) && userId.equals(local_userId)) {
                            mAppList = resultMap.getResult();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化滑动菜单项
     */
    public void initMenu() {
        // The two boolean arguments are passed to the list library's Menu constructor, and the
        // four items added below become its slide buttons.
        mMenu = new Menu(true, true);
        // The first button is twice the base dimension wide. The third is that dimension plus 30
        // pixels, and the third and fourth are given direction -1.
        MenuItem mItem = new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.DIMEN_100PX) * 2)
                .setBackground(null).setText("One").setTextColor(Color.GRAY).setTextSize(14).build();
        mMenu.addItem(mItem);

        mItem = new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.DIMEN_100PX)).setBackground(null)
                .setText("Two").setTextColor(Color.BLACK).setTextSize(14).build();
        mMenu.addItem(mItem);

        mItem = new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.DIMEN_100PX) + 30)
                .setBackground(null).setText("Three").setDirection(-1).setTextColor(Color.BLACK).setTextSize(14).build();
        mMenu.addItem(mItem);

        mItem = new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.DIMEN_100PX))
                .setBackground(null).setDirection(-1).setIcon(null).build();
        mMenu.addItem(mItem);
    }

    public void initUiAndListener() {
        mListView = (SlideAndDragListView) findViewById(R.id.app_sort_center);
        mListView.setMenu(mMenu);
        mListView.setAdapter(mAdapter);
        mListView.setOnListItemLongClickListener(this);
        // Passes the list object loaded by getRoleDatas, which is why that method has to run
        // before this one.
        mListView.setOnDragListener(this, mAppList);
        mListView.setOnListItemClickListener(this);
        mListView.setOnSlideListener(this);
        mListView.setOnMenuItemClickListener(this);
        mListView.setOnItemDeleteListener(this);
        mListView.setOnListScrollListener(this);
    }

    @Override
    public void onListItemLongClick(View view, int position) {
        Log.i(TAG, "onListItemLongClick   " + position);
        // Looked up without subtracting header views, unlike onItemDelete, so the index is taken
        // to match mAppList directly.
        moveBean = mAppList.get(position);
    }

    @Override
    public void onDragViewStart(int position) {
        Log.i(TAG, "onDragViewStart   " + position);
    }

    @Override
    public void onDragViewMoving(int position) {
        Log.i("sortdemo", "onDragViewMoving   " + position);
    }

    //只存储一个新顺序保存的数据，每位用户有一个专业存储该项目各功能模块的顺序。
    @Override
    public void onDragViewDown(int position) {
        Log.i(TAG, "onDragViewDown   " + position);
        // saveList can be null here if the parsed file held a bean with no result list.
        if (saveList == null) {
            saveList = new ArrayList<>();
        }
        ArrayList<SortAppBean> keyList = sortSaveList(position);
        // When saved entries exist, the old entry for this project and user is dropped and the new
        // one is put at index 0. The other pairs' entries stay in their order behind it.
        if (saveList.size() > 0) {
            for (YyzxChildrenLissBean resultSaveMap : saveList) {
                //按项目和用户区分
                String old_projId = resultSaveMap.getProjId();
                String old_userId = resultSaveMap.getUserId();
                if (projId.equals(old_projId) && userId.equals(old_userId)) {
                    // Removing from the list while iterating over it is only allowed because the
                    // break leaves the loop at once, before the iterator advances again.
                    saveList.remove(resultSaveMap);
                    break;
                }
            }
            YyzxChildrenLissBean resultMap = new YyzxChildrenLissBean();
            resultMap.setUserId(userId);
            resultMap.setProjId(projId);
            resultMap.setResult(keyList);
            saveList.add(0, resultMap);
        } else {
            YyzxChildrenLissBean resultMap = new YyzxChildrenLissBean();
            resultMap.setUserId(userId);
            resultMap.setProjId(projId);
            resultMap.setResult(keyList);
            saveList.add(resultMap);
        }
    }

    @Override
    public void onSlideOpen(View view, View parentView, int position, int direction) {
        Log.i(TAG, "onSlideOpen   " + position);
    }

    @Override
    public void onSlideClose(View view, View parentView, int position, int direction) {
        Log.i(TAG, "onSlideClose   " + position);
    }

    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        Log.i(TAG, "onMenuItemClick   " + itemPosition + "   " + buttonPosition + "   " + direction);
        // Direction -1 maps button 0 to 1 and button 1 to 2, and direction 1 maps button 1 to 1.
        // Every other combination returns 0, including direction -1 with any other button, which
        // falls through to the direction 1 check and then breaks.
        switch (direction) {
            case -1:
                switch (buttonPosition) {
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                }

            case 1:
                if (buttonPosition == 1) {
                    return 1;
                }
                break;
        }
        return 0;
    }

    @Override
    public void onItemDelete(View view, int position) {
        // The list position counts header views, so the header count is subtracted to get the
        // index into mAppList.
        mAppList.remove(position - mListView.getHeaderViewsCount());
        mAdapter.notifyDataSetChanged();
        if (saveList != null) {
            for (YyzxChildrenLissBean resultSaveMap : saveList) {
                if (resultSaveMap != null && projId.equals(resultSaveMap.getProjId())
                        && userId.equals(resultSaveMap.getUserId())) {
                    // Only the matching in-memory entry is updated. Nothing reaches role.txt until
                    // the save button is pressed.
                    resultSaveMap.setResult(mAppList);
                }
            }
        }
    }

    /**
     * 重新编号各模块，并把拖动的模块放到新位置
     *
     * @param position 拖动结束的位置
     * @return 排序后的模块列表
     */
    private ArrayList<SortAppBean> sortSaveList(int position) {
        int modifyModuleSum = mAppList.size();
        ArrayList<SortAppBean> keyList = new ArrayList<>();

        // Each module's sort value is set to its one-based index in the current mAppList, in
        // place, before it is copied into keyList.
        for (int i = 0; i < modifyModuleSum; i++) {
            SortAppBean oldList = mAppList.get(i);
            oldList.setSort(i + 1);
            // The module is matched to moveBean by simple name, and the match is inserted at the
            // drop position instead of appended. Example: mAppList [A,B,C], moveBean B, position
            // 0. A is appended to give [A], B is inserted at 0 to give [B,A], C is appended to
            // give [B,A,C], and the sort values stay A=1, B=2, C=3.
            if (mAppList.get(i).getModuleSimpleName().equals(moveBean.getModuleSimpleName())) {
                keyList.add(position, oldList);
            } else {
                keyList.add(mAppList.get(i));
            }
        }
        return keyList;
    }

    /**
     * A click on a row has no effect; only long press, drag, slide menu and delete change the
     * list.
     */
    @Override
    public void onListItemClick(View v, int position) {
    }

    /**
     * The scroll callbacks are required by OnListScrollListener but do nothing here.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
