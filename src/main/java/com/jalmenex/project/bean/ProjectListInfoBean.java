/*
 * Describes one project as a list entry and nests other entries of the same type in subList to
 * form a tree. Besides the fields filled from a reply, it carries a checked flag and the project's
 * latest message as a MessagePush object. The String, List and MessagePush fields read null until
 * set, groupId reads 0 and checked reads false. Getters return the stored references, so edits
 * made through a returned subList show up in this entry.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A project in the project lists. status "1" is in progress, "2" finished, "3" waiting to be
 * confirmed; subList holds the sub-projects linked under it; manager is the managing user's id.
 */
public class ProjectListInfoBean implements Serializable {
    /**
     * id and projId are two separate fields, and neither setter touches the other.
     */
    private String id;
    private String projId;
    private String code;
    private String name;
    private String headImg;
    private String startDate;
    private String endDate;
    private String status;
    private String addType;
    private String manager;
    /**
     * A long, so an entry without a group reads 0 rather than null.
     */
    private long groupId;
    /**
     * Each element is itself a ProjectListInfoBean and may hold its own subList, so code that
     * walks the tree must handle any depth and a null list at each level.
     */
    private List<ProjectListInfoBean> subList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public List<ProjectListInfoBean> getSubList() {
        return subList;
    }

    public void setSubList(List<ProjectListInfoBean> subList) {
        this.subList = subList;
    }
    /**
     * Selection flag held on the entry itself; it starts false, and its getter is named getChecked
     * rather than isChecked.
     */
    private boolean checked;
    public boolean getChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }

    /** The project's latest message, in the message centre. */
    private MessagePush messagePush;

    public MessagePush getMessagePush() {
        return messagePush;
    }

    public void setMessagePush(MessagePush messagePush) {
        this.messagePush = messagePush;
    }

    /**
     * Static nested class, so a MessagePush can be built without an enclosing ProjectListInfoBean;
     * its three strings, including createDate, are stored as given.
     */
    public static class MessagePush implements Serializable {
        private String title;
        private String content;
        private String createDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
