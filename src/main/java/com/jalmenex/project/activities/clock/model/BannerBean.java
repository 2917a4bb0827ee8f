package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;
import java.io.Serializable;
import java.util.List;

/**
 * The project home's banner reply (dynamic/getDynamicInformation): one ResultBean per banner image.
 * A ResultBean is handed whole to the H5 page through an Intent, so it is Serializable.
 */
public class BannerBean extends CommonResultBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String title;
        private String img;
        private String jumpType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

    }
}
