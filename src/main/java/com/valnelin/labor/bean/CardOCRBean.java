/*
 * Wraps a single ID image string.
 */
package com.valnelin.labor.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CardOCRBean {

    private String IDImage;

    public CardOCRBean(String IDImage) {
        this.IDImage = IDImage;
    }

    /**
     * Fixes the fastjson key as IDImage rather than leaving it to getter-name derivation.
     */
    @JSONField(name = "IDImage")
    public String getIDImage() {
        return IDImage;
    }

    public void setIDImage(String IDImage) {
        this.IDImage = IDImage;
    }
}
