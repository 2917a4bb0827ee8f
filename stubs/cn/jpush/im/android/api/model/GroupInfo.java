/* Stand-in for JMessage's (JPush IM) GroupInfo: a group of the in-memory IM service. */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {
    private final long groupID;
    private final String groupName;
    private final String groupDescription;
    private final String groupOwner;
    private final List<UserInfo> members = new ArrayList<>();

    public GroupInfo(long groupID, String groupName, String groupDescription, String groupOwner) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
        this.groupOwner = groupOwner;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public List<UserInfo> getGroupMembers() {
        return members;
    }
}
