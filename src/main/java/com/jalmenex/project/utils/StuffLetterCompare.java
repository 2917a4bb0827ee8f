package com.jalmenex.project.utils;

import com.jalmenex.project.bean.SupplierInfo;

import java.util.Comparator;

/**
 *  描述：供应商排序规则//A-Z 升序排列 @放到最前，#放到最后 (as LetterCompare does for members)
 */
public class StuffLetterCompare implements Comparator<SupplierInfo> {
    @Override
    public int compare(SupplierInfo o1, SupplierInfo o2) {
        if (o1.getSortLetter().equals("@") || o2.getSortLetter().equals("#")) {
            return -1;
        } else if (o1.getSortLetter().equals("#") || o2.getSortLetter().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetter().compareTo(o2.getSortLetter());
        }
    }
}
