package com.jalmenex.project.bean;

/**
 * One comment on a notice: a comment with its author (CommentListResultInfo).
 */
public class NoticeCommentInfo extends CommentListResultInfo {
}
