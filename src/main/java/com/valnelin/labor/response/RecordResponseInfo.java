/*
 * Holds a worker's profile as text fields plus two nested lists: past projects as RecordInfo and
 * skills as RecordZyjnInfo. Every field is a plain value behind a getter and setter with no
 * checks. The outer class and both nested classes implement Serializable, so the whole tree can go
 * through Java serialization as long as the list objects are serializable too.
 */
package com.valnelin.labor.response;

import java.util.List;

/**
 * The worker's history sheet: basic data, projects and skills.
 */
public class RecordResponseInfo implements java.io.Serializable {
    private String name;
    private String headImg;
    private String sex;
    /**
     * dateBirth and workYear are text, not dates or numbers, so no age or years are computed or
     * validated here.
     */
    private String dateBirth;
    private String job;
    private String workYear;
    private String address;
    private String introduction;
    /**
     * isAuthentication is a String rather than a boolean, so a check must compare text; null means
     * it was never set.
     */
    private String isAuthentication;
    /**
     * A count held as text. Using it as a number needs parsing, and Integer.parseInt throws
     * NumberFormatException on non-numeric or null input.
     */
    private String newProjTotal;
    /**
     * Both lists are null until set, not empty, so loops over them need a null check. The setters
     * keep the given list itself, so later changes to that list show through the getter.
     */
    private List<RecordInfo> projList;
    private List<RecordZyjnInfo> skillList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(String isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getNewProjTotal() {
        return newProjTotal;
    }

    public void setNewProjTotal(String newProjTotal) {
        this.newProjTotal = newProjTotal;
    }

    public List<RecordInfo> getProjList() {
        return projList;
    }

    public void setProjList(List<RecordInfo> projList) {
        this.projList = projList;
    }

    public List<RecordZyjnInfo> getSkillList() {
        return skillList;
    }

    public void setSkillList(List<RecordZyjnInfo> skillList) {
        this.skillList = skillList;
    }

    /**
     * One past project. Being static, it can be built without an outer instance, and it is
     * Serializable so it can sit in projList during serialization.
     */
    public static class RecordInfo implements java.io.Serializable {
        private int id;
        private String projName;
        private String projAddress;
        private String startDate;
        private String endDate;
        /**
         * Free text. The start and end dates, like the outer dates, are neither parsed nor ordered
         * here.
         */
        private String describe;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProjName() {
            return projName;
        }

        public void setProjName(String projName) {
            this.projName = projName;
        }

        public String getProjAddress() {
            return projAddress;
        }

        public void setProjAddress(String projAddress) {
            this.projAddress = projAddress;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }

    /**
     * One skill: a primitive int id that reads 0 until set, plus a name and a description as text.
     */
    public static class RecordZyjnInfo implements java.io.Serializable {
        private int id;
        private String skillName;
        private String skillDescribe;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        public String getSkillDescribe() {
            return skillDescribe;
        }

        public void setSkillDescribe(String skillDescribe) {
            this.skillDescribe = skillDescribe;
        }
    }
}
