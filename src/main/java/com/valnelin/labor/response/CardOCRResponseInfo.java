/*
 * Holds one ID-card recognition result. It has four summary fields, a group of recognised fields
 * that each share the CardOCRResponseAddress shape, and one CardOCRResponseLegality of float
 * scores. Every member is a plain getter/setter pair with no validation and no derived values.
 * Both nested types are non-static inner classes, so each nested instance carries a reference to
 * its enclosing CardOCRResponseInfo, which is itself Serializable. Field names keep their
 * snake_case form, and the accessor names follow them, so renaming a field also renames its getter
 * and setter.
 */
package com.valnelin.labor.response;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape. Adding or renaming members changes that value and stops older serialized forms from
 * being read back.
 */
public class CardOCRResponseInfo implements Serializable {
    /**
     * The int fields default to 0 when never set, so a 0 cannot be told apart from a missing
     * value.
     */
    private int completeness;
    private String request_id;// 任务号
    private int result;
    private int side;

    /**
     * Every recognised field except legality uses CardOCRResponseAddress, so birth day, month and
     * year arrive as three separate records rather than one date. Each of them is null until its
     * setter runs.
     */
    private CardOCRResponseAddress address;// 住址
    private CardOCRResponseAddress birth_day;// 生日
    private CardOCRResponseAddress birth_month;// 生日
    private CardOCRResponseAddress birth_year;// 生日
    private CardOCRResponseAddress gender;// 性别
    private CardOCRResponseAddress idcard_number;// 身份证号
    private CardOCRResponseLegality legality;// 伪造检测相关信息
    private CardOCRResponseAddress name;// 姓名
    private CardOCRResponseAddress nationality;// 民族
    private CardOCRResponseAddress portrait;// 照片
    private CardOCRResponseAddress issued_by;// 签发机关
    private CardOCRResponseAddress valid_date_start;// 有效期开始
    private CardOCRResponseAddress valid_date_end;// 有效期结束

    public CardOCRResponseAddress getIssued_by() {
        return issued_by;
    }

    public void setIssued_by(CardOCRResponseAddress issued_by) {
        this.issued_by = issued_by;
    }

    public CardOCRResponseAddress getValid_date_end() {
        return valid_date_end;
    }

    public void setValid_date_end(CardOCRResponseAddress valid_date_end) {
        this.valid_date_end = valid_date_end;
    }

    public CardOCRResponseAddress getValid_date_start() {
        return valid_date_start;
    }

    public void setValid_date_start(CardOCRResponseAddress valid_date_start) {
        this.valid_date_start = valid_date_start;
    }

    public CardOCRResponseAddress getAddress() {
        return address;
    }

    public void setAddress(CardOCRResponseAddress address) {
        this.address = address;
    }

    public CardOCRResponseAddress getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(CardOCRResponseAddress birth_day) {
        this.birth_day = birth_day;
    }

    public CardOCRResponseAddress getBirth_month() {
        return birth_month;
    }

    public void setBirth_month(CardOCRResponseAddress birth_month) {
        this.birth_month = birth_month;
    }

    public CardOCRResponseAddress getBirth_year() {
        return birth_year;
    }

    public void setBirth_year(CardOCRResponseAddress birth_year) {
        this.birth_year = birth_year;
    }

    public CardOCRResponseAddress getGender() {
        return gender;
    }

    public void setGender(CardOCRResponseAddress gender) {
        this.gender = gender;
    }

    public CardOCRResponseAddress getIdcard_number() {
        return idcard_number;
    }

    public void setIdcard_number(CardOCRResponseAddress idcard_number) {
        this.idcard_number = idcard_number;
    }

    public CardOCRResponseLegality getLegality() {
        return legality;
    }

    public void setLegality(CardOCRResponseLegality legality) {
        this.legality = legality;
    }

    public CardOCRResponseAddress getName() {
        return name;
    }

    public void setName(CardOCRResponseAddress name) {
        this.name = name;
    }

    public CardOCRResponseAddress getNationality() {
        return nationality;
    }

    public void setNationality(CardOCRResponseAddress nationality) {
        this.nationality = nationality;
    }

    public CardOCRResponseAddress getPortrait() {
        return portrait;
    }

    public void setPortrait(CardOCRResponseAddress portrait) {
        this.portrait = portrait;
    }

    public int getCompleteness() {
        return completeness;
    }

    public void setCompleteness(int completeness) {
        this.completeness = completeness;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSide() {
        return side;
    }

    public void setSide(int side) {
        this.side = side;
    }

    /**
     * Non-static inner class: create it through an enclosing instance, for example info.new
     * CardOCRResponseAddress(). Serializing it also writes out that enclosing CardOCRResponseInfo.
     */
    public class CardOCRResponseAddress implements Serializable
    {
        /**
         * logic defaults to 0 and quality to 0.0f when unset; the setters accept any value and
         * enforce no range.
         */
        private int logic;// 准确率
        private float quality;// 质量
        /**
         * Holds the recognised text; it is null if never set.
         */
        private String result;// 内容

        public int getLogic() {
            return logic;
        }

        public void setLogic(int logic) {
            this.logic = logic;
        }

        public float getQuality() {
            return quality;
        }

        public void setQuality(float quality) {
            this.quality = quality;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }


    /**
     * Also a non-static inner class, so it needs an enclosing CardOCRResponseInfo and is
     * serialized together with it.
     */
    public class CardOCRResponseLegality implements Serializable
    {
        /**
         * All six scores are float primitives that default to 0.0f. Nothing here compares id_Photo
         * with id_Photo_Threshold, and no setter checks a range.
         */
        private float edited;// Photoshop处理相关信息
        private float id_Photo;
        private float id_Photo_Threshold;
        private float photocopy; // 复印件检测
        private float screen;
        private float temporary_ID_Photo;


        public float getEdited() {
            return edited;
        }

        public void setEdited(float edited) {
            this.edited = edited;
        }

        public float getId_Photo() {
            return id_Photo;
        }

        public void setId_Photo(float id_Photo) {
            this.id_Photo = id_Photo;
        }

        public float getId_Photo_Threshold() {
            return id_Photo_Threshold;
        }

        public void setId_Photo_Threshold(float id_Photo_Threshold) {
            this.id_Photo_Threshold = id_Photo_Threshold;
        }

        public float getPhotocopy() {
            return photocopy;
        }

        public void setPhotocopy(float photocopy) {
            this.photocopy = photocopy;
        }

        public float getScreen() {
            return screen;
        }

        public void setScreen(float screen) {
            this.screen = screen;
        }

        public float getTemporary_ID_Photo() {
            return temporary_ID_Photo;
        }

        public void setTemporary_ID_Photo(float temporary_ID_Photo) {
            this.temporary_ID_Photo = temporary_ID_Photo;
        }
    }
}
