package com.jalmenex.project.params;

/**
 * Body of user/update; fields left null are not sent and stay as they are.
 */
public class UpdateUserInfoParams {

    private String name;
    private String sex;
    private String headImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
