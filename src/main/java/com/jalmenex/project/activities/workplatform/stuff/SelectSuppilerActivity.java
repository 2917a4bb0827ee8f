/*
 * Lets the user pick a person in charge from the phone's contacts and returns that choice to the
 * caller through setResult. Once contacts permission is settled, a background thread reads every
 * phone row. filledData copies each row into a member with a sort letter and finds the current
 * user's name, and LetterCompare sorts the result. A CODE message then hands the list to the
 * main-thread handler. The search box and the side index bar filter or scroll the adapter, and
 * shownList records whichever list is on screen so an item click maps its position to the right
 * member. The order in onCreate matters: initView creates the progress dialog that initData shows.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonSelectSortAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.DelContactsCallBack;
import com.jalmenex.project.utils.CharacterParser;
import com.jalmenex.project.utils.LetterCompare;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.XSideBar;
import com.yanzhenjie.permission.AndPermission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择联系人
 */
public class SelectSuppilerActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarUtils titleBarUtils;
    private XClearEditText search;
    private TextView mDialogText;
    private XSideBar indexBar;
    private ListView sortListView;
    private CommonSelectSortAdapter adapter;
    private CharacterParser characterParser;
    private LetterCompare pinyinComparator;
    /**
     * Message code the loading thread sends when the sorted contacts are ready; the handler
     * ignores every other code.
     */
    private static final int CODE = 4;
    /**
     * constactsList holds the raw cursor rows, sourceDateList the sorted copies with sort letters,
     * and shownList whatever the adapter shows now, full or filtered.
     */
    private List<ProjectMemberInfo> sourceDateList, constactsList, shownList;
    private List<ProjectMemberInfo> checkList;
    /**
     * Name of the contact whose mobile equals the logged-in user's phone, or that contact's mobile
     * when the name is null. It is returned as "user_name" on an item click.
     */
    private String userName;
    private Gson gson = new Gson();
    private DialogProgress progress, contansProgress;
    private ProjectDao projectDao;
    private boolean flag = false;

    RequestPermissonUtils requestPermissonUtils = null;
    /**
     * Both contacts permissions are requested together under request code 200, which
     * onRequestPermissionsResult checks.
     */
    String[] PERMISSIONS = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    private Snackbar mSnackbar;

    /**
     * Phone rows are queried, so a contact with several numbers yields one entry per number.
     */
    String[] mContactsProjection = new String[]{
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_suppiler);

        init();
        getPreData();
        initTitle();
        initView();
        // Must run last, because initData shows contansProgress and the handler later updates
        // adapter, and both are created in initView.
        requestPermisson();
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
        if (constactsList == null) {
            constactsList = new ArrayList<>();
        }
        requestPermissonUtils = new RequestPermissonUtils(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new LetterCompare();
    }

    private void requestPermisson() {
        //无需动态申请权限时直接读取
        if (!requestPermissonUtils.lacksVersion()) {
            initData();
            return;
        }

        //申请权限
        if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
            // The answer comes back in onRequestPermissionsResult, which loads the contacts once
            // any permission is granted.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
        } else {
            initData();
        }
    }

    private void initData() {
        contansProgress.show();
        // Contacts are read off the main thread; the result reaches the UI only through handler.
        new Thread(){
            @Override
            public void run() {
                try {
                    //读取联系人中的所有电话
                    ContentResolver cr = SelectSuppilerActivity.this.getContentResolver();
                    Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, mContactsProjection, null, null, null);
                    int contactIdIndex = 0;
                    int nameIndex = 0;
                    int phoneIndex = 0;

                    //获取列的位置
                    if (cursor.getCount() > 0) {
                        contactIdIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);//是通讯录中联系人的id
                        nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);//通讯录中联系人的姓名
                        phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);//通讯录中联系人的电话号码
                    }
                    while (cursor.moveToNext()) {
                        String phoneContactId = cursor.getString(contactIdIndex);
                        String name = cursor.getString(nameIndex);
                        String phoneNumber = cursor.getString(phoneIndex);
                        ProjectMemberInfo info = new ProjectMemberInfo();
                        info.setId(phoneContactId + "");
                        info.setName(name);
                        info.setMobile(phoneNumber);
                        constactsList.add(info);
                    }
                    // sourceDateList is reassigned on this worker thread. The handler reads it
                    // only after the CODE message, which is posted after this assignment and the
                    // sort.
                    sourceDateList = filledData(constactsList);
                    Collections.sort(sourceDateList, pinyinComparator);
                    handler.sendEmptyMessage(CODE);
                    cursor.close();
                } catch (Exception e) {
                    // Any exception is printed and no CODE message is sent, so the handler does
                    // not update the list.
                    e.printStackTrace();
                }
            }
        }.start();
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

        if (contansProgress == null) {
            contansProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        search = (XClearEditText) findViewById(R.id.filter_edit);
        mDialogText = (TextView) findViewById(R.id.dialog);
        indexBar = (XSideBar) findViewById(R.id.sideBar);
        indexBar.setTextView(mDialogText);
        sortListView = (ListView) findViewById(R.id.contact);
        indexBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Touching a letter scrolls to the first row whose section matches that letter. A
                // result of -1 means no such row, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every text change, so clearing the box shows the full sorted
                // list again.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The adapter starts with the still-empty sourceDateList; the handler later supplies the
        // loaded list.
        adapter = new CommonSelectSortAdapter(getApplicationContext(), sourceDateList, new DelContactsCallBack() {
            @Override
            public void getAddContacts(List<ProjectMemberInfo> list) {
                // The callback returns the first member of the list it receives, and only when
                // that member has a non-empty userId. Otherwise it shows a not-activated toast and
                // the screen stays open.
                String id = list.get(0).getUserId();
                if (id == null || TextUtils.isEmpty(id) || "".equals(id)){
                    CommonUtilsKt.showShortToast(SelectSuppilerActivity.this, "该用户未激活");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("charge", list.get(0));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        sortListView.setAdapter(adapter);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The member is taken from shownList once a load or a filter has set it, falling
                // back to sourceDateList. After filtering, row 0 is the first filtered member, not
                // the first contact.
                intent.putExtra("charge", (Serializable) (shownList != null ? shownList : sourceDateList).get(position));
                // Unlike the adapter callback, this path also returns userName, which is null when
                // no contact matched the user's phone.
                intent.putExtra("user_name",userName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @SuppressLint("WrongConstant")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != CODE) {
                return;
            }

            contansProgress.dismiss();

            // shownList is set together with the adapter so that item clicks match the rows now
            // displayed.
            adapter.updateListView(sourceDateList);
            shownList = sourceDateList;
        }
    };

    //复制联系人数据并生成排序首字母
    private List<ProjectMemberInfo> filledData(List<ProjectMemberInfo> date) {
        List<ProjectMemberInfo> mSortList = new ArrayList<ProjectMemberInfo>();
        for (int i = 0; i < date.size(); i++) {
            // New objects are built, so every entry in sourceDateList starts unchecked and
            // constactsList is left unchanged.
            ProjectMemberInfo sortModel = new ProjectMemberInfo();
            sortModel.setName(date.get(i).getName());
            sortModel.setCheck(false);
            sortModel.setUserId(date.get(i).getUserId());
            sortModel.setId(date.get(i).getId());
            sortModel.setHeadImg(date.get(i).getHeadImg());
            sortModel.setMobile(date.get(i).getMobile());
            sortModel.setPosition(date.get(i).getPosition());
            // A null or empty name gives "#", as pinyin starting with a non-letter does. Pinyin
            // starting "zhang" gives "Z".
            if (date.get(i).getName() != null && !TextUtils.isEmpty(date.get(i).getName())) {
                //先转换为拼音
                String pinyin = characterParser.getSelling(date.get(i).getName());
                if (pinyin != null && pinyin.length() > 0) {
                    //把首字母转为大写
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    //判断首字母是否为 A-Z
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetter(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetter("#");
                    }
                } else {
                    sortModel.setSortLetter("#");
                }
            } else {
                sortModel.setSortLetter("#");
            }
            LogUtils.e("用户电话：" + SesSharedReferences.getUserPhone(this));
            LogUtils.e("成员电话：" + date.get(i).getMobile());
            // The stored user phone is compared with each mobile by exact string equality, so a
            // number saved with spaces or a country prefix does not match. When several rows
            // match, the last one sets userName.
            if (SesSharedReferences.getUserPhone(this).equals(date.get(i).getMobile())) {
                if (date.get(i).getName() != null) {
                    userName = date.get(i).getName();
                } else {
                    userName = date.get(i).getMobile();
                }
                LogUtils.e("成员姓名：" + date.get(i).getName());
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    // 根据输入的内容过滤数据并排序
    @SuppressLint("WrongConstant")
    private void filterData(String str) {
        List<ProjectMemberInfo> mSortList = new ArrayList<>();
        // An empty query shows the whole list. Otherwise a member is kept when its name contains
        // str or its pinyin starts with it. Failing that, or for a contact without a name, the
        // mobile is tested the same way, so "138" keeps mobile "13800001111".
        if (TextUtils.isEmpty(str)) {
            // The empty-query branch shows sourceDateList itself, not a copy, and sorts it in
            // place.
            mSortList = sourceDateList;
        } else {
            mSortList.clear();
            for (ProjectMemberInfo memberInfo : sourceDateList) {
                String patname = memberInfo.getName();
                String patmobile = memberInfo.getMobile();
                if (patname != null && (patname.indexOf(str.toString()) != -1 ||
                        characterParser.getSelling(patname).startsWith(str.toString()))) {
                    mSortList.add(memberInfo);
                } else if (patmobile.indexOf(str.toString()) != -1 ||
                        characterParser.getSelling(patmobile).startsWith(str.toString())) {
                    mSortList.add(memberInfo);
                }
            }
        }
        // Filtered results are re-sorted by LetterCompare, so they keep the same letter order as
        // the full list.
        Collections.sort(mSortList, pinyinComparator);
        adapter.updateListView(mSortList);
        shownList = mSortList;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            // An empty grantResults array, as Android delivers for a cancelled request, does
            // nothing.
            if (grantResults.length > 0) {
                //联系人只读取一次
                boolean loaded = false;
                for (int i = 0; i < grantResults.length; i++) {
                    // Each denied entry shows the settings snackbar; a snackbar already on screen
                    // is shown again instead of a new one being built.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//已授予权限
                        if (!loaded) {
                            loaded = true;
                            initData();
                        }
                    } else {
                        //只要有一个没有允许，会提示用户
                        if (mSnackbar == null || !mSnackbar.isShown()) {
                            // Duration 0 is Snackbar.LENGTH_LONG, passed as a raw int, which is
                            // why the lint warning is suppressed on this method.
                            mSnackbar = Snackbar.make(mDialogText, "请点击并在设置中允许相关权限", 0).setAction("设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //打开权限设置页
                                    AndPermission.permissionSetting(SelectSuppilerActivity.this).execute();
                                }
                            });
                        }
                        mSnackbar.show();
                    }
                }
            }
        } else {
            // Other request codes are passed to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onClick(View v) {
    }
}
