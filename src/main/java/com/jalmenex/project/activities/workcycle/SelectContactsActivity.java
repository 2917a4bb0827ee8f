/*
 * Lets the user pick phone contacts, or type one person in by hand, and adds them as members of
 * the project passed in the launching intent. onCreate prepares lists and views, reads the
 * project, sets up the title bar and then asks for contacts permission. Once the permission is
 * held, a worker thread reads phone numbers, keeps the 11-character ones, gives each an index
 * letter, sorts them and posts CODE so the handler fills the list. The adapter callback keeps
 * checkList and members in step with the checked rows. The confirm button or the manual dialog
 * sends members through ProjectDao.addMember, and a 500 message reaching the handler closes the
 * matching progress dialog and opens the project manager screen.
 */
package com.jalmenex.project.activities.workcycle;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.HomeActivity;
import com.jalmenex.project.adapter.CommonSortAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CreatProjectResultBean;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.DelContactsCallBack;
import com.jalmenex.project.interfaces.EditDialogCallBack;
import com.jalmenex.project.utils.CharacterParser;
import com.jalmenex.project.utils.EditDialogHelper;
import com.jalmenex.project.utils.LetterCompare;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.XSideBar;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectContactsActivity extends BaseActivity implements View.OnClickListener{
    private XSideBar indexBar;
    private TextView mDialogText;
    private ListView sortListView;
    private XClearEditText search;
    private TitleBarUtils titleBarUtils;
    private CreatProjectResultBean creatProjectResultBean;
    private ProjectDao projectDao;
    private CommonSortAdapter adapter;
    /**
     * Full sorted contact list that filterData searches and the CODE message displays; initData
     * replaces it from the worker thread.
     */
    private List<com.jalmenex.project.bean.ProjectMemberInfo> sourceDateList;
    /**
     * Set only by the manual-entry path so the 500 handler knows to close popProgress rather than
     * progress.
     */
    private boolean addSign;
    /**
     * Set only by the confirm button so the 500 handler closes progress.
     */
    private boolean addLot = false;
    private RelativeLayout addContacts;
    private TextView contactsNum;
    private TextView addSure;
    /**
     * Message code the worker thread posts when contacts have finished loading.
     */
    private static final int CODE = 4;
    /**
     * Raw contacts whose number has 11 characters once spaces are removed; initData only appends
     * to it.
     */
    private List<com.jalmenex.project.bean.ProjectMemberInfo> constactsList;
    private List<com.jalmenex.project.bean.ProjectMemberInfo> checkList;
    private Dialog addContactsDialog;
    private DialogProgress progress;
    private DialogProgress popProgress;
    private LetterCompare pinyinComparator;
    private CharacterParser characterParser;
    /**
     * Payload handed to addMember, either rebuilt from the checked rows or holding only the
     * manually entered person.
     */
    private ArrayList<com.jalmenex.project.bean.ProjectMemberInfo> members;
    private DialogProgress contansProgress;
    RequestPermissonUtils requestPermissonUtils = null;
    String[] PERMISSIONS = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    /**
     * Columns for the phone query; initData looks up each index by column name, so their order
     * here does not matter.
     */
    String[] mContactsProjection = new String[]{
            Phone.CONTACT_ID,
            Phone.NUMBER,
            Phone.DISPLAY_NAME,
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        init();
        initView();
        getPreData();
        initTitle();
        requestPermisson();
    }

    private void requestPermisson(){
        // When the utility reports a missing permission, the system dialog is shown with code 200
        // and loading waits for onRequestPermissionsResult; in every other case contacts load at
        // once.
        if (requestPermissonUtils.lacksVersion()){
            if (requestPermissonUtils.lacksPermissions(PERMISSIONS)){
                ActivityCompat.requestPermissions(SelectContactsActivity.this, PERMISSIONS,200);
            }else {
                initData();
            }
        }else {
            initData();
        }
    }
    private void getPreData(){
        Intent intent = getIntent();
        // Both add paths call getResult().getProjId() on this bean, so the launching intent must
        // carry it under "project".
        creatProjectResultBean = (CreatProjectResultBean)intent.getSerializableExtra("project");
    }
    private void init(){
        titleBarUtils = new TitleBarUtils(this);
        projectDao = ProjectDao.getInstance();
        if (sourceDateList == null){
            sourceDateList = new ArrayList<>();
        }
        if (constactsList == null){
            constactsList = new ArrayList<>();
        }

        if (checkList == null){
            checkList = new ArrayList<>();
        }
        if (members == null){
            members = new ArrayList<>();
        }
        requestPermissonUtils = new RequestPermissonUtils(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new LetterCompare();
    }

    /**
     * Shows the loading dialog on the UI thread, then runs the cursor query on a new thread so the
     * screen stays responsive.
     */
    private void initData(){
        contansProgress.show();
        new Thread(){
            @Override
            public void run() {
                try {

                    // Indices stay 0 when the cursor is empty, which is harmless because the loop
                    // below then never runs.
                    int nameIndex = 0;
                    int phoneIndex = 0;
                    int contactIdIndex=0;
                    Cursor contactsCursor = getContentResolver().query(Phone.CONTENT_URI, mContactsProjection, null, null, null);
                    if (contactsCursor != null && contactsCursor.getCount() > 0) {
                        contactIdIndex = contactsCursor.getColumnIndex(Phone.CONTACT_ID);//获取联系人的ID号
                        nameIndex = contactsCursor.getColumnIndex(Phone.DISPLAY_NAME);//获取联系人的名字
                        phoneIndex = contactsCursor.getColumnIndex(Phone.NUMBER);//获取联系人手机号
                    }
                    if (contactsCursor != null){
                        while (contactsCursor.moveToNext()){
                            String contactId = contactsCursor.getString(contactIdIndex);
                            String name = contactsCursor.getString(nameIndex);
                            String phone = contactsCursor.getString(phoneIndex);
                            com.jalmenex.project.bean.ProjectMemberInfo projectMemberInfo = new com.jalmenex.project.bean.ProjectMemberInfo();
                            projectMemberInfo.setId(""+contactId);
                            projectMemberInfo.setName(name);
                            projectMemberInfo.setMobile(phone);
                            // Only numbers that are 11 characters once spaces are removed are
                            // kept; "138 0013 8000" passes, while "+86 138 0013 8000" becomes 14
                            // characters and is dropped. The stored number still contains its
                            // spaces.
                            if (phone != null && phone.replace(" ","").length() == 11){
                                constactsList.add(projectMemberInfo);
                            }
                        }
                    }
                    // filledData returns copies that carry index letters, and these copies become
                    // what the list displays.
                    sourceDateList = filledData(constactsList);
                    Collections.sort(sourceDateList,pinyinComparator);
                    // The handler was created on the main thread, so this message is handled
                    // there, where touching views is allowed.
                    handler.sendEmptyMessage(CODE);
                    if (contactsCursor != null){
                        contactsCursor.close();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void initTitle(){
        titleBarUtils.setMiddleTitleText("添加成员");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        // The back arrow opens HomeActivity and sends the work_cycle_creat broadcast but does not
        // finish this activity.
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectContactsActivity.this, HomeActivity.class);
                startActivity(intent);
                back();
            }
        });
        titleBarUtils.setRightImageRes(R.mipmap.add_contacts_self);
        titleBarUtils.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContactsDialog = EditDialogHelper.creatDialog(SelectContactsActivity.this,
                        "添加项目成员", "立即添加", "取消", null,
                        1, new EditDialogCallBack() {
                            @Override
                            public void opBack(int type, com.jalmenex.project.bean.ProjectMemberInfo memberInfo) {
                                switch (type){
                                    case 1:
                                        addContactsDialog.dismiss();
                                        break;
                                    case 2:
                                        // Emptying members first means any checked contacts are
                                        // not sent along with the manual entry.
                                        if (members.size() > 0){
                                            members.clear();
                                        }
                                        // The match is exact text equality with the phone saved
                                        // for the current user, so the same number written with
                                        // spaces is not caught.
                                        if (memberInfo.getMobile().equals(SesSharedReferences.getUserPhone(SelectContactsActivity.this))){
                                            CommonUtilsKt.showShortToast(SelectContactsActivity.this,"不能添加自己为成员");
                                        }else {
                                            popProgress.show();
                                            members.add(memberInfo);
                                            // Lets the 500 message know this request came from the
                                            // dialog; the dialog itself stays open.
                                            addSign = true;
                                            projectDao.addMember(SelectContactsActivity.this, creatProjectResultBean.getResult().getProjId(), members,
                                                    handler,popProgress);
                                        }
                                        break;
                                }
                            }
                        });
                addContactsDialog.show();
            }
        });
    }

    private void initView() {
        // Each progress dialog is created only once, even if initView runs again.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (popProgress == null) {
            popProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (contansProgress == null){
            contansProgress = new DialogProgress(this,R.style.DialogTheme);
        }
        search = (XClearEditText) findViewById(R.id.filter_edit);
        mDialogText = (TextView) findViewById(R.id.dialog);
        indexBar = (XSideBar) findViewById(R.id.sideBar);
        indexBar.setTextView(mDialogText);
        sortListView = (ListView) findViewById(R.id.contact);
        indexBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter returns -1 when no row carries that letter, and in that case the
                // list does not move.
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
                // Each text change refilters the list from sourceDateList.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addContacts = (RelativeLayout)findViewById(R.id.add_contacts);
        contactsNum = (TextView)findViewById(R.id.contacts_num);
        contactsNum.setText(Html.fromHtml("<font color='#aaaaaa'>已选择</font><font color='#ff3333'>" + 0 +"</font><font color='#aaaaaa'>人</font>"));
        addSure = (TextView)findViewById(R.id.add_sure);
        adapter = new CommonSortAdapter(SelectContactsActivity.this,
                new DelContactsCallBack() {
                    @Override
                    public void getAddContacts(List<com.jalmenex.project.bean.ProjectMemberInfo> addList) {
                        if (addList.size()>0){
                            contactsNum.setText(Html.fromHtml("<font color='#aaaaaa'>已选择</font><font color='#ff3333'>" + addList.size() +"</font><font color='#aaaaaa'>人</font>"));
                            addSure.setText("添加选中");
                            // checkList and members are rebuilt from scratch each time, so they
                            // always mirror the latest selection.
                            if (checkList.size() > 0){
                                checkList.clear();
                            }
                            if (members.size() > 0){
                                members.clear();
                            }
                            for (int i = 0;i<addList.size();i++){
                                checkList.add(addList.get(i));
                                // members holds fresh objects with only name, mobile and position,
                                // so the whitespace stripping in onClick does not change the rows
                                // the adapter shows.
                                com.jalmenex.project.bean.ProjectMemberInfo info = new com.jalmenex.project.bean.ProjectMemberInfo();
                                info.setName(addList.get(i).getName());
                                info.setMobile(addList.get(i).getMobile());
                                info.setPosition(addList.get(i).getPosition());
                                members.add(info);
                            }
                        }else {
                            contactsNum.setText(Html.fromHtml("<font color='#aaaaaa'>已选择</font><font color='#ff3333'>" + 0 +"</font><font color='#aaaaaa'>人</font>"));
                            // With nothing checked the button is relabelled and both lists are
                            // emptied, so confirming sends an empty member list.
                            addSure.setText("跳过");
                            checkList.clear();
                            members.clear();
                        }
                    }
                });
        sortListView.setAdapter(adapter);
        addSure.setOnClickListener(this);
    }

    /**
     * Copies each entry into a new object and sets its index letter from the first character of
     * the name's spelling from CharacterParser. A spelling "zhang" gives "Z"; a spelling starting
     * with "1", an empty spelling or a null spelling gives "#".
     */
    private List<com.jalmenex.project.bean.ProjectMemberInfo> filledData(List<com.jalmenex.project.bean.ProjectMemberInfo> date) {
        List<com.jalmenex.project.bean.ProjectMemberInfo> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            com.jalmenex.project.bean.ProjectMemberInfo projectMemberInfo = new com.jalmenex.project.bean.ProjectMemberInfo();
            projectMemberInfo.setName(date.get(i).getName());
            projectMemberInfo.setCheck(date.get(i).isCheck());
            projectMemberInfo.setId(date.get(i).getId());
            projectMemberInfo.setHeadImg(date.get(i).getHeadImg());
            projectMemberInfo.setMobile(date.get(i).getMobile());
            projectMemberInfo.setPosition(date.get(i).getPosition());
            String pinyin = characterParser.getSelling(date.get(i).getName());
            if (pinyin != null && pinyin.length() > 0) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    projectMemberInfo.setSortLetter(sortString.toUpperCase());
                } else {
                    projectMemberInfo.setSortLetter("#");
                }
            } else {
                projectMemberInfo.setSortLetter("#");
            }
            mSortList.add(projectMemberInfo);
        }
        return mSortList;
    }

    /**
     * Empty text shows the full list. Otherwise an entry matches when its name contains the text
     * or its spelling starts with it; failing that, when its mobile contains the text or the
     * mobile's spelling starts with it. For example, "138" matches a mobile "13800138000".
     * Matching is case-sensitive.
     */
    private void filterData(String filterStr) {
        List<com.jalmenex.project.bean.ProjectMemberInfo> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // Here the filter uses sourceDateList itself, not a copy, so the sort below reorders
            // it in place. It is already sorted, so the order does not change.
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (com.jalmenex.project.bean.ProjectMemberInfo sortModel : sourceDateList) {
                String name = sortModel.getName();
                String mobile = sortModel.getMobile();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                } else if (!TextUtils.isEmpty(mobile)) {
                    if (mobile.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(mobile).startsWith(filterStr.toString())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_sure:
                progress.show();
                // Tells the 500 handler to close progress.
                addLot = true;
                for (int i = 0;i<members.size();i++){
                    // Strips all whitespace before sending, so "138 0013 8000" goes out as
                    // "13800138000".
                    String mobile = members.get(i).getMobile().replaceAll("[\\s]","");
                    LogUtils.e("value:"+mobile);
                    members.get(i).setMobile(mobile);
                }
                projectDao.addMember(SelectContactsActivity.this, creatProjectResultBean.getResult().getProjId(), members,
                        handler,progress);
                break;
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so it is tied to the main
     * looper. Returning false lets Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case CODE:
                    // Loading has finished, so the full sorted list is shown.
                    contansProgress.dismiss();
                    adapter.updateListView(sourceDateList);
                    break;
                case 500:
                    // addSign is checked first, so if both flags were set, only popProgress closes
                    // and addLot stays true. The screen is left in either case.
                    if (addSign){
                        addSign = false;
                        popProgress.dismiss();
                    }else if (addLot){
                        addLot = false;
                        progress.dismiss();
                    }
                    gotoProjectManagerActivity();
                    break;
            }

            return false;
        }
    });

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        back();
    }

    /**
     * 跳转到工程管理
     */
    private void gotoProjectManagerActivity() {
        // Passes inType 1 and does not finish this activity.
        Intent intent = new Intent(this, ProjectManagerActivity.class);
        intent.putExtra("inType",1);
        startActivity(intent);
    }

    /**
     * Kept so that repeated denials reuse one bar instead of building a new one each time.
     */
    private Snackbar mSnackbar;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 200:
                // An empty result, as when the request is cancelled, does nothing.
                if (grantResults.length > 0){
                    boolean granted = false;
                    for (int i =0;i<grantResults.length;i++){
                        // The check runs per entry in grantResults, and initData runs once if any
                        // entry was granted.
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                            //同意
                            granted = true;
                        }else {
                            if (mSnackbar == null || !mSnackbar.isShown()){
                                // The action opens the app's permission settings through
                                // AndPermission.
                                mSnackbar = Snackbar.make(mDialogText,"请点击并在设置中允许相关权限",Snackbar.LENGTH_LONG).setAction("设置", view -> {
                                    AndPermission.permissionSetting(this).execute();
                                });
                            }
                            mSnackbar.show();
                        }

                    }
                    // For example, READ granted and WRITE denied both loads contacts and shows the
                    // bar.
                    if (granted){
                        initData();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Sends a broadcast with action "work_cycle_creat"; both back routes call it after starting
     * HomeActivity.
     */
    private void back(){
        Intent intent = new Intent();
        intent.setAction("work_cycle_creat");
        sendBroadcast(intent);
    }
}
