/*
 * Lets the user pick copy recipients from the project's members and returns the choice to the
 * caller. initData requests the members, and the handler turns them into sorted copies with
 * filledData: members whose mobile matches the caller's "check_list" are pre-checked, and each
 * gets an index letter. A side bar jumps to a letter, and the search box filters by name, phone or
 * pinyin prefix, with shownList tracking the rows on screen. The adapter's callback updates a
 * "selected" count bar. On confirm, add_sure returns the joined ids and names, the current user's
 * name and the checked list with RESULT_OK.
 */
package com.jalmenex.project.activities.workplatform.examine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonCopyAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.bean.TaskMembersResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.AddContactsCallBack;
import com.jalmenex.project.utils.CharacterParser;
import com.jalmenex.project.utils.LetterCompare;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.XSideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCopymanActvity extends BaseActivity implements View.OnClickListener{
    private TitleBarUtils titleBarUtils;
    private ListView sortListView;
    private XSideBar indexBar;
    private TextView mDialogText;
    private CommonCopyAdapter adapter;
    private XClearEditText search;
    /**
     * Full sorted member list. The adapter is built with it while it is still empty, and the
     * handler later replaces it.
     */
    private List<ProjectMemberInfo> sourceDateList;
    /**
     * The list currently on screen; it stays null until the first load or filter, and item clicks
     * index into it so positions match the filtered rows.
     */
    private List<ProjectMemberInfo> shownList;
    private CharacterParser characterParser;
    private LetterCompare pinyinComparator;
    private Gson gson = new Gson();
    private ProjectDao projectDao;
    /**
     * Filled only in getCopyManIdName on confirm and returned as strings.
     */
    private StringBuffer copyId = null;
    private StringBuffer copyName = null;
    /**
     * Set in filledData to the name of the member whose mobile equals the stored user phone; it
     * stays null if none matches.
     */
    private String userName;
    private DialogProgress progress;
    /**
     * First holds the server's member list, then the adapter callback's current selection, and
     * finally adapter.getCheckList on confirm.
     */
    private List<ProjectMemberInfo> checkList;
    /**
     * Selection passed in by the caller; getPreData replaces the empty list with the extra, which
     * is null if the extra is absent, so every use checks for null.
     */
    private List<ProjectMemberInfo> preCheckList;
    private  TextView addSure;
    private RelativeLayout addContacts;
    private TextView contactsNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_copyman_actvity);
        init();
        // getPreData must run before initView, because the adapter and the initial count bar read
        // preCheckList.
        getPreData();
        initTitle();
        initView();
        initData();
    }

    private void init() {
        titleBarUtils=new TitleBarUtils(this);
        if(sourceDateList==null){
            sourceDateList=new ArrayList<>();
        }
        characterParser=CharacterParser.getInstance();
        pinyinComparator=new LetterCompare();
        projectDao=ProjectDao.getInstance();
        copyId=new StringBuffer();
        copyName=new StringBuffer();
        checkList = new ArrayList<>();
        preCheckList = new ArrayList<>();
    }

    private void getPreData() {
        Intent intent = getIntent();
        preCheckList = (List<ProjectMemberInfo>) intent.getSerializableExtra("check_list");
    }

    private void initData() {
        if (!Utils.getInstance().isNetworkAvailable(this.getApplicationContext())) {
            CommonUtilsKt.showShortToast(this.getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        // The result arrives on handler; progress is shown here and dismissed when message 500 is
        // handled.
        projectDao.getMembers(this,SesSharedReferences.getPid(this),"1","999",handler,progress);
    }

    /**
     * Returning false from the Callback also lets the Handler's own handleMessage run, which is
     * the default no-op here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 500) {
                progress.dismiss();
                String jsonString = (String) msg.obj;
                TaskMembersResultBean resultBean = gson.fromJson(jsonString, TaskMembersResultBean.class);
                if (null != resultBean) {
                    if (resultBean.getRetCode().equals(ResultCode.retCode_ok)) {
                        checkList = resultBean.getResult().getList();
                        // An empty member list leaves the display unchanged and shownList unset.
                        if (checkList .size() > 0) {
                            // filledData builds fresh copies, so checked state comes only from
                            // matching preCheckList and not from the server objects.
                            sourceDateList = filledData(checkList );
                            Collections.sort(sourceDateList, pinyinComparator);
                            adapter.updateListView(sourceDateList);
                            shownList = sourceDateList;
                        }
                    }
                }
            }
            return false;
        }
    });

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("抄送人");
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
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        search = (XClearEditText) findViewById(R.id.filter_edit);
        mDialogText = (TextView) findViewById(R.id.dialog);
        indexBar = (XSideBar) findViewById(R.id.sideBar);
        indexBar.setTextView(mDialogText);
        sortListView = (ListView) findViewById(R.id.contact);
        //设置右侧SideBar触摸监听
        indexBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A position of -1 means no row starts with that letter, so the list stays where
                // it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke; clearing the box shows sourceDateList again.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter = new CommonCopyAdapter(this, sourceDateList,preCheckList,new AddContactsCallBack() {
            @Override
            public void getAddContacts(List<ProjectMemberInfo> sureCheck) {
                // The callback copies the adapter's selection into checkList and shows the count
                // bar, or hides the bar when nothing is selected.
                if (sureCheck.size() > 0) {
                    addContacts.setVisibility(View.VISIBLE);
                    // Shows the count in red between gray text; for example, three picks read
                    // "已选择3人".
                    contactsNum.setText(Html.fromHtml("<font color='#aaaaaa'>已选择</font><font color='#ff3333'>" + sureCheck.size() + "</font><font color='#aaaaaa'>人</font>"));
                    if(checkList.size()>0){
                        checkList.clear();
                    }
                    for (int i = 0; i < sureCheck.size(); i++) {
                        checkList.add(sureCheck.get(i));
                    }
                } else {
                    addContacts.setVisibility(View.GONE);
                }

            }
        });
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Falls back to sourceDateList while nothing has been shown or filtered yet.
                ProjectMemberInfo member = (shownList != null ? shownList : sourceDateList).get(position);
                String userId = member.getUserId();
                // A member with no user id is treated as not activated and gets a toast instead of
                // opening the next screen.
                if(userId==null||TextUtils.isEmpty(userId)||"".equals(userId)){
                    CommonUtilsKt.showShortToast(SelectCopymanActvity.this,"该用户未激活");
                }else{
                    Intent copyIntent = new Intent(SelectCopymanActvity.this,ExamineAgreeRefuseActivity.class);
                    copyIntent.putExtra("type",3);
                    copyIntent.putExtra("name",member.getName());
                    startActivity(copyIntent);
                }
            }
        });
        addContacts = (RelativeLayout) findViewById(R.id.add_contacts);
        contactsNum = (TextView) findViewById(R.id.contacts_num);
        addSure = (TextView) findViewById(R.id.add_sure);
        addSure.setOnClickListener(this);
        // Before any change, the bar shows how many members the caller preselected.
        if(preCheckList!=null&&preCheckList.size()>0){
            addContacts.setVisibility(View.VISIBLE);
            contactsNum.setText(Html.fromHtml("<font color='#aaaaaa'>已选择</font><font color='#ff3333'>" + preCheckList.size() + "</font><font color='#aaaaaa'>人</font>"));
        }
    }

    private List<ProjectMemberInfo> filledData(List<ProjectMemberInfo> resultBean) {
        List<ProjectMemberInfo> mSortList = new ArrayList<>();
        for (int i = 0; i < resultBean.size(); i++) {
            ProjectMemberInfo sortModel = new ProjectMemberInfo();
            sortModel.setName(resultBean.get(i).getName());
            sortModel.setCheck(false);
            sortModel.setUserId(resultBean.get(i).getUserId());
            sortModel.setId(resultBean.get(i).getId());
            sortModel.setHeadImg(resultBean.get(i).getHeadImg());
            sortModel.setMobile(resultBean.get(i).getMobile());
            sortModel.setPosition(resultBean.get(i).getPosition());
            String mobile = resultBean.get(i).getMobile();
            // Members are matched to the preselection by mobile; for example, if the caller passed
            // a member with mobile 138..., the fresh copy with that mobile starts checked.
            if(preCheckList!=null&&preCheckList.size()>0){
                for (int j = 0; j < preCheckList.size(); j++) {
                    if(mobile.equals(preCheckList.get(j).getMobile())){
                        sortModel.setCheck(true);
                    }
                }
            }
            // If several members share the stored phone, the last one's name wins.
            String phone = SesSharedReferences.getUserPhone(this);
            if(phone.equals(resultBean.get(i).getMobile())){
                userName = resultBean.get(i).getName();
                LogUtils.e("成员姓名："+resultBean.get(i).getName());
            }
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(resultBean.get(i).getName());
            if (pinyin != null && pinyin.length() > 0) {
                // The index letter is the first pinyin character in upper case: a name whose
                // pinyin starts with "zhang" gets "Z", while a digit, a symbol or empty pinyin
                // gets "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetter(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetter("#");
                }
            } else {
                sortModel.setSortLetter("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * A member matches if the name contains the text or its pinyin starts with it, or failing
     * that, if the phone does; else-if adds each member at most once.
     */
    private void filterData(String filterStr) {
        List<ProjectMemberInfo> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (ProjectMemberInfo sortModel : sourceDateList) {
                String name = sortModel.getName();
                String phone = sortModel.getMobile();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }else if(phone.indexOf(filterStr.toString())!=-1 || characterParser.getSelling(phone).startsWith(filterStr.toString())){
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
        // Kept in step with the adapter so item clicks pick the member shown at that position.
        shownList = filterDateList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_sure:
                // The adapter's checked list is the final selection, replacing whatever the
                // callback stored.
                List<ProjectMemberInfo> modelList = adapter.getCheckList();
                checkList = modelList;
                getCopyManIdName(modelList);
                Intent intent = new Intent();
                intent.putExtra("copy_id", copyId.toString());
                intent.putExtra("copy_name", copyName.toString());
                intent.putExtra("user_name", userName);
                intent.putExtra("check_list", (Serializable) checkList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Joins ids with "|" and names with ","; for example, ids 7 and 9 become "7|9" and names A and
     * B become "A,B". A single member is appended with no separator, and an empty list appends
     * nothing.
     */
    private void getCopyManIdName(List<ProjectMemberInfo> copyMan) {
        int size = copyMan.size();
        if (size > 0) {
            if(size==1){
                copyId.append(copyMan.get(0).getUserId());
                copyName.append(copyMan.get(0).getName());
            }else{
                for (int i = 0; i < size; i++) {
                    copyId.append(copyMan.get(i).getUserId());
                    copyId.append("|");
                    copyName.append(copyMan.get(i).getName());
                    copyName.append(",");
                }
                // Each loop step adds a trailing separator, so the last character is removed once
                // after the loop.
                copyId.deleteCharAt(copyId.length() - 1);
                copyName.deleteCharAt(copyName.length() - 1);
            }
        }
    }

}
