/*
 * Runs the member picker. It fetches the members of the user's stored JMessage group, turns each
 * into a ProjectMemberInfo and passes the list through the handler. There filledData marks
 * pre-selected members, records the current user's name and assigns index letters, and then
 * updateView sorts the list and builds the adapter. The search box filters that list, the side bar
 * jumps to a letter section, and the finish buttons return the adapter's selected users. Filtering
 * and letter jumps do nothing until the members have arrived and the adapter exists.
 */
package com.jalmenex.project.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.IM.SelectFriendActivity;
import com.jalmenex.project.adapter.StickyListAdapter;
import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.interfaces.SelectFriendCallBack;
import com.jalmenex.project.utils.CharacterParser;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.PinyinComparator;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.IM.SelectFriendView;
import com.jalmenex.project.view.XSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 添加通讯录的逻辑处理
 */
public class SelectFriendController implements View.OnClickListener, XSideBar.OnTouchingLetterChangedListener, TextWatcher {
    private SelectFriendView mSelectFriendView;
    private SelectFriendActivity mContext;
    private List<ProjectMemberInfo> mData;
    /**
     * Raw members built in the group callback, before filledData copies them.
     */
    private List<ProjectMemberInfo> dateList;
    /**
     * Members chosen on the previous screen, matched by mobile number to flag entries; null if the
     * intent carries no list.
     */
    private List<ProjectMemberInfo> preCheckList;
    // 汉字转换成拼音的类
    private CharacterParser characterParser;
    private StickyListAdapter mAdapter;
    /**
     * Name of the member whose mobile equals the stored user phone, set during filledData.
     */
    private String userName;

    /**
     * Only code 500, the one initData sends, is handled: an empty member list shows nothing, and a
     * null from filledData after an exception skips building the adapter.
     */
    Handler handler =  new Handler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    dateList = (ArrayList<ProjectMemberInfo>) msg.obj;
                    // 给原始数据赋值
                    if (dateList.size() > 0) {
                        mData = filledData(dateList);
                        LogUtils.e("最后的数组：" + String.valueOf(mData));
                        if (mData != null) {
                            updateView();
                        }
                    }
                    break;
            }
            return false;
        }
    });

    public SelectFriendController(SelectFriendView addFriendView, SelectFriendActivity addFriendActivity) {
        mSelectFriendView = addFriendView;
        mContext = addFriendActivity;
        // Order matters: getPreData sets the parser and the pre-selected list that filledData
        // reads once members arrive from the request started in initData.
        init();
        getPreData();
        initData();
    }
    private void init(){
        preCheckList = new ArrayList<>();
    }

    private void getPreData() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        //获取随意点上页面传过来的预选数据
        preCheckList = (ArrayList<ProjectMemberInfo>) mContext.getIntent().getSerializableExtra("check_list");
    }

    private void initData() {
        dateList = new ArrayList<>();
        // Without a network a toast is shown and the list stays empty.
        if (!Utils.getInstance().isNetworkAvailable(mContext)) {
            CommonUtilsKt.showShortToast(mContext, Constants.NET_ERROR);
            return;
        }
        JMessageClient.getGroupMembers(SesSharedReferences.getGroupId(mContext), new GetGroupMembersCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<UserInfo> members) {
               // A failed request or a null member list returns silently, so the picker stays
               // empty.
               if (responseCode != 0 || members == null) {
                   return;
               }
               for(int i=0;i<members.size();i++){
                   UserInfo  userInfo = members.get(i);
                   ProjectMemberInfo dataBean = new ProjectMemberInfo();
                   String username = userInfo.getUserName();
                   if(!TextUtils.isEmpty(username)){
                       // The mobile is the part after the first underscore: user name a_b_c gives
                       // mobile b, and a name without an underscore leaves it unset.
                       String[] split = username.split("_");
                       if(split.length>1){
                           String phone = split[1];
                           dataBean.setMobile(phone);
                       }
                   }
                   String nickname = userInfo.getNickname();
                   if(!TextUtils.isEmpty(nickname)){
                       dataBean.setName(nickname);
                   }
                   dateList.add(dataBean);
               }
                // Passes the list with code 500 to handler, whose case 500 casts msg.obj back to
                // the list and continues on the handler's thread.
                HandlerMessageUtils.sendSucMsg(handler,500,dateList);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jmui_cancel_btn) {//返回
            mContext.finish();
        } else if (id == R.id.search_btn) {//搜索
        } else if (id == R.id.finish_btn) {
            Intent intent = new Intent();
            // Both finish buttons return the adapter's selected users with result code 23, or an
            // empty list if the adapter was never built.
            intent.putStringArrayListExtra("SelectedUser", mAdapter != null ? mAdapter.getSelectedUser() : new ArrayList<String>());
            mContext.setResult(23, intent);
            mContext.finish();
        } else if (id == R.id.add_sure) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("SelectedUser", mAdapter != null ? mAdapter.getSelectedUser() : new ArrayList<String>());
            mContext.setResult(23, intent);
            mContext.finish();
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (mAdapter == null) {
            return;
        }
        // 该字母首次出现的位置
        int position = mAdapter.getSectionForLetter(s);
        // getSectionForLetter yields -1 when no row has that letter; only a position inside the
        // adapter's range moves the list.
        if (position != -1) {
            if (position < mAdapter.getCount())
                mSelectFriendView.setSelection(position);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 当输入框里面的值为空，更新为原来的列表，否则为过滤后的列表
        filterData(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 为ListView填充数据
     */
    private List<ProjectMemberInfo> filledData(List<ProjectMemberInfo> date) {

        // Builds fresh copies so that each check state starts cleared; members with an empty name
        // are left out entirely, because the add happens inside the name check.
        try {
            List<ProjectMemberInfo> mSortList = new ArrayList<>();
            for (int i = 0; i < date.size(); i++) {
                ProjectMemberInfo dataBean = new ProjectMemberInfo();
                dataBean.setName(date.get(i).getName());
                dataBean.setCheck(false);
                dataBean.setUserId(date.get(i).getUserId());
                dataBean.setId(date.get(i).getId());
                dataBean.setHeadImg(date.get(i).getHeadImg());
                dataBean.setMobile(date.get(i).getMobile());
                dataBean.setPosition(date.get(i).getPosition());
                String mobilePhone = date.get(i).getMobile();
                // A member whose mobile matches any pre-selected entry is flagged with
                // setExit(true).
                if (preCheckList != null && preCheckList.size() > 0) {
                    for (int m = 0; m < preCheckList.size(); m++) {
                        if (mobilePhone != null && mobilePhone.equals(preCheckList.get(m).getMobile())) {
                            dataBean.setExit(true);
                        }
                    }
                }
                if (SesSharedReferences.getUserPhone(mContext).equals(date.get(i).getMobile())) {
                    userName = date.get(i).getName();
                    LogUtils.e("成员姓名：" + date.get(i).getName());
                }
                // 汉字转换成拼音
                if (!TextUtils.isEmpty(date.get(i).getName())) {
                    String pinyin = characterParser.getSelling(date.get(i).getName());
                    if (pinyin != null && pinyin.length() > 0) {
                        // Only the first pinyin letter is used: pinyin li gives L, and anything
                        // outside A to Z, such as a digit, gives #.
                        String sortString = pinyin.substring(0, 1).toUpperCase();
                        // 正则表达式，判断首字母是否是英文字母
                        if (sortString.matches("[A-Z]")) {
                            dataBean.setSortLetter(sortString.toUpperCase());
                        } else {
                            dataBean.setSortLetter("#");
                        }
                    } else {
                        dataBean.setSortLetter("#");
                    }
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        dataBean.setSortLetter(sortString.toUpperCase());
                    } else {
                        dataBean.setSortLetter("#");
                    }
                    mSortList.add(dataBean);
                }
            }
            return mSortList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        if (mData == null || mAdapter == null) {
            return;
        }
        List<ProjectMemberInfo> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // With empty text the full list itself is used, so the sort below reorders mData in
            // place.
            filterDateList = mData;
        } else {
            filterDateList.clear();
            for (ProjectMemberInfo dataBean : mData) {
                String name = dataBean.getName();

                // A member passes if its name contains the text, or if its index letter equals the
                // text's first character in upper case, so typing l keeps every member filed under
                // L.
                if (name.contains(filterStr) || name.startsWith(filterStr) || dataBean.getSortLetter().equals(filterStr.substring(0, 1).toUpperCase())) {
                    filterDateList.add(dataBean);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());
        mAdapter.updateListView(filterDateList);
    }

    /**
     * 展示View
     */
    private void updateView() {
        // Sorted with PinyinComparator before the adapter is built, so letter sections appear in
        // order and the side bar lookups match.
        Collections.sort(mData, new PinyinComparator());
        mAdapter = new StickyListAdapter(mContext, mData, true, new SelectFriendCallBack() {
            @Override
            public void getFriends(ArrayList<String> selectFriends) {
                // Each selection change updates the counter: three selected shows 已选择3人 with the
                // number in red, and none hides the bar.
                if (selectFriends.size() > 0) {
                    mSelectFriendView.getAddContacts().setVisibility(View.VISIBLE);
                    mSelectFriendView.getContactsNum().setText(Html.fromHtml("<font color='" + "#aaaaaa" + "'>已选择</font>" + "<font color='" + "#ff3333" + "'>" + selectFriends.size() + "</font>" + "<font color='" + "#aaaaaa" + "'>人</font>"));
                } else {
                    mSelectFriendView.getAddContacts().setVisibility(View.GONE);
                }
            }
        });
        mSelectFriendView.setAdapter(mAdapter);
    }
}
