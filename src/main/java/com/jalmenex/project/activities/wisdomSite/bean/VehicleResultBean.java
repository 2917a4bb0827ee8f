/*
 * Models a page of vehicle records as an envelope of return code and message around a
 * VehicleResultPage, which holds a list of the package-level VehicleResultInfo entries. All of
 * these are reached through getters that return the stored references.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of the vehicle identification records, one page. */
public class VehicleResultBean implements Serializable {
    private String retCode;
    private String message;
    private VehicleResultPage result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public VehicleResultPage getResult() {
        return result;
    }

    public void setResult(VehicleResultPage result) {
        this.result = result;
    }

    public static class VehicleResultPage implements Serializable {
        /**
         * Null until setList is called, so an empty page may come back as null rather than as an
         * empty list.
         */
        private List<VehicleResultInfo> list;

        public List<VehicleResultInfo> getList() {
            return list;
        }

        public void setList(List<VehicleResultInfo> list) {
            this.list = list;
        }
    }
}
