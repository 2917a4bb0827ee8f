/*
 * Shows the current project's members as a searchable list with a letter index. Tapping a member
 * who has a user id opens the approval screen, carrying that member and the procInstId from the
 * launching Intent. onCreate prepares the lists and sorter, reads the intent, builds the title,
 * views and adapter, and only then starts the network request. The reply comes back as a what-500
 * message, and its JSON is turned into sorted rows. sourceDateList keeps every row while
 * shownDateList keeps the rows on screen, so positions from search results and row taps stay
 * aligned. The adapter's callback instead hands the chosen member back to the caller as an
 * activity result.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonSelectSortAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.TaskMembersResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.DelContactsCallBack;
import com.jalmenex.project.utils.CharacterParser;
import com.jalmenex.project.utils.LetterCompare;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.XSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @des 选择接收人
 */
public class SelectDelivermanActvity extends BaseActivity implements View.OnClickListener{

    private XClearEditText search;
    private TextView mDialogText;
    private XSideBar indexBar;
    private ListView sortListView;

    /**
     * Raw member list from the server reply. It starts empty from getPreData and is replaced by
     * the handler on a successful reply.
     */
    private List<ProjectMemberInfo> checkList;
    private TitleBarUtils titleBarUtils;
    /**
     * Full sorted row list built by filledData. shownDateList is either this same list or a
     * filtered copy, and it is what row taps index into.
     */
    private List<ProjectMemberInfo> sourceDateList;
    private List<ProjectMemberInfo> shownDateList;
    private CommonSelectSortAdapter adapter;
    private DialogProgress progress;
    private Gson gson = new Gson();
    private String procInstId;
    //根据汉字转换为拼音的类
    private CharacterParser characterParser;
    //根据拼音来排列ListView里面的数据类
    private LetterCompare pinyinComparator;
    private ProjectDao projectDao;

    /**
     * Handles the reply to getMembers. Returning false lets the Handler's own handleMessage run
     * after this callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    // The progress dialog is dismissed before parsing, so it closes even when the
                    // reply is not ok.
                    progress.dismiss();
                    TaskMembersResultBean taskMembersResultBean = gson.fromJson((String) msg.obj, TaskMembersResultBean.class);
                    if (taskMembersResultBean != null && taskMembersResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        checkList = taskMembersResultBean.getResult().getList();
                        // An empty member list leaves the previous, initially empty, rows on
                        // screen.
                        if (checkList.size() > 0) {
                            sourceDateList = filledData(checkList);
                            Collections.sort(sourceDateList, pinyinComparator);
                            // Any earlier search filter is dropped here, so taps line up with the
                            // freshly loaded full list.
                            shownDateList = sourceDateList;
                            adapter.updateListView(sourceDateList);
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. init creates the lists and sorter that initView's adapter uses, and
        // initView creates the progress dialog that initData shows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_charge_man);
        init();
        getPreData();
        initTitle();
        initView();
        initData();
    }


    private void getPreData(){
        if(checkList==null){
            checkList = new ArrayList<>();
        }
        // procInstId is only forwarded to the approval screen. A missing extra leaves it null.
        procInstId = getIntent().getStringExtra("procInstId");
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        if(sourceDateList==null){
            sourceDateList = new ArrayList<>();
        }
        // Both references point at one list until a filter runs.
        shownDateList = sourceDateList;
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new LetterCompare();
        projectDao = ProjectDao.getInstance();
    }

    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())){
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        // The reply is delivered to handler, and the progress dialog is passed along with the
        // request.
        projectDao.getMembers(this, SesSharedReferences.getPid(this),"1","999",handler,progress);
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("联系人");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        if(progress==null){
            progress = new DialogProgress(this,R.style.DialogTheme);
        }

        search = (XClearEditText) findViewById(R.id.filter_edit);
        mDialogText = (TextView) findViewById(R.id.dialog);
        indexBar = (XSideBar) findViewById(R.id.sideBar);
        indexBar.setTextView(mDialogText);
        //设置右侧触摸监听
        sortListView = (ListView) findViewById(R.id.contact);
        //该字母首次出现的位置
        indexBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched index letter is used. The list jumps to
                // the adapter's first row for that letter, and stays put when the adapter returns
                // -1.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        // 根据搜索框变化监听
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every text change re-filters the full list from scratch rather than narrowing
                // the previous result.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The adapter's callback path returns the first member of the given list to the caller as
        // the charge extra with RESULT_OK. A member without a user id is refused with a toast and
        // the screen stays open.
        adapter = new CommonSelectSortAdapter(getApplicationContext(), sourceDateList, new DelContactsCallBack() {
            @Override
            public void getAddContacts(List<ProjectMemberInfo> list) {
                String id = list.get(0).getUserId();
                if(id==null||TextUtils.isEmpty(id)||"".equals(id)){
                    CommonUtilsKt.showShortToast(SelectDelivermanActvity.this,"该用户未激活");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("charge", list.get(0));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read from the list currently shown by position. Members without a userId are
                // refused; otherwise the approval screen opens with type 3, the member's name and
                // id, and the procInstId passed in.
                String userId = shownDateList.get(position).getUserId();
                if (userId == null || TextUtils.isEmpty(userId) || "".equals(userId)) {
                    CommonUtilsKt.showShortToast(SelectDelivermanActvity.this, "该用户未激活");
                    return;
                }
                Intent intent = new Intent(SelectDelivermanActvity.this, ExamineAgreeRefuseActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("name",shownDateList.get(position).getName());
                intent.putExtra("id",shownDateList.get(position).getUserId());
                intent.putExtra("procInstId", procInstId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 为listview填充数据
     * @param date
     * @return
     */
    private List<ProjectMemberInfo> filledData(List<ProjectMemberInfo> date){
        // Builds fresh row objects copying name, ids, avatar, mobile and position, with check
        // cleared, so the server objects are left untouched.
        List<ProjectMemberInfo> mSortList = new ArrayList<>();
        for(int i=0; i<date.size(); i++){
            ProjectMemberInfo sortModel = new ProjectMemberInfo();
            sortModel.setName(date.get(i).getName());
            sortModel.setCheck(false);
            sortModel.setUserId(date.get(i).getUserId());
            sortModel.setId(date.get(i).getId());
            sortModel.setHeadImg(date.get(i).getHeadImg());
            sortModel.setMobile(date.get(i).getMobile());
            sortModel.setPosition(date.get(i).getPosition());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getName());

            // The sort letter is the upper-cased first character of getSelling's result. For
            // example, a result starting with "z" gives "Z". A first character outside A–Z, or an
            // empty or null result, gives "#".
            if(pinyin!=null&&pinyin.length()>0) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetter(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetter("#");
                }
            }else {
                sortModel.setSortLetter("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * @param filterStr
     */
    private void filterData(String filterStr){
        List<ProjectMemberInfo> filterDateList = new ArrayList<ProjectMemberInfo>();

        // With an empty filter, filterDateList becomes sourceDateList itself, so the sort below
        // reorders the full list in place.
        if(TextUtils.isEmpty(filterStr)){
            filterDateList = sourceDateList;
        }else{
            filterDateList.clear();
            for(ProjectMemberInfo sortModel : sourceDateList){
                String name = sortModel.getName();
                String mobile = sortModel.getMobile();
                // A member matches when the name contains the text or the name's getSelling result
                // starts with it. Failing that, the mobile is tested the same way. For example,
                // typing "13" keeps anyone whose mobile contains "13".
                if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
                    filterDateList.add(sortModel);
                }else if(mobile.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(mobile).startsWith(filterStr.toString())){
                    filterDateList.add(sortModel);
                }
            }
        }

        // Sorting after filtering keeps matches in letter order. shownDateList is updated before
        // the adapter so later taps read the same list that is displayed.
        Collections.sort(filterDateList, pinyinComparator);
        shownDateList = filterDateList;
        adapter.updateListView(filterDateList);
    }
}
