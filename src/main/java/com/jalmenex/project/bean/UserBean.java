/*
 * Holds the reply with the signed-in user's profile: CommonResultBean's fields plus a nested
 * UserInfos that carries name, sex, mobile and avatar address. The nested type is static and
 * Serializable, so the profile can be kept or passed on without the surrounding reply.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Reply of user/get: CommonResultBean's fields and the signed-in user's info.
 */
public class UserBean extends CommonResultBean implements Serializable {

    /**
     * Null until set; callers need to check it before reading the profile.
     */
    private UserInfos result;

    public UserInfos getResult() {
        return result;
    }

    public void setResult(UserInfos result) {
        this.result = result;
    }

    /** The user's name, sex ("1" man, "0" woman), mobile and avatar address. */
    public static class UserInfos implements Serializable {
        private String name;
        /**
         * A String, so "1" and "0" have to be compared with equals; any other value, or null,
         * matches neither.
         */
        private String sex;
        private String mobile;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
