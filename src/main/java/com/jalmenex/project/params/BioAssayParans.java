/*
 * Carries two face images as strings, one plain and one RGB, each read and written through its own
 * getter and setter.
 */
package com.jalmenex.project.params;

public class BioAssayParans {

    private String faceImg;//图片
    /**
     * Both images are kept in whatever string form the caller supplies, and nothing here checks
     * them.
     */
    private String  faceRgbImg;
    public String  getFaceImg(){
        return faceImg;
    }
    public void setFaceImg(String faceImg){
        this.faceImg=faceImg;
    }
    public String getFaceRgbImg(){
        return faceRgbImg;
    }
    public void setFaceRgbImg(String faceRgbImg){
        this.faceRgbImg=faceRgbImg;
    }
}
