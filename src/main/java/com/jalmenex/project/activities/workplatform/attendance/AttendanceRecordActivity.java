/*
 * Shows attendance records for members of the current project. On create it builds a list whose
 * header holds a member count and a horizontal member strip, then requests the project's members.
 * The one Handler receives both the member reply and the attendance reply, and tells them apart by
 * the isMember and isAttend flags set just before each request. When members arrive, the first
 * member's records are requested with "1" as the day and the strip is filled; tapping a member
 * requests that member's records with an empty day. Each attendance reply replaces the whole shown
 * list rather than adding to it.
 */
package com.jalmenex.project.activities.workplatform.attendance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.AttendanceRecordAdapter;
import com.jalmenex.project.adapter.ContactsScrollViewAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.AttendListResultBean;
import com.jalmenex.project.bean.AttendListResultInfo;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.TaskMembersResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AttendDao;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.MyHorizontalScrollView;

import java.util.ArrayList;

/**
 * 考勤记录
 */
public class AttendanceRecordActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils; //标题栏
    private AttendanceRecordAdapter attendanceAdapter; //列表适配器
    private ArrayList<ProjectMemberInfo> memberList; //项目人员列表
    private PullToRefreshListView totalAttendanceListView;
    /**
     * isMember marks a pending member request and isAttend a pending attendance request; the
     * handler tests isMember first, so one message is handled as only one of the two.
     */
    private boolean isMember,isAttend = false;
    private Gson gson = new Gson();
    private ProjectDao projectDao; //项目接口
    private AttendDao attendDao;
    private DialogProgress progress; //进度条
    private ArrayList<AttendListResultInfo> attendList;
    /**
     * Page number sent with each attendance request; a tap on a member sets it back to 1 before
     * requesting.
     */
    private int currentPage = 1; //分页默认值
    private MyHorizontalScrollView contactsScrollView;
    private TextView num;
    private ContactsScrollViewAdapter adapter;
    /**
     * Cleared once the records held reach the total count reported by the server.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_record);

        // Order matters: init creates the DAOs and lists, and initView creates the progress dialog
        // that getMembers shows straight away.
        init();
        initTitle();
        initView();
        getMembers(); //获取项目人员
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        memberList = new ArrayList<>();
        attendList = new ArrayList<>();
        projectDao = ProjectDao.getInstance();
        attendDao = AttendDao.getInstance();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("考勤记录");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取项目成员
     */
    private void getMembers(){
        // Set before the request so the handler parses the next reply as a member list.
        isMember = true;
        progress.show();
        // Asks for page "1" with size "999" so the strip can get all members in one reply, which
        // is parsed in handler.
        projectDao.getMembers(this, SesSharedReferences.getPid(this),"1","999",handler,progress);
    }

    /**
     * 根据人员ID获取人员考勤记录
     * @param day
     * @param userId
     */
    private void getAllAttends(String day,String userId){
        // Offline, a toast is shown and isAttend is left unset, so no request goes out.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        isAttend = true;
        // Sends day, project id, user id, two empty strings, the current page and a page size of
        // "20", along with the same progress dialog.
        attendDao.getAttendList(this,day+"",SesSharedReferences.getPid(this)+"",userId+"","","",currentPage+"","20",handler,progress);
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        totalAttendanceListView = (PullToRefreshListView) findViewById(R.id.total_attendance_listview);
        // Pull refresh and pull load are both off, so the list changes only through the first
        // member load and member taps.
        totalAttendanceListView.setPullRefreshEnabled(false);
        totalAttendanceListView.setPullLoadEnabled(false);
        //添加头部
        View headView = LayoutInflater.from(this).inflate(R.layout.attend_head,null);
        num = (TextView) headView.findViewById(R.id.member);
        contactsScrollView = (MyHorizontalScrollView) headView.findViewById(R.id.contacts_number);
        // The header is added before setAdapter, which older ListView versions require.
        totalAttendanceListView.getRefreshableView().addHeaderView(headView);
        attendanceAdapter = new AttendanceRecordAdapter(this);
        totalAttendanceListView.getRefreshableView().setAdapter(attendanceAdapter);
        // The adapter is given the attendList instance; later replies clear and refill that same
        // list.
        attendanceAdapter.setData(attendList);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only messages with what 500 are handled; any other message just returns false.
            if (msg.what == 500) {
                progress.dismiss();
                if (isMember){
                    isMember = false;
                    TaskMembersResultBean bean = gson.fromJson((String) msg.obj, TaskMembersResultBean.class);
                    // A null bean or a retCode other than retCode_ok leaves the member list and
                    // the strip unchanged.
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        // Replaces the empty list from init; display and the tap handler read this
                        // new list.
                        memberList = bean.getResult().getList();
                        //默认加载第一个人员记录
                        if (!memberList.isEmpty()) {
                            // Example: with members A and B, A's records load first, with "1" as
                            // the day, while the strip shows both.
                            getAllAttends("1",memberList.get(0).getUserId()+"");
                        }
                        // Runs even when the list is empty, so the header then reads 项目成员(0).
                        display();
                    }
                }else if (isAttend){
                    isAttend = false;
                    // Both refresh indicators are finished whatever the reply holds.
                    totalAttendanceListView.onPullUpRefreshComplete();
                    totalAttendanceListView.onPullDownRefreshComplete();
                    AttendListResultBean bean = gson.fromJson((String) msg.obj, AttendListResultBean.class);
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        if (bean.getResult().getCount()!= 0){
                            ArrayList<AttendListResultInfo> currentList = bean.getResult().getList();
                            // Each reply replaces the list: with 20 records shown and a reply
                            // holding 5, the list then holds 5.
                            if (attendList.size()>0){
                                attendList.clear();
                            }
                            attendList.addAll(currentList);
                            LogUtils.e("拉取的数据："+attendList.size());
                            // Example: a count of 25 with 20 held leaves isMore true; a count of
                            // 20 with 20 held sets it false.
                            if (attendList.size() >= bean.getResult().getCount() ){
                                isMore = false;
                            }
                            attendanceAdapter.setData(attendList);
                        }else {
                            CommonUtilsKt.showShortToast(AttendanceRecordActivity.this, "暂无打卡记录");
                            if (attendList!=null && attendList.size()>0){
                                attendList.clear();
                                attendanceAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            return false;
        }
    });
    /**
     * Builds the strip adapter from memberList, sets a tap handler that resets the page and
     * requests the tapped member's records with an empty day, and shows the member count in the
     * header.
     */
    private void display() {
        adapter=new ContactsScrollViewAdapter(this,memberList);
        contactsScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                currentPage = 1;
                // position indexes memberList, the same list the strip adapter was built from.
                getAllAttends("",memberList.get(position).getUserId()+"");
            }
        });
        contactsScrollView.initDatas(adapter);
        num.setText("项目成员("+memberList.size()+")");
    }
}
