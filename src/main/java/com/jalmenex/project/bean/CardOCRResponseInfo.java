/*
 * Models a card recognition response. Most recognized fields share one nested type holding a logic
 * int, a quality float and a result string, while a separate nested type holds six float legality
 * scores. The top-level completeness, result and side fields are ints, and request_id is a string.
 * Field names keep underscores and the accessors copy them, so any mapper that matches by field or
 * property name sees keys such as birth_day and idcard_number. Both nested types are non-static
 * inner classes, so each instance carries a hidden reference to an enclosing CardOCRResponseInfo.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

public class CardOCRResponseInfo implements Serializable {

    /**
     * Despite its name, CardOCRResponseAddress is the type for every recognized field below,
     * including name, gender, the dates and portrait.
     */
    private CardOCRResponseAddress address;
    private CardOCRResponseAddress birth_day;
    private CardOCRResponseAddress birth_month;
    private CardOCRResponseAddress birth_year;
    private CardOCRResponseAddress gender;
    private CardOCRResponseAddress idcard_number;
    /**
     * This is the only field using the legality type; it is null until set.
     */
    private CardOCRResponseLegality legality;
    private CardOCRResponseAddress name;
    private CardOCRResponseAddress nationality;
    private CardOCRResponseAddress portrait;
    /**
     * Primitive ints default to 0, so a value of 0 cannot be told apart from one never set.
     */
    private int completeness;
    private String request_id;
    /**
     * This int result is separate from the String result inside CardOCRResponseAddress; the two
     * share a name but not a type.
     */
    private int result;
    private int side;
    /**
     * The issuer and validity dates use the same logic, quality and result trio as the other
     * fields.
     */
    private CardOCRResponseAddress issued_by;
    private CardOCRResponseAddress valid_date_end;
    private CardOCRResponseAddress valid_date_start;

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
     * This is an inner (non-static) class. Creating one outside an instance method needs an outer
     * object, as in outer.new CardOCRResponseAddress(), and Java serialization of it also writes
     * that outer object.
     */
    public class CardOCRResponseAddress implements Serializable {
        private int logic;
        /**
         * The float defaults to 0.0f, and no range is checked here.
         */
        private float quality;
        /**
         * Holds the text value of the field; it is null when never set.
         */
        private String result;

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
     * This is also a non-static inner class, with the same outer-instance rule as
     * CardOCRResponseAddress. Its six floats each default to 0.0f.
     */
    public class CardOCRResponseLegality implements Serializable {
        private float edited;
        private float id_Photo;
        /**
         * Stored next to id_Photo as its own float; nothing here compares the two.
         */
        private float id_Photo_Threshold;
        private float photocopy;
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
