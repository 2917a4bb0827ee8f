/*
 * Hands over a list of project members, redeclaring DelContactsCallBack's getAddContacts.
 */
package com.jalmenex.project.interfaces;

import java.util.List;
import com.jalmenex.project.bean.ProjectMemberInfo;

public interface AddContactsCallBack extends DelContactsCallBack {
    void getAddContacts(List<ProjectMemberInfo> list);
}
