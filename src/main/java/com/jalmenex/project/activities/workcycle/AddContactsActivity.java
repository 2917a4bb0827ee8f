/*
 * Lets the user pick phone contacts to add as members of the current project, or enter one member
 * by hand, and sends the choice through ProjectDao.addMember. onCreate must run its steps in
 * order: init creates the lists, getPreData replaces checkList with the existing members from the
 * intent, and initView builds the dialogs and adapter before requestPermisson can start initData.
 * initData reads contacts on a worker thread, converts and sorts them, then posts CODE to the
 * main-thread handler, which fills the adapter. checkList first holds the existing members, used
 * to flag contacts already added. Later it holds the members to submit; the handler's 500 branch
 * uses the addLot or addSign flag to decide which progress dialog to close before finishing with
 * RESULT_OK.
 */
package com.jalmenex.project.activities.workcycle;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonAddSortAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.AddContactsCallBack;
import com.jalmenex.project.interfaces.EditDialogCallBack;
import com.jalmenex.project.utils.CharacterParser;
import com.jalmenex.project.utils.EditDialogHelper;
import com.jalmenex.project.utils.LetterCompare;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.XSideBar;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddContactsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private DialogProgress progress;
    private ProjectDao projectDao;
    /**
     * Converted, pinyin-sorted contacts the adapter shows; replaced wholesale by initData and
     * shown in full when the search box is empty.
     */
    private List<ProjectMemberInfo> sourceDateList;
    /**
     * Raw contacts whose number has 11 characters once spaces are removed; filled only by the
     * worker thread in initData.
     */
    private List<ProjectMemberInfo> constactsList;
    private ListView sortListView;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private LetterCompare pinyinComparator;

    private CharacterParser characterParser;
    private CommonAddSortAdapter adapter;
    private TextView contactsNum;
    private RelativeLayout addContacts;

    /**
     * Plays two roles: first the existing project members from the "check" extra, used to mark
     * contacts as already added, then the members the user has chosen, which is what addMember
     * sends.
     */
    private ArrayList<ProjectMemberInfo> checkList;
    /**
     * what value of the message the worker thread posts once the contact list is ready.
     */
    private static final int CODE = 4;
    /**
     * Set by the confirm button so that the handler's 500 branch closes progress; addSign does the
     * same for the manual-entry dialog and popProgress.
     */
    private boolean addLot = false;
    private boolean addSign;
    private DialogProgress popProgress;
    /**
     * Shown while contacts load; dismissed when the CODE message arrives.
     */
    private DialogProgress contansProgress;
    private Dialog addContactsDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts);
        init();
        getPreData();
        initTitle();
        initView();
        requestPermisson();
    }

    private void requestPermisson() {
        // When no runtime permission check is needed, or both permissions are already held,
        // contacts load at once; otherwise loading waits for onRequestPermissionsResult. Request
        // code 200 must match the check there.
        if (requestPermissonUtils.lacksVersion()) {
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
            } else {
                initData();
            }
        } else {
            initData();
        }
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        projectDao = ProjectDao.getInstance();
        // The null checks only matter if init runs again; on the first call all three lists are
        // new, and getPreData then replaces checkList.
        if (sourceDateList == null) {
            sourceDateList = new ArrayList<>();
        }
        if (constactsList == null) {
            constactsList = new ArrayList<>();
        }
        if (checkList == null) {
            checkList = new ArrayList<>();
        }

        requestPermissonUtils = new RequestPermissonUtils(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new LetterCompare();
    }

    @SuppressWarnings("unchecked")
    private void getPreData() {
        // The caller must supply the "check" extra, since size() is called on it straight away.
        checkList = (ArrayList<ProjectMemberInfo>) getIntent().getSerializableExtra("check");
        if (checkList.size() > 0) {
            for (int k = 0; k < checkList.size(); k++) {
                // Removes the current user's own entry so they are never flagged as existing or
                // sent again; the loop stops after the first match.
                if (checkList.get(k).getMobile().equals(SesSharedReferences.getUserPhone(this))) {
                    checkList.remove(checkList.get(k));
                    break;
                }
            }
        }
    }


    RequestPermissonUtils requestPermissonUtils = null;
    String[] PERMISSIONS = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    String[] mContactsProjection = new String[]{
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
    };


    /**
     * 在后台线程读取通讯录中11位手机号的联系人
     */
    private void initData() {
        // Needs initView to have run first, because contansProgress is created there.
        contansProgress.show();
        new Thread() {
            @Override
            public void run() {
                // One row is returned per phone number, so a contact with two numbers becomes two
                // entries sharing the same contact id.
                Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        mContactsProjection, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    int contactIdIndex = 0;
                    int phoneIndex = 0;
                    int nameIndex = 0;
                    contactIdIndex = cursor.getColumnIndex(mContactsProjection[0]);
                    nameIndex = cursor.getColumnIndex(mContactsProjection[2]);
                    phoneIndex = cursor.getColumnIndex(mContactsProjection[1]);
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(contactIdIndex);
                        String name = cursor.getString(nameIndex);
                        String mobiles = cursor.getString(phoneIndex);
                        ProjectMemberInfo mInfo = new ProjectMemberInfo();
                        mInfo.setId("" + id);
                        mInfo.setName(name);
                        mInfo.setMobile(mobiles);
                        // Only numbers with 11 characters after removing spaces are kept; for
                        // example "123 4567 8901" becomes "12345678901", so it is kept, while a
                        // 7-digit landline is dropped. The stored mobile keeps its spaces until
                        // onClick strips them.
                        if (mobiles != null && mobiles.replace(" ", "").length() == 11) {
                            constactsList.add(mInfo);
                        }
                    }
                }
                // filledData returns null if conversion throws, which is why the sort below is
                // guarded.
                sourceDateList = filledData(constactsList);
                // 根据a-z进行排序源数据
                try {
                    if (sourceDateList != null) {
                        Collections.sort(sourceDateList, pinyinComparator);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Posts to the main-thread handler so that the adapter is only touched on the UI
                // thread; the cursor is closed afterwards on this worker thread.
                handler.sendEmptyMessage(CODE);
                if (cursor != null) {
                    cursor.close();
                }
            }
        }.start();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText("添加成员");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightImageRes(R.mipmap.add_contacts_self);
        titleBarUtils.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manual-entry dialog reports opType 1 for cancel and opType 2 with the
                // entered member for confirm.
                addContactsDialog = EditDialogHelper.creatDialog(AddContactsActivity.this, "添加项目成员", "立即添加", "取消", null, 1, new EditDialogCallBack() {
                    @Override
                    public void opBack(int opType, ProjectMemberInfo projectMemberInfo) {
                        switch (opType) {
                            case 1:
                                addContactsDialog.dismiss();
                                break;
                            case 2:
                                // Any earlier multi-selection is cleared so that addMember
                                // receives only the one member typed in.
                                if (checkList.size() > 0) {
                                    checkList.clear();
                                }
                                if (projectMemberInfo.getMobile().equals(SesSharedReferences.getUserPhone(AddContactsActivity.this))) {
                                    CommonUtilsKt.showShortToast(AddContactsActivity.this, "不能添加自己为成员");
                                } else {
                                    popProgress.show();
                                    checkList.add(projectMemberInfo);
                                    // Marks this path so that the handler's 500 branch closes
                                    // popProgress and the dialog rather than progress.
                                    addSign = true;
                                    projectDao.addMember(AddContactsActivity.this, SesSharedReferences.getPid(AddContactsActivity.this), checkList, handler, popProgress);

                                }
                                break;
                        }
                    }
                });

                addContactsDialog.show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                // Each grant result is handled separately. A denied entry shows a snackbar whose
                // action opens the app settings. The snackbar is only rebuilt when none is showing.
                boolean granted = false;
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                    } else {
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            mSnackbar = Snackbar.make(addContacts, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                    .setAction("设置", view -> {
                                        AndPermission.permissionSetting(AddContactsActivity.this).execute();
                                    });
                        }
                        mSnackbar.show();
                    }
                }
                if (granted) {
                    initData();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private Snackbar mSnackbar;

    /**
     * Created with the activity on the main thread, so its messages run on the UI thread; it is
     * also passed to addMember, whose replies arrive here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CODE:
                    contansProgress.dismiss();
                    adapter.updateListView(sourceDateList);
                    break;
                // Does nothing unless one of the two add paths set its flag. Each flag is reset
                // before finishing, so a repeated message is ignored.
                case 500:
                    if (addLot) {
                        addLot = false;
                        progress.dismiss();
                        setResult(RESULT_OK);
                        Utils.finishActivity(AddContactsActivity.this, progress);
                    } else if (addSign) {
                        addSign = false;
                        popProgress.dismiss();
                        addContactsDialog.dismiss();
                        setResult(RESULT_OK);
                        Utils.finishActivity(AddContactsActivity.this, popProgress);
                    }

                    break;
            }
            return false;
        }
    });

    private void initView() {
        // Three separate progress dialogs let each flow (batch add, manual add, contact load)
        // close only its own.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (popProgress == null) {
            popProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (contansProgress == null) {
            contansProgress = new DialogProgress(this, R.style.DialogTheme);
        }

        XClearEditText mClearEditText = (XClearEditText) findViewById(R.id.filter_edit);
        TextView dialog = (TextView) findViewById(R.id.dialog);
        XSideBar sideBar = (XSideBar) findViewById(R.id.sideBar);
        sideBar.setTextView(dialog);

        sortListView = (ListView) findViewById(R.id.contact);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no entry has that letter, so the list stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });


        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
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
        TextView add_sure = (TextView) findViewById(R.id.add_sure);
        // Shows the selection bar with a count of 0 while checkList still holds only the existing
        // members; the adapter callback later updates the count.
        if (checkList.size() > 0) {
            addContacts.setVisibility(View.VISIBLE);
            contactsNum.setText(Html.fromHtml("<font color='#aaaaaa'>已选择</font><font color='#ff3333'>0</font><font color='#aaaaaa'>人</font>"));
        }

        adapter = new CommonAddSortAdapter(this, sourceDateList, new AddContactsCallBack() {
            @Override
            public void getAddContacts(List<ProjectMemberInfo> addList) {
                // The adapter reports the full current selection each time; checkList is replaced
                // with it, not appended to, so deselecting shrinks the list.
                if (addList.size() > 0) {
                    addContacts.setVisibility(View.VISIBLE);
                    contactsNum.setText(Html.fromHtml("<font color='#aaaaaa'>已选择</font><font color='#ff3333'>" + addList.size() + "</font><font color='#aaaaaa'>人</font>"));
                    if (checkList.size() > 0) {
                        checkList.clear();
                    }
                    checkList.addAll(addList);
                } else {
                    // When the selection becomes empty the bar is hidden, but checkList keeps its
                    // last contents.
                    addContacts.setVisibility(View.GONE);
                }
            }
        });

        sortListView.setAdapter(adapter);
        add_sure.setOnClickListener(this);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * Builds a fresh ProjectMemberInfo for each contact, so the sort and the exit flags never
     * change the raw list.
     */
    private List<ProjectMemberInfo> filledData(List<ProjectMemberInfo> constactsList) {
        // 汉字转换成拼音
        try {
            List<ProjectMemberInfo> memberList = new ArrayList<ProjectMemberInfo>();
            for (int i = 0; i < constactsList.size(); i++) {
                ProjectMemberInfo mInfo = new ProjectMemberInfo();

                // A contact with no display name is shown under its phone number instead.
                if (constactsList.get(i).getName() != null && !TextUtils.isEmpty(constactsList.get(i).getName()) && !"".equals(constactsList.get(i).getName())) {
                    mInfo.setName(constactsList.get(i).getName());
                } else if (constactsList.get(i).getMobile() != null || !TextUtils.isEmpty(constactsList.get(i).getMobile()) || !"".equals(constactsList.get(i).getMobile())) {
                    mInfo.setName(constactsList.get(i).getMobile());
                }
                // Flags the contact as already a member when its mobile equals the mobile of any
                // entry left in checkList after getPreData.
                for (int k = 0; k < checkList.size(); k++) {
                    if (constactsList.get(i).getMobile() != null && !TextUtils.isEmpty(constactsList.get(i).getMobile()) && !"".equals(constactsList.get(i).getMobile())) {
                        if (constactsList.get(i).getMobile().equals(checkList.get(k).getMobile())) {
                            mInfo.setExit(true);
                        }
                    }
                }

                mInfo.setId(constactsList.get(i).getId());
                mInfo.setHeadImg(constactsList.get(i).getHeadImg());
                mInfo.setMobile(constactsList.get(i).getMobile());
                mInfo.setPosition(constactsList.get(i).getPosition());
                // 汉字转换成拼音
                String pinyin = characterParser.getSelling(constactsList.get(i).getName());
                if (pinyin != null && pinyin.length() > 0) {
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        mInfo.setSortLetter(sortString.toUpperCase());
                    } else {
                        mInfo.setSortLetter("#");
                    }
                } else {
                    mInfo.setSortLetter("#");
                }
                memberList.add(mInfo);
            }
            return memberList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<ProjectMemberInfo> filterDateList = new ArrayList<ProjectMemberInfo>();

        // An empty filter shows sourceDateList itself, which is then sorted in place below.
        if (StringUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            if (sourceDateList != null) {
                for (int k = 0; k < sourceDateList.size(); k++) {
                    ProjectMemberInfo member = sourceDateList.get(k);
                    if (member != null) {
                        String name = member.getName();
                        String mobile = member.getMobile();
                        // A member matches if the text appears anywhere in the name or begins the
                        // name's pinyin; failing that, the mobile is tried the same way. For
                        // example, "4567" matches the mobile "12345678901".
                        if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                            filterDateList.add(member);
                        } else if (!TextUtils.isEmpty(mobile) && (mobile.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(mobile).startsWith(filterStr.toString()))) {
                            filterDateList.add(member);
                        }
                        // Existing members among the scanned entries are flagged again, whether or
                        // not they matched the filter.
                        for (int i = 0; i < checkList.size(); i++) {
                            if (!TextUtils.isEmpty(mobile) && mobile.equals(checkList.get(i).getMobile())) {
                                member.setExit(true);
                            }
                        }
                    }
                }
            }
        }
        if (pinyinComparator == null) {
            pinyinComparator = new LetterCompare();
        }
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_sure:
                addLot = true;
                // Spaces are removed before sending, so "123 4567 8901" is submitted as
                // "12345678901".
                for (int i = 0; i < checkList.size(); i++) {
                    checkList.get(i).setMobile(checkList.get(i).getMobile().replace(" ", ""));
                }
                progress.show();
                projectDao.addMember(this, SesSharedReferences.getPid(this), checkList, handler, progress);
                break;
        }
    }


}
