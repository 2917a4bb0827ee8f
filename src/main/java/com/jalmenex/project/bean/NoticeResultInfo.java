/*
 * Flat record of one notice's detail with its fields as Strings plus a list of NoticeInfoImg
 * readers. Values are stored and returned as set, with no conversion or checks.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A notice's detail: author, text, images, counts and the heads of those who read it.
 */
public class NoticeResultInfo implements Serializable {
    private String id;
    private String userId;
    private String name;
    private String headImg;
    private String position;
    private String title;
    private String remarks;
    /**
     * images is one String, not a list; splitting it into pictures is left to the caller.
     */
    private String images;
    private String createDate;
    /**
     * readNum and unReadNum are Strings here while NoticeReadRecordBean.Result holds the same
     * counters as ints, so a caller moving between them must parse and handle null or non-numeric
     * text.
     */
    private String readNum;
    private String unReadNum;
    /**
     * commentNum is text as well; it is not computed from any comment list held here.
     */
    private String commentNum;
    /**
     * noticeLogs is separate from readNum; its size is not checked against that counter, so the
     * two can differ. getNoticeLogs returns the stored ArrayList itself, and it is null until set.
     */
    private ArrayList<NoticeInfoImg> noticeLogs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public ArrayList<NoticeInfoImg> getNoticeLogs() {
        return noticeLogs;
    }

    public void setNoticeLogs(ArrayList<NoticeInfoImg> noticeLogs) {
        this.noticeLogs = noticeLogs;
    }
}
