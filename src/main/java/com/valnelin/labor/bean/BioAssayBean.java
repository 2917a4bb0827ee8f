/*
 * Holds two face image strings. It has no no-argument constructor, so both must be supplied at
 * creation, and setters can replace them later.
 */
package com.valnelin.labor.bean;

public class BioAssayBean {
    private String faceImg;
    private String faceRgbImg;

    public BioAssayBean(String faceImg, String faceRgbImg) {
        this.faceImg = faceImg;
        this.faceRgbImg = faceRgbImg;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getFaceRgbImg() {
        return faceRgbImg;
    }

    public void setFaceRgbImg(String faceRgbImg) {
        this.faceRgbImg = faceRgbImg;
    }
}
