package com.jalmenex.project.adapter;

import android.content.Context;

import com.jalmenex.project.bean.ProjectMemberInfo;
import com.jalmenex.project.interfaces.AddContactsCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter-grouped list of the project group's members to start a chat with: the copy list of
 * CommonCopyAdapter, with members matched by mobile (the members' IM names carry it) and each
 * change reported with a copy of the whole current selection.
 */
public class LaunchChatAdapter extends CommonCopyAdapter {

    public LaunchChatAdapter(Context mContext, List<ProjectMemberInfo> list, AddContactsCallBack callBack) {
        super(mContext, list, null, selection -> callBack.getAddContacts(new ArrayList<>(selection)));
    }

    @Override
    protected boolean sameMember(ProjectMemberInfo checked, ProjectMemberInfo info) {
        String mobile = checked.getMobile();
        return mobile != null && mobile.equals(info.getMobile());
    }
}
