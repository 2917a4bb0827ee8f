/*
 * Holds the reply of an image upload: the common result fields come from CommonResultBean, and
 * result wraps the list of addresses under which the server stored the files.
 */
package com.jalmenex.project.activities.workplatform.labour;

import com.jalmenex.project.bean.CommonResultBean;

import java.util.List;

/** Reply of an image upload (head photo, signature, attachment): the stored files' addresses. */
public class TouXiangResult extends CommonResultBean {
    private UploadFiles result;

    public UploadFiles getResult() {
        return result;
    }

    public void setResult(UploadFiles result) {
        this.result = result;
    }

    /**
     * Nested holder for the address list; it has no logic and keeps whatever list it is given,
     * null included.
     */
    public static class UploadFiles {
        private List<String> fileUrls;

        public List<String> getFileUrls() {
            return fileUrls;
        }

        public void setFileUrls(List<String> fileUrls) {
            this.fileUrls = fileUrls;
        }
    }
}
