/*
 * Models one tower crane reply as an envelope of return code and message, plus a nested
 * TowerCraneBean holding the crane's values. Every crane value is a String, so any arithmetic or
 * comparison needs the caller to parse it and to handle null or unparsable text. Both types
 * implement Serializable, and serializing the envelope also writes the nested bean.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of the tower crane monitor: the crane's live data. */
public class TowerCraneResult implements Serializable {
    private String retCode;
    private String message;
    /**
     * Stays null until setResult is called, so check getResult() before reading any crane field.
     */
    private TowerCraneBean result;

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

    public TowerCraneBean getResult() {
        return result;
    }

    public void setResult(TowerCraneBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it needs no outer instance and can be built on its own;
     * TowerNewsResult.TowerNewsResultInfo reuses all of these fields by extending it, so a field
     * added here appears there too.
     */
    public static class TowerCraneBean implements Serializable {
        private String devsn;
        /**
         * height and maxHeight are separate strings; nothing here relates or compares them.
         */
        private String height;
        private String maxHeight;
        private String momper;
        private String name;
        private String oblique;
        private String rotate;
        private String scope;
        /**
         * time is free text; no format is parsed or checked here.
         */
        private String time;
        private String weight;
        private String ws;

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getMaxHeight() {
            return maxHeight;
        }

        public void setMaxHeight(String maxHeight) {
            this.maxHeight = maxHeight;
        }

        public String getMomper() {
            return momper;
        }

        public void setMomper(String momper) {
            this.momper = momper;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOblique() {
            return oblique;
        }

        public void setOblique(String oblique) {
            this.oblique = oblique;
        }

        public String getRotate() {
            return rotate;
        }

        public void setRotate(String rotate) {
            this.rotate = rotate;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWs() {
            return ws;
        }

        public void setWs(String ws) {
            this.ws = ws;
        }
    }
}
