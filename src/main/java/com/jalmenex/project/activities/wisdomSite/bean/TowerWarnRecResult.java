/*
 * Models a page of tower crane alarm records as an envelope of return code and message around a
 * TowerWarnRecBean, whose list holds one TowerWarnRecInfo per record. Reaching a record takes
 * getResult(), then getList(), then an element, and the first two can each be null because nothing
 * gives them a default. Each record keeps its values and a state as Strings.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of a tower crane's alarm records, one page. */
public class TowerWarnRecResult implements Serializable {
    private String retCode;
    private String message;
    private TowerWarnRecBean result;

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

    public TowerWarnRecBean getResult() {
        return result;
    }

    public void setResult(TowerWarnRecBean result) {
        this.result = result;
    }

    public static class TowerWarnRecBean implements Serializable {
        /**
         * getList hands back the stored list itself, not a copy, so changes made through it show
         * in this bean. An empty page can arrive as null or as an empty list, so check for both.
         */
        private List<TowerWarnRecInfo> list;

        public List<TowerWarnRecInfo> getList() {
            return list;
        }

        public void setList(List<TowerWarnRecInfo> list) {
            this.list = list;
        }
    }

    /**
     * Compared with TowerCraneResult.TowerCraneBean, a record has no devsn, name, rotate or
     * maxHeight but adds state, so a record alone does not say which crane it belongs to.
     */
    public static class TowerWarnRecInfo implements Serializable {
        private String height;
        private String momper;
        private String oblique;
        private String scope;
        /**
         * state is text; nothing here maps it to a meaning.
         */
        private String state;
        private String time;
        private String weight;
        private String ws;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getMomper() {
            return momper;
        }

        public void setMomper(String momper) {
            this.momper = momper;
        }

        public String getOblique() {
            return oblique;
        }

        public void setOblique(String oblique) {
            this.oblique = oblique;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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
