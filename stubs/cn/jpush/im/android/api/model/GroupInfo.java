/*
 * Stand-in for JMessage (JPush IM SDK), which no registry here serves. Part of the in-memory
 * message service in cn.jpush.im.android.api.ImService.
 */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.ImService;

public class GroupInfo {
    private final long groupID;
    private String groupName;
    private String groupDescription;
    private final String groupOwner;
    private final String avatar;
    private final List<String> members = new ArrayList<>();

    public GroupInfo(long groupID, String groupName, String groupDescription, String groupOwner, String avatar) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
        this.groupOwner = groupOwner;
        this.avatar = avatar;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public String getGroupDescription() {
        return groupDescription == null ? "" : groupDescription;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getAvatar() {
        return avatar;
    }

    public synchronized List<String> memberNames() {
        return new ArrayList<>(members);
    }

    public synchronized void addMember(String userName) {
        if (!members.contains(userName)) {
            members.add(userName);
        }
    }

    public synchronized void removeMember(String userName) {
        members.remove(userName);
    }

    public synchronized List<UserInfo> getGroupMembers() {
        List<UserInfo> list = new ArrayList<>();
        for (String name : members) {
            list.add(ImService.account(name));
        }
        return list;
    }

    /**
     * The appKey argument is ignored in this stub, unlike JMessage, where it picks the member's
     * app; a member is matched by user name alone.
     */
    public synchronized UserInfo getGroupMemberInfo(String userName, String appKey) {
        return members.contains(userName) ? ImService.account(userName) : null;
    }
}
