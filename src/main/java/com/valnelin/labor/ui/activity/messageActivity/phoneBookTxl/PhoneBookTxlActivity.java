/*
 * Shows the phone's contacts that also have server accounts, as a letter-grouped list with search
 * and a side index bar. Once contact permission is held, a background thread reads every phone
 * row, keeps numbers that are 11 characters with spaces removed, and posts to the handler, which
 * sends the joined numbers to the presenter's updateLogin. When a UserLoginResponse arrives, its
 * numbers are matched to those contacts, which gain a user id and face image, get sort letters and
 * are sorted. Posting CODE then swaps the adapter's list. Search and the side bar then work on
 * sourceDateList and list, which MyAdapter reads on every draw.
 */
package com.valnelin.labor.ui.activity.messageActivity.phoneBookTxl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.bean.ProjectMemberInfo;
import com.valnelin.labor.response.UserLoginResponse;
import com.valnelin.labor.response.UserPhoneResponse;
import com.valnelin.labor.ui.activity.homeActivity.workersData.WorkersDataActivity;
import com.valnelin.labor.ui.weight.RoundImageView;
import com.valnelin.labor.utils.CharacterParser;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.LetterCompare;
import com.valnelin.labor.utils.RequestPermissonUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.valnelin.labor.utils.XSideBar;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;

public class PhoneBookTxlActivity extends BaseMvpActivity<PhoneBookTxlPresenter> implements PhoneBookTxlContract.View {

    /**
     * Empty-state view; it and rl_data are always toggled opposite each other, so the screen shows
     * either the list or the no-data view.
     */
    @BindView(R.id.smart_w_data)
    View smart_w_data;
    @BindView(R.id.rl_data)
    RelativeLayout rl_data;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    @BindView(R.id.listview_all)
    ListView mListviewAll;
    @BindView(R.id.sidrbar)
    XSideBar mSideLetterBar;
    @BindView(R.id.group_dialog)//显示首字母
    TextView mTvLetterOverlay;

    private Context mContext;
    /**
     * Kept apart from message 1, which sends numbers to the server; CODE only points the adapter
     * at sourceDateList and refreshes it.
     */
    private static final int CODE = 4;//联系人数据就绪，刷新列表

    /**
     * Only these three columns are read back, and initData looks up their indexes by name.
     */
    String[] mContactsProjection = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,        //电话号码的key
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
    };
    /**
     * 汉字转拼音
     */
    private CharacterParser characterParser;
    //联系人列表
    private MyAdapter myAdapter;
    /**
     * Every matched contact, sorted; filterData searches this list, while list holds what the
     * adapter shows.
     */
    private List<ProjectMemberInfo> sourceDateList;
    //拼音比较器
    private LetterCompare pinyinComparator;

    /**
     * Rows the adapter currently draws: either sourceDateList itself or a filtered list. Item
     * clicks read it, so a click position maps to the visible row.
     */
    private List<ProjectMemberInfo> list = new ArrayList<>();//联系人
    /**
     * Device contacts with 11-character numbers. The background thread fills it, and the server
     * reply adds data to these same objects.
     */
    private List<ProjectMemberInfo> constactsList;//获取到的联系人

    @Override
    protected int getLayout() {

        return R.layout.phone_book_txl_activity;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = PhoneBookTxlActivity.this;
        TitleBarUtils mTopBar = new TitleBarUtils(this);
        mTopBar.setMiddleTitleText("手机通讯录");
        mTopBar.setLeftImageRes(R.mipmap.btn_return);
        mTopBar.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Calls initPermisson at once when both contact permissions are already held; otherwise it
        // requests them, and the answer comes back through onRequestPermissionsResult.
        PhoneBookTxlActivityPermissionsDispatcher.initPermissonWithPermissionCheck(PhoneBookTxlActivity.this);
        init();
        mEtInput.setHint("搜索");
        myAdapter = new MyAdapter();
        mListviewAll.setAdapter(myAdapter);
        //sidebar初始化
        mSideLetterBar.setTextView(mTvLetterOverlay);
        mSideLetterBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter's first char is compared with each row's sort letter. A
                // result of -1 means no row starts with that letter, so the list stays where it
                // is.
                int position = myAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListviewAll.setSelection(position);
                }
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterData(mEtInput.getText().toString());
            }
        });
        mListviewAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current, possibly filtered, list, so the user opened is the
                // one shown in that row.
                int userId = list.get(position).getUserId();
                Intent intent = new Intent(mContext, WorkersDataActivity.class);
                intent.putExtra("isSjTxl", true);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
    }


    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    void initPermisson() {
        // Called by the dispatcher once both READ_CONTACTS and WRITE_CONTACTS are held.
        initData();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, a grant from the system dialog would never reach initPermisson.
        PhoneBookTxlActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    void onPermissionDenied() {
        CommonUtilsKt.showShortToast(mContext, "权限未授予，无法使用");
        finish();
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<ProjectMemberInfo> mSortList = new ArrayList<>();

        // An empty query reuses sourceDateList itself rather than a copy, so the sort and the list
        // assignment below act on that same object.
        if (TextUtils.isEmpty(filterStr)) {
            mSortList = sourceDateList;
        } else {
            mSortList.clear();
            for (ProjectMemberInfo sortModel : sourceDateList) {
                String name = sortModel.getName();
                String mobile = sortModel.getMobile();
                // A row matches when its name contains the query or the name's pinyin starts with
                // it. For example, "li" matches a name whose pinyin begins with "li" even though
                // the name has no such letters. Both tests are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    mSortList.add(sortModel);
                } else if (!TextUtils.isEmpty(mobile)) {
                    if (mobile.indexOf(filterStr.toString()) != -1
                            || characterParser.getSelling(mobile).startsWith(filterStr.toString())) {
                        mSortList.add(sortModel);
                    }
                }
            }
        }
        //  根据a-z进行排序
        Collections.sort(mSortList, pinyinComparator);
        // With no match the adapter keeps its current list, and only the empty-state view is
        // switched on; a search with rows shows the list again.
        if (mSortList != null && mSortList.size() > 0) {
            // From here on, list and mSortList are the same object, so the adapter draws the
            // filtered rows in their sorted order.
            this.list = mSortList;
            myAdapter.notifyDataSetChanged();
            rl_data.setVisibility(View.VISIBLE);
            smart_w_data.setVisibility(View.GONE);
        } else {
            rl_data.setVisibility(View.GONE);
            smart_w_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the two lists only while they are null, so a second call keeps contacts already
     * loaded. It also sets up the pinyin parser and letter comparator that filledData, filterData
     * and the sorts use.
     */
    private void init() {
        if (sourceDateList == null)
            sourceDateList = new ArrayList<>();
        if (constactsList == null)
            constactsList = new ArrayList<>();
        requestPermissonUtils = new RequestPermissonUtils(this);
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new LetterCompare();
    }

    /**
     * Shows the loading dialog and runs the contacts query on a new thread. Results reach the UI
     * only through the handler or runOnUiThread.
     */
    private void initData() {
        dialogShow();
        new Thread() {
            @Override
            public void run() {
                try {
                    // With no selection, every phone row comes back, so a contact with two numbers
                    // yields two entries.
                    Cursor cursor = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            mContactsProjection,
                            null,
                            null,
                            null
                    );
                    String contactId = "";//联系人id
                    String displayName = "";//联系人姓名
                    String strPhoneNum = "";//手机号码

                    int indexId = 0;

                    int indexName = 0;
                    int indexNumber = 0;


                    // Column indexes are resolved only when rows exist; with zero rows, moveToNext
                    // is false at once and the indexes are never used.
                    if (cursor.getCount() > 0) {
                        //取得contactID索引值
                        indexId = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);

                        //取得联系人名字索引值
                        indexName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        //取得联系人电话索引值
                        indexNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    }
                    while (cursor.moveToNext()) {
                        //遍历指针
                        contactId = cursor.getString(indexId);
                        displayName = cursor.getString(indexName);
                        strPhoneNum = cursor.getString(indexNumber);
                        ProjectMemberInfo projectMemberInfo = new ProjectMemberInfo();
                        projectMemberInfo.setId("" + contactId);
                        projectMemberInfo.setName(displayName);
                        projectMemberInfo.setMobile(strPhoneNum);
                        // Spaces are removed only for this length test, and the stored mobile
                        // keeps them. For example, a 13-character value with two spaces passes as
                        // 11 characters, while null, shorter and longer values are dropped.
                        if (strPhoneNum != null && strPhoneNum.replace(" ", "").length() == 11) {
                            constactsList.add(projectMemberInfo);
                        }
                    }
                    // Message 1 hands the work to the handler. With no usable numbers, the dialog
                    // is closed and the empty-state view shown instead.
                    if (constactsList != null && constactsList.size() > 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogDismiss();
                                rl_data.setVisibility(View.GONE);
                                smart_w_data.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    cursor.close();

                } catch (Exception e) {
                    // An exception from the query or the loop is only logged, so neither the
                    // handler message nor the empty-state branch runs.
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread's
     * Looper; the contact thread posts here to reach UI code.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dialogDismiss();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < constactsList.size(); i++) {
                        // Each number is stripped of spaces and followed by a comma, so three
                        // contacts give "a,b,c," with a trailing comma.
                        stringBuffer.append(constactsList.get(i).getMobile().replace(" ", "") + ",");
                    }
                    mPresenter.updateLogin(stringBuffer.toString());
                    break;
                case CODE:
                    // No copy is made: list now refers to sourceDateList and shows every matched
                    // contact.
                    list = sourceDateList;
                    myAdapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

    /**
     * Copies each contact into a new ProjectMemberInfo and gives the copy a sort letter: the
     * uppercased first character of the name's pinyin when that is A–Z, otherwise "#". For
     * example, a pinyin starting with "w" gives "W", while an empty or null pinyin, or one
     * starting with a digit, gives "#". The input entries are left unchanged.
     */
    private List<ProjectMemberInfo> filledData(List<ProjectMemberInfo> date) {
        List<ProjectMemberInfo> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            ProjectMemberInfo sortModel = new ProjectMemberInfo();
            sortModel.setName(date.get(i).getName());
            sortModel.setId(date.get(i).getId());
            sortModel.setMobile(date.get(i).getMobile());
            sortModel.setUserId(date.get(i).getUserId());
            sortModel.setHeadImage(date.get(i).getHeadImage());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getName());
            String sortString = "";
            if (pinyin != null && pinyin.length() > 0) {
                sortString = pinyin.substring(0, 1).toUpperCase();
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
     * On success with a positive id, opens WorkersDataActivity with the isSjTxl flag and a
     * groupUserName that CommUtils.isZsOrCs builds from the id. A failed response shows its
     * message; a null response or result does nothing.
     */
    @Override
    public void httpCallback(UserPhoneResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                UserPhoneResponse.UserPhoneResponseInfo userPhoneResponseInfo = response.getResult();
                if (userPhoneResponseInfo != null) {
                    int userInfo = userPhoneResponseInfo.getId();
                    if (userInfo > 0) {
                        Intent intent = new Intent(mContext, WorkersDataActivity.class);
                        intent.putExtra("isSjTxl", true);
                        intent.putExtra("groupUserName", CommUtils.isZsOrCs(userInfo));
                        startActivity(intent);
                    }
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void httpError(String errorMessage) {
    }

    /**
     * Keeps only the contacts whose number, with spaces removed, equals a number the server
     * returned, and copies the server's face image and user id onto them before rebuilding
     * sourceDateList.
     */
    @Override
    public void httpCallback(UserLoginResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                UserLoginResponse.UserLoginResponseInfo userLoginResponseInfo = response.getResult();
                if (userLoginResponseInfo != null) {
                    // This local list hides the field of the same name; the adapter's rows change
                    // only through the CODE message below.
                    List<UserLoginResponse.UserLoginResponseInfo.UserLoginInfo> list = userLoginResponseInfo.getList();
                    if (list != null && list.size() > 0) {
                        List<ProjectMemberInfo> contactsList = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            String mobile = list.get(j).getMobile();
                            // Every server entry is compared with every contact. Each match adds
                            // the contact again, so a number the server lists twice gives two
                            // rows.
                            for (int i = 0; i < constactsList.size(); i++) {
                                String contactMobile = constactsList.get(i).getMobile().replace(" ", "");
                                if (mobile.equals(contactMobile)) {
                                    constactsList.get(i).setHeadImage(list.get(j).getVerifyFace());
                                    constactsList.get(i).setUserId(list.get(j).getUserId());
                                    contactsList.add(constactsList.get(i));
                                }
                            }
                        }
                        // filledData returns copies, so the sort letters sit on these new objects
                        // while constactsList keeps the updated originals.
                        sourceDateList = filledData(contactsList);
                        // 根据a-z进行排序源数据
                        Collections.sort(sourceDateList, pinyinComparator);
                        // Posting CODE moves the list swap and refresh onto the handler's thread.
                        handler.sendEmptyMessage(CODE);
                    }
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    /**
     * Reads the list field on every call, so the activity changes the rows by assigning a new list
     * and calling notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return (list == null || list.size() <= 0) ? 0 : list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        /**
         * 根据ListView的当前位置获取分类的首字母的Char ascii值
         */
        public int getSectionForPosition(int position) {
            // Returns the sort letter's first char as its code; for example "B" gives 66, which
            // getPositionForSection compares against.
            return list.get(position).getSortLetter().charAt(0);
        }

        /**
         * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
         */
        public int getPositionForSection(int section) {
            // Scans from the top for the first row whose uppercased sort letter starts with
            // section, and returns -1 when no row does.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getSortLetter();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated and its subviews cached only when no convertView is passed;
            // recycled rows reuse the cached holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(mContext).inflate(R.layout.txl_item_list, null);

                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                viewHolder.tvLetter = convertView.findViewById(R.id.iTxLetter);
                viewHolder.mLtTitle = (LinearLayout) convertView.findViewById(R.id.iLtTitle);
                viewHolder.img_head = (RoundImageView) convertView.findViewById(R.id.img_head);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ProjectMemberInfo projectMemberInfo = list.get(i);
            if (projectMemberInfo != null) {
                viewHolder.tv_name.setText(projectMemberInfo.getName());
                viewHolder.tv_phone.setText(projectMemberInfo.getMobile());
                CommUtils.displayBlendImgView(mContext, viewHolder.img_head, projectMemberInfo.getHeadImage(), R.mipmap.img_user_lt);
                int section = getSectionForPosition(i);
                //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
                if (i == getPositionForSection(section)) {
                    viewHolder.tvLetter.setText(projectMemberInfo.getSortLetter());
                    viewHolder.mLtTitle.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mLtTitle.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }

    /**
     * Holds one row's subviews and is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        public RoundImageView img_head;
        LinearLayout mLtTitle;
        TextView tvLetter;
    }
}
