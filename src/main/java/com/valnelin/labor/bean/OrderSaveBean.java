/*
 * Describes one order as a header (address id, invoice flag, payment way, remarks and total) plus
 * a list of line items of the nested GoodsListBean. The class computes nothing: totalAmount is
 * stored as given and is not checked against the items' prices, counts and freight, so the caller
 * must keep them consistent.
 */
package com.valnelin.labor.bean;

import java.util.List;

/**
 * An order placed: the address, the goods, the payment way, an invoice wish, remarks and the total.
 */
public class OrderSaveBean {
    private int addressId;
    /**
     * Refers to the nested OrderSaveBean.GoodsListBean, not to the paging class of the same simple
     * name in this package, because a member class shadows a same-package type inside this file.
     */
    private List<GoodsListBean> goodsList;
    /**
     * This flag and payWay are Strings, so the values they accept are set outside this class.
     */
    private String isNeedInvoice;
    private String payWay;
    private String remarks;
    /**
     * A double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; rounding to cents is left to
     * the code that sets it.
     */
    private double totalAmount;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getIsNeedInvoice() {
        return isNeedInvoice;
    }

    public void setIsNeedInvoice(String isNeedInvoice) {
        this.isNeedInvoice = isNeedInvoice;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Static nested, so items are created without an order instance and attached through
     * setGoodsList.
     */
    public static class GoodsListBean {
        private long goodsId;
        private long categoryId;
        private String category;
        /**
         * An int count with no lower bound, so 0 or a negative count is stored as given.
         */
        private int count;
        private double price;
        /**
         * Freight is kept per item beside price, and nothing here adds the two or multiplies them
         * by count.
         */
        private double freight;

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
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
    }
}
