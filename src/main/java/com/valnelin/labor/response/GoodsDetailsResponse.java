/*
 * Holds one product's full record: price, freight, monthly sales, content, parameters, its images,
 * its categories, and a short comment list with commentCount beside it. Each CategoryListBean
 * carries its own id, price, stock and a selected flag. Only CategoryListBean is Serializable, not
 * the outer class or CommentListBean. Nothing here links the product price to a category price or
 * picks a selected category, and every class only stores values.
 */
package com.valnelin.labor.response;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * A product's details, its specifications (categories) and first comments.
 */
public class GoodsDetailsResponse {
    /**
     * A long, while the address ids in this package are ints.
     */
    private long id;
    private String goodsName;
    /**
     * price and freight are doubles, so sums of them carry binary rounding error; for example 0.1
     * + 0.2 gives 0.30000000000000004, and totals need rounding before they are shown.
     */
    private double price;
    private double freight;
    private int monthSaleCount;
    private String content;
    private String goodsParam;
    private List<String> goodsImageList;
    /**
     * Declared as ArrayList rather than List, so a caller of the setter must pass an ArrayList;
     * ArrayList is Serializable, and so are its CategoryListBean entries.
     */
    private ArrayList<CategoryListBean> categoryList;
    /**
     * Set apart from commentList, and nothing here keeps it equal to that list's size, so the
     * count must not be taken from the list.
     */
    private int commentCount;
    private List<CommentListBean> commentList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public int getMonthSaleCount() {
        return monthSaleCount;
    }

    public void setMonthSaleCount(int monthSaleCount) {
        this.monthSaleCount = monthSaleCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGoodsParam() {
        return goodsParam;
    }

    public void setGoodsParam(String goodsParam) {
        this.goodsParam = goodsParam;
    }

    public List<String> getGoodsImageList() {
        return goodsImageList;
    }

    public void setGoodsImageList(List<String> goodsImageList) {
        this.goodsImageList = goodsImageList;
    }

    public ArrayList<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    public static class CategoryListBean implements Serializable {
        private long id;
        private String category;
        private double price;
        /**
         * An int that stays 0 when never set, which can't be told apart from a real stock of zero.
         */
        private int stock;
        /**
         * Starts false, and nothing in this class clears the flag on the other categories when one
         * is set, so keeping to a single selection is up to the caller.
         */
        private boolean selected;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A lighter comment entry than GoodsCommentResponse.ListBean, with no date and no image.
     */
    public static class CommentListBean {
        private String comment;
        private String commentUser;
        private String verifyFace;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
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
