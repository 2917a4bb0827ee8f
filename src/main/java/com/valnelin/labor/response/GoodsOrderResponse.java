/*
 * Holds the data for one order of a single product: the goods id, name and image, the chosen
 * category's id, name and price, freight, stock, a payParam string and one nested AddressBean. It
 * computes no total, so any sum of price and freight, or any check against stock, is left to
 * whatever reads it. Every class here has only plain accessors.
 */
package com.valnelin.labor.response;

/**
 * An order about to be confirmed: the product, its specification and the address offered.
 */
public class GoodsOrderResponse {
    private long goodsId;
    private String goodsName;
    private String goodsImage;
    /**
     * A long, like the id of CategoryListBean in GoodsDetailsResponse.
     */
    private long categoryId;
    private String category;
    /**
     * price and freight are doubles, so a total built from them can pick up binary rounding error
     * and should be rounded before display.
     */
    private double price;
    private double freight;
    /**
     * An int that stays 0 when never set, so it can't be told apart from a real zero.
     */
    private int stock;
    /**
     * An opaque String that this class neither builds nor parses.
     */
    private String payParam;
    /**
     * Null when no address was set, so callers must check it before reading its fields.
     */
    private AddressBean address;

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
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

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    /**
     * Repeats the fields of AddressListResponse but adds street and drops isDefault and checked,
     * and unlike that class it is not Serializable.
     */
    public static class AddressBean {
        private int id;
        private String receiver;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String street;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
