/*
 * Shows the project's members as a letter-sorted, searchable list and returns the one the user
 * picks to the calling screen. onCreate builds helpers, the title bar and views, then asks
 * ProjectDao for the members with the handler as the reply target. The handler parses the JSON
 * reply, copies each member into a fresh model with a sort letter, sorts with LetterCompare and
 * hands the list to the adapter. The search box rebuilds a filtered list on each keystroke, and
 * the side bar scrolls to the first row of a touched letter. A pick is returned as the "charge"
 * extra with RESULT_OK, and members with an empty user id are refused with a toast.
 */
package com.jalmenex.project.activities.workplatform.task;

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

/*******************************************
 * 描述：选择负责人
 *****************************************/
public class SelectChargeManActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private ProjectDao projectDao;
    private Gson gson = new Gson();
    private DialogProgress progress;

    private XClearEditText search;
    private TextView mDialogText;
    private XSideBar indexBar;
    private ListView sortListView;

    /**
     * Raw member list from the last successful reply; replaced wholesale by the handler, so never
     * mutate it expecting the displayed rows to change.
     */
    private List<ProjectMemberInfo> checkList;
    private CharacterParser characterParser;
    private LetterCompare pinyinComparator;
    private List<ProjectMemberInfo> sourceDateList;  //所有数据源
    /**
     * Null until the search text first changes; when the search text is empty it is the very same
     * object as sourceDateList.
     */
    private List<ProjectMemberInfo> filterDateList;   //所有过滤数据源　
    private CommonSelectSortAdapter adapter;
    /**
     * Display name of the current user, found in filledData by matching the stored phone against
     * member mobiles; stays null if no member matches.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_charge_man);
        // Order matters: initView must run before initData, because initData shows the progress
        // dialog that initView creates, and the adapter must exist before the reply arrives.
        init();
        getPreData();
        initTitle();
        initView();
        initData();
    }

    private void getPreData() {
        if (checkList == null) {
            checkList = new ArrayList<>();
        }
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        if (sourceDateList == null) {
            sourceDateList = new ArrayList<>();
        }
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new LetterCompare();
        projectDao = ProjectDao.getInstance();
    }


    private void initData() {
        // With no network nothing is requested, so the list stays empty and the progress dialog is
        // never shown.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        // The reply comes back as a Message to handler; the progress dialog is passed along as
        // well.
        projectDao.getMembers(this,SesSharedReferences.getPid(this),"1","999",handler,progress);
    }
    /**
     * True while the search box holds text; decides whether a clicked row position indexes
     * filterDateList or sourceDateList.
     */
    private boolean isSearch = false;
    /**
     * Created in a field initializer during activity construction, so it is bound to the UI
     * thread's looper and may touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 500 is the only message acted on; any other code is ignored and leaves the
                // progress dialog as it is.
                case 500:
                    progress.dismiss();
                    // Gson returns null for an empty reply, which the null check below catches
                    // before getRetCode is read.
                    TaskMembersResultBean bean = gson.fromJson((String) msg.obj,TaskMembersResultBean.class);
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        checkList = ((bean.getResult().getList()));
                        // An empty member list leaves sourceDateList and the adapter showing
                        // whatever they held before.
                        if (checkList.size() > 0) {
                            sourceDateList = filledData(checkList);
                            // Sorting before the update keeps rows with the same letter
                            // contiguous, which getPositionForSection relies on for side-bar
                            // jumps.
                            Collections.sort(sourceDateList, pinyinComparator);
                            adapter.updateListView(sourceDateList);//更新显示
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("选择负责人");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        search = (XClearEditText) findViewById(R.id.filter_edit);
        mDialogText = (TextView) findViewById(R.id.dialog);
        indexBar = (XSideBar) findViewById(R.id.sideBar);
        // The side bar writes the touched letter into this overlay text view.
        indexBar.setTextView(mDialogText);
        sortListView = (ListView) findViewById(R.id.contact);

        indexBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(final String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // The adapter returns -1 when no row carries that letter, and the list then stays
                // where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // onTextChanged runs before afterTextChanged, so filtering happens first and
                // isSearch is updated just after for the next click.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                if (e.length() > 0) {
                    isSearch = true;
                } else {
                    isSearch = false;
                }

            }
        });
        // Pick path driven by the adapter itself: only the first element of the passed list is
        // used, and unlike a row click this path sends no "user_name" extra.
        adapter = new CommonSelectSortAdapter(getApplicationContext(), sourceDateList, new DelContactsCallBack() {
            @Override
            public void getAddContacts(List<ProjectMemberInfo> contactList) {
                String userId = contactList.get(0).getUserId();
                if (userId == null || TextUtils.isEmpty(userId) || "".equals(userId)){
                    CommonUtilsKt.showShortToast(SelectChargeManActivity.this,"该用户未激活");
                    return;
                }
                Intent i = new Intent();
                i.putExtra("charge", contactList.get(0));
                setResult(RESULT_OK, i);
                finish();
            }
        });
        sortListView.setAdapter(adapter);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 搜索时列表显示的是过滤结果
                List<ProjectMemberInfo> shownList = isSearch && filterDateList != null ? filterDateList : sourceDateList;
                // The position refers to the list the adapter currently shows, so it must be read
                // from the filtered list while searching.
                String userId = shownList.get(position).getUserId();
                if (userId == null || TextUtils.isEmpty(userId) || "".equals(userId)){
                    CommonUtilsKt.showShortToast(SelectChargeManActivity.this,"该用户未激活");
                    return;
                }
                Intent i = new Intent();
                //有搜索时取过滤后的数据
                if (isSearch) {
                    if (filterDateList != null && filterDateList.size() > 0) {
                        i.putExtra("charge", filterDateList.get(position));
                    }
                } else {
                    if (sourceDateList != null && sourceDateList.size() > 0) {
                        i.putExtra("charge", sourceDateList.get(position));
                    }
                }
                // Sent even when null, in which case the caller receives no name.
                i.putExtra("user_name", userName);
                setResult(RESULT_OK, i);
                finish();
            }
        });

    }

    /**
     * 为ListView填充数据
     *
     * @param list
     * @return
     */
    private List<ProjectMemberInfo> filledData(List<ProjectMemberInfo> list) {
        // Builds new model objects rather than reusing the server ones, so every row starts
        // unchecked regardless of what the reply carried.
        List<ProjectMemberInfo> mSortList = new ArrayList<ProjectMemberInfo>();

        for (int i = 0; i < list.size(); i++) {
            ProjectMemberInfo sortModel = new ProjectMemberInfo();
            sortModel.setName(list.get(i).getName());
            sortModel.setCheck(false);
            sortModel.setUserId(list.get(i).getUserId());

            sortModel.setId(list.get(i).getId());
            sortModel.setHeadImg(list.get(i).getHeadImg());
            sortModel.setMobile(list.get(i).getMobile());
            sortModel.setPosition(list.get(i).getPosition());

            //汉字转换成拼音
            if (list.get(i).getName() != null && !TextUtils.isEmpty(list.get(i).getName())) {
                String pinyin = characterParser.getSelling(list.get(i).getName());
                //取首字符
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString != null && sortString.length() > 0) {
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetter(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetter("#");
                    }
                } else {
                    sortModel.setSortLetter("#");
                }
            }
            // Compares the stored phone with each member's mobile; if several match, the last one
            // wins, and a missing name falls back to the mobile.
            if (SesSharedReferences.getUserPhone(this).equals(list.get(i).getMobile())) {
                if (list.get(i).getName()!=null){
                    userName = list.get(i).getName();
                }else {
                    userName = list.get(i).getMobile();
                }
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Each call starts a new list; for empty input it is replaced by sourceDateList itself, so
        // the sort below then reorders the full list in place.
        filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (ProjectMemberInfo sortModel : sourceDateList) {
                String name = sortModel.getName();
                String number = sortModel.getMobile();
                // A member matches when the name contains the text or its spelling starts with it,
                // e.g. "zh" matches a name whose spelling begins "zhang"; otherwise the mobile is
                // tested the same way. Matching is case-sensitive.
                if (name != null && (name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr.toString()))) {
                    filterDateList.add(sortModel);
                } else if (number != null && (number.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(number).startsWith(filterStr.toString()))) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Updates the adapter with the filtered list, so side-bar lookups and row positions now
        // refer to it.
        adapter.updateListView(filterDateList);
    }
}
