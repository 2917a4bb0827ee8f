/*
 * Carries a result object whose only content is a list of per-user entries, on top of the
 * base-package BaseResponse. Both nested types are non-static inner classes, so a UserLoginInfo
 * needs an enclosing UserLoginResponseInfo, which in turn needs an enclosing UserLoginResponse.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

import java.util.List;

public class UserLoginResponse extends BaseResponse {
    private UserLoginResponseInfo result;

    public UserLoginResponseInfo getResult() {
        return result;
    }

    public void setResult(UserLoginResponseInfo result) {
        this.result = result;
    }

    public class UserLoginResponseInfo {
        private List<UserLoginInfo> list;

        public List<UserLoginInfo> getList() {
            return list;
        }

        public void setList(List<UserLoginInfo> list) {
            this.list = list;
        }


        public class UserLoginInfo {
            private int userId;
            /**
             * The field name starts with a capital letter, while its accessors are named getMobile
             * and setMobile.
             */
            private String Mobile;
            private String headImage;
            private String verifyFace;// 人脸信息

            public String getVerifyFace() {
                return verifyFace;
            }

            public void setVerifyFace(String verifyFace) {
                this.verifyFace = verifyFace;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String mobile) {
                // The parameter differs from the field only by case, so this assignment reaches
                // the field without needing this.
                Mobile = mobile;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }
        }
    }
}
