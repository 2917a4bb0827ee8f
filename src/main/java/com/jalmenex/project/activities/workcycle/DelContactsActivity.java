/*
 * Lets the user choose members from a list the caller passed in and delete them. onCreate runs
 * init, getPreData, initTitle, initData and initView in that order, because each step reads fields
 * the earlier ones set. init reads the tag and "check" extras. getPreData drops the current user
 * when tag is null. initData copies the members and sorts them by initial letter. The adapter
 * reports every selection change through DelContactsCallBack, which rebuilds checkList, del_list
 * and the comma-joined ids. The confirm button sends either ids or del_list to ProjectDao, and
 * handler finishes with RESULT_OK on success or shows the server message.
 */
package com.jalmenex.project.activities.workcycle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonDelSortAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.AddPeopleInfo;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.DelContactsCallBack;
import com.jalmenex.project.utils.CharacterParser;
import com.jalmenex.project.utils.LetterCompare;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.XSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DelContactsActivity extends BaseActivity implements View.OnClickListener {
    private Gson gson = new Gson();
    /**
     * Null means ordinary member deletion. "group" only changes the title, while any non-null
     * value switches the delete request to del_list.
     */
    private String tag = null;
    private ListView sortListView;
    private XSideBar indexBar;
    private TextView mDialogText;
    private LetterCompare pinyinComparator;//按拼音排序的比较器
    private XClearEditText search;
    private DialogProgress progress;
    private CharacterParser characterParser;
    /**
     * Sorted copies of the members. The adapter shows this list and filterData searches it;
     * neither changes its contents.
     */
    private List<ProjectMemberInfo> sourceDateList = null;

    private TitleBarUtils titleBarUtils;
    private CommonDelSortAdapter adapter;
    private RelativeLayout addContacts;
    private TextView contactsNum;
    private TextView addSure;
    /**
     * Rebuilt on each selection change into the selected ids joined by commas, e.g. ids 7, 9 and
     * 12 give "7,9,12"; sent when tag is null.
     */
    private StringBuffer ids;
    /**
     * Starts as the caller's "check" list and is later overwritten with the current selection.
     * filledData copies the items, so changing this list does not change what is shown.
     */
    private List<ProjectMemberInfo> checkList;
    /**
     * Filled only when tag is non-null, with one entry per selected member holding its userId and
     * workerGroupId.
     */
    private ArrayList<AddPeopleInfo> del_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_contacts);
        init();
        getPreData();
        initTitle();
        initData();
        initView();


    }

    private void getPreData() {
        // The "check" extra may be absent, so an empty list is put in place to keep the later
        // size() calls working.
        if (checkList == null) {
            checkList = new ArrayList<ProjectMemberInfo>();
        }

        // When tag is null, only the first member whose mobile equals the signed-in user's phone
        // is removed, then the loop stops, so that user does not appear in the list.
        if (tag == null && checkList.size() > 0) {
            for (int i = 0; i < checkList.size(); i++) {
                if (checkList.get(i).getMobile().equals(SesSharedReferences.getUserPhone(this))) {
                    checkList.remove(checkList.get(i));
                    return;
                }
            }
        }


    }

    private void init() {
        tag = getIntent().getStringExtra("tag");
        checkList = (ArrayList<ProjectMemberInfo>) getIntent().getSerializableExtra("check");
        titleBarUtils = new TitleBarUtils(this);
        if (sourceDateList == null) {
            sourceDateList = new ArrayList<>();
        }
        characterParser = CharacterParser.getInstance();
        // 实例化汉字转拼音类
        pinyinComparator = new LetterCompare();
        ids = new StringBuffer();
    }

    private void initData() {
        // With an empty list, sourceDateList stays the empty list made in init, so the adapter
        // still gets a non-null list.
        if (checkList.size() > 0) {
            sourceDateList = filledData(checkList);
            // 根据a-z进行排序源数据
            Collections.sort(sourceDateList, pinyinComparator);
        }


    }

    private void initTitle() {
        // Only the title depends on "group"; onClick chooses the request by testing tag against
        // null.
        if ("group".equals(tag)){
            titleBarUtils.setMiddleTitleText("删除班组长");
        }else {
            titleBarUtils.setMiddleTitleText("删除成员");
        }
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        progress = new DialogProgress(this, R.style.DialogTheme);
        // 根据输入框输入值的改变来过滤搜索
        search = (XClearEditText) findViewById(R.id.filter_edit);
        mDialogText = (TextView) findViewById(R.id.dialog);
        indexBar = (XSideBar) findViewById(R.id.sideBar);
        indexBar.setTextView(mDialogText);
        sortListView = (ListView) findViewById(R.id.contact);
        indexBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no member has that letter, so the list keeps its position.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, including deletions back to empty, which restores
                // the full list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        addContacts = (RelativeLayout) findViewById(R.id.add_contacts);
        contactsNum = (TextView) findViewById(R.id.contacts_num);
        addSure = (TextView) findViewById(R.id.add_sure);
        adapter = new CommonDelSortAdapter(this, tag, sourceDateList, new DelContactsCallBack() {

            @Override
            public void getAddContacts(List<ProjectMemberInfo> list) {
                // list is always the whole current selection, so every derived collection is
                // cleared and rebuilt rather than patched. With an empty selection only the bar is
                // hidden, and checkList, ids and del_list keep their last contents.
                if (list.size() > 0) {
                    addContacts.setVisibility(View.VISIBLE);
                    del_list.clear();
                    // Renders e.g. "已选择3人" with the count in red between grey text.
                    contactsNum.setText(Html.fromHtml("<font color='#aaaaaa'>已选择</font><font color='#ff3333'>" + list.size() + "</font><font color='#aaaaaa'>人</font>"));
                    if (checkList.size() > 0) {
                        checkList.clear();
                    }
                    if (ids.length() > 0) {
                        ids.delete(0, ids.length());
                    }
                    for (int i = 0; i < list.size(); i++) {
                        checkList.add(list.get(i));
                    }

                    if (tag != null) {
                        for (int i = 0; i < list.size(); i++) {
                            AddPeopleInfo info = new AddPeopleInfo();
                            info.setkId(list.get(i).getUserId());
                            info.setGroupId(list.get(i).getWorkerGroupId());
                            del_list.add(info);
                        }
                    }

                    // A single id is appended as is. For several, each id is followed by a comma
                    // and the last comma is deleted, e.g. 4 and 8 give "4,8," and then "4,8".
                    int size = list.size();
                    if (size == 1) {
                        ids.append(list.get(0).getId());
                    } else {
                        for (int i = 0; i < size; i++) {
                            ids.append(list.get(i).getId());
                            ids.append(",");
                        }
                        ids.deleteCharAt(ids.length() - 1);
                    }
                    LogUtils.e("ids:" + ids);
                } else {
                    addContacts.setVisibility(View.GONE);
                }
            }
        });
        sortListView.setAdapter(adapter);
        addSure.setOnClickListener(this);

    }


    /**
     * Builds fresh ProjectMemberInfo objects with check cleared, so the caller's objects are not
     * modified. userId is filled from getId(), so del_list's kId equals the member id. sortLetter
     * is the upper-cased first pinyin letter when it is A–Z and "#" otherwise, e.g. pinyin "zhang"
     * gives "Z", and a name with no pinyin gives "#".
     */
    private List<ProjectMemberInfo> filledData(List<ProjectMemberInfo> lst) {
        List<ProjectMemberInfo> mSortList = new ArrayList<>();
        for (int i = 0; i < lst.size(); i++) {
            ProjectMemberInfo sortModel = new ProjectMemberInfo();
            sortModel.setName(lst.get(i).getName());
            sortModel.setCheck(false);
            sortModel.setId(lst.get(i).getId());
            sortModel.setUserId((lst.get(i).getId()));
            sortModel.setWorkerGroupId(lst.get(i).getWorkerGroupId());
            sortModel.setHeadImg(lst.get(i).getHeadImg());
            sortModel.setMobile(lst.get(i).getMobile());
            sortModel.setPosition(lst.get(i).getPosition());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(lst.get(i).getName());
            if (null != pinyin && pinyin.length() > 0) {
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
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr 过滤关键字
     */
    private void filterData(String filterStr) {
        // Empty input re-uses sourceDateList itself, which is then sorted in place again.
        // Otherwise a member matches when its name contains the text or its pinyin starts with it;
        // failing that, the same test runs on the phone number. Matching uses the text exactly as
        // typed.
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
                } else if (phone.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(phone).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }

            }
        }

        // Re-sorting keeps the filtered list in the same letter order the side bar's position
        // lookup works on.
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_sure:
                // 删除项目成员
                progress.show();
                // A null tag sends the comma-joined ids. Otherwise del_list goes with the current
                // project id from preferences, made a String by appending "".
                if (tag == null) {
                    ProjectDao.getInstance().delMembers(this, ids.toString(), handler, progress);
                } else {
                    //当删除班组长的时候删除成员
                    ProjectDao.getInstance().new_delMembers(this, del_list, SesSharedReferences.getPid(this) + "", handler, progress);
                }
                break;
        }
    }

    /**
     * The no-argument Handler runs on the main thread. Codes 500 and 504 are handled the same way:
     * dismiss, parse a CommonResultBean, then set RESULT_OK and finish on the ok code, or show the
     * message. A null parse only dismisses the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    CommonResultBean outputData = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (outputData != null && outputData.getRetCode().equals(ResultCode.retCode_ok)) {
                        // RESULT_OK tells the caller the deletion went through.
                        setResult(RESULT_OK);
                        Utils.finishActivity(DelContactsActivity.this, progress);
                    }else if (outputData != null) {
                        CommonUtilsKt.showShortToast(DelContactsActivity.this, outputData.getMessage());
                    }

                    break;
                case 504:
                    progress.dismiss();
                    CommonResultBean new_ouputData = gson.fromJson((String) msg.obj, CommonResultBean.class);
                    if (new_ouputData != null && new_ouputData.getRetCode().equals(ResultCode.retCode_ok)) {
                        setResult(RESULT_OK);
                        Utils.finishActivity(DelContactsActivity.this, progress);
                    }else if (new_ouputData != null) {
                        CommonUtilsKt.showShortToast(DelContactsActivity.this, new_ouputData.getMessage());
                    }

                    break;
            }
        }
    };
}
