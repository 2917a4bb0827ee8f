/*
 * Holds one page of goods as list beside total, each entry in ListBean with an id, name, image,
 * price and monthly sales count; there are only accessors and no logic.
 */
package com.valnelin.labor.response;

import java.util.List;

/**
 * One page of goods.
 */
public class GoodsListResponse {
    /**
     * Set apart from list, so it can exceed the size of the page, and nothing here keeps the two
     * consistent.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * A long id, the same type as the id in GoodsDetailsResponse.
         */
        private long id;
        private String goodsName;
        private String goodsImage;
        /**
         * A double, stored and returned without rounding.
         */
        private double price;
        private int monthSaleCount;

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

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getMonthSaleCount() {
            return monthSaleCount;
        }

        public void setMonthSaleCount(int monthSaleCount) {
            this.monthSaleCount = monthSaleCount;
        }
    }
}
