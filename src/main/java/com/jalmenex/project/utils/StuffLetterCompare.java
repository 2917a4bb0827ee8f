package com.jalmenex.project.utils;

import com.jalmenex.project.bean.SupplierInfo;

import java.util.Comparator;

/**
 * Orders suppliers by sort letter, A-Z, with "@" first and "#" last (as LetterCompare does for
 * members).
 */
public class StuffLetterCompare implements Comparator<SupplierInfo> {
    @Override
    public int compare(SupplierInfo o1, SupplierInfo o2) {
        if (o1.getSortLetter().equals(o2.getSortLetter())) {
            return 0;
        } else if (o1.getSortLetter().equals("@") || o2.getSortLetter().equals("#")) {
            return -1;
        } else if (o1.getSortLetter().equals("#") || o2.getSortLetter().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetter().compareTo(o2.getSortLetter());
        }
    }
}
