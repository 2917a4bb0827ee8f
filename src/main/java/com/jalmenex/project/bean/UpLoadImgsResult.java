/*
 * Holds the reply to an image upload: the fields inherited from CommonResultBean plus an
 * UploadFiles whose only content is the list of file addresses. Reading the addresses takes two
 * steps, getResult().getFileUrls(), and either step may return null if that part of the reply is
 * missing.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class UpLoadImgsResult extends CommonResultBean implements Serializable {
    private UploadFiles result;

    public UploadFiles getResult() {
        return result;
    }

    public void setResult(UploadFiles result) {
        this.result = result;
    }

    public static class UploadFiles implements Serializable {
        /**
         * Addresses as plain strings; the getter hands out this list itself, so edits through it
         * change the bean.
         */
        private ArrayList<String> fileUrls;

        public ArrayList<String> getFileUrls() {
            return fileUrls;
        }

        public void setFileUrls(ArrayList<String> fileUrls) {
            this.fileUrls = fileUrls;
        }
    }
}
