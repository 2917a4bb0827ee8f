/*
 * Sorts member entries by sort letter: a null letter counts as "#", "#" goes after every real
 * letter, and other letters compare as plain strings.
 */
package com.valnelin.labor.utils;

import com.valnelin.labor.bean.ProjectMemberInfo;

import java.util.Comparator;

/**
 * Orders phone-book entries by their first letter, with "#" (no letter) last.
 */
public class LetterCompare implements Comparator<ProjectMemberInfo> {
    @Override
    public int compare(ProjectMemberInfo o1, ProjectMemberInfo o2) {
        String a = o1.getSortLetter() == null ? "#" : o1.getSortLetter();
        String b = o2.getSortLetter() == null ? "#" : o2.getSortLetter();
        if ("#".equals(a) && !"#".equals(b)) {
            return 1;
        }
        if ("#".equals(b) && !"#".equals(a)) {
            return -1;
        }
        // Both "#" or neither: String order, so "A" comes before "Z" and two "#" entries tie at 0.
        return a.compareTo(b);
    }
}
