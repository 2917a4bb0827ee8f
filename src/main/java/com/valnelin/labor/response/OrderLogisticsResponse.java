/*
 * Holds an order's logistics as five text fields with plain getters and setters and no logic.
 */
package com.valnelin.labor.response;

/**
 * An order's logistics: the carrier, the waybill number, whether it was signed for and the route (data).
 */
public class OrderLogisticsResponse {
    private String goodsImage;
    private String logisticsName;
    private String logisticsNumber;
    /**
     * isSign is a String, not a boolean, so callers must compare its text themselves; null means
     * it was never set.
     */
    private String isSign;
    /**
     * data is one opaque string; nothing here parses or splits it.
     */
    private String data;

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
