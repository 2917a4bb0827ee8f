package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Addresses of uploaded files.
 */
public class UpLoadImgsResult extends CommonResultBean {
    private UpLoadImgs result;

    public UpLoadImgs getResult() {
        return result;
    }

    public void setResult(UpLoadImgs result) {
        this.result = result;
    }

    public static class UpLoadImgs implements Serializable {
        private ArrayList<String> fileUrls;

        public ArrayList<String> getFileUrls() {
            return fileUrls;
        }

        public void setFileUrls(ArrayList<String> fileUrls) {
            this.fileUrls = fileUrls;
        }
    }
}
