/*
 * Serializable display record for one visa entry. It holds name, number, status, upload flags,
 * attached FileClass items and String-keyed child VisasInfo entries, so entries can nest into a
 * tree. Both collections start empty, not null.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisasInfo  implements Serializable {
    String name;
    String num;
    String stutas;
    String isHasProjData;
    String isFinishUpload;
    /**
     * Has no getter or setter here; only code in this package reaches it.
     */
    List<FileClass> visaDataAppendixList = new ArrayList<>();
    /**
     * Children share this type, so one entry can hold a whole tree; setMap(null) is the only way
     * shown for it to become null.
     */
    Map<String,VisasInfo> map = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStutas() {
        return stutas;
    }

    public void setStutas(String stutas) {
        this.stutas = stutas;
    }

    public String getIsHasProjData() {
        return isHasProjData;
    }

    public void setIsHasProjData(String isHasProjData) {
        this.isHasProjData = isHasProjData;
    }

    public String getIsFinishUpload() {
        return isFinishUpload;
    }

    public void setIsFinishUpload(String isFinishUpload) {
        this.isFinishUpload = isFinishUpload;
    }

    public Map<String, VisasInfo> getMap() {
        return map;
    }

    public void setMap(Map<String, VisasInfo> map) {
        this.map = map;
    }
}
