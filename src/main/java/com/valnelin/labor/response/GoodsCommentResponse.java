/*
 * Holds a product's comment list next to imageCount, with each entry in ListBean giving the
 * comment text, date, image, user and verifyFace. Nothing here computes imageCount from the list,
 * so it can differ from the number of entries that have a commentImage.
 */
package com.valnelin.labor.response;

import java.util.List;

/**
 * A product's comments and how many have pictures.
 */
public class GoodsCommentResponse {
    private int imageCount;
    private List<ListBean> list;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String comment;
        /**
         * A long, unlike the String dates in the other records, stored and returned as given with
         * no conversion to a date here.
         */
        private long commentDate;
        /**
         * Kept as one String per entry; this class neither splits nor checks it.
         */
        private String commentImage;
        private String commentUser;
        /**
         * A String whose values this class does not interpret.
         */
        private String verifyFace;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public long getCommentDate() {
            return commentDate;
        }

        public void setCommentDate(long commentDate) {
            this.commentDate = commentDate;
        }

        public String getCommentImage() {
            return commentImage;
        }

        public void setCommentImage(String commentImage) {
            this.commentImage = commentImage;
        }

        public String getCommentUser() {
            return commentUser;
        }

        public void setCommentUser(String commentUser) {
            this.commentUser = commentUser;
        }

        public String getVerifyFace() {
            return verifyFace;
        }

        public void setVerifyFace(String verifyFace) {
            this.verifyFace = verifyFace;
        }
    }
}
