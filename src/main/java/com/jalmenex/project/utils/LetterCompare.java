/*
 * Orders project members by sort letter for an A-Z list: equal letters tie, "@" goes first, "#"
 * goes last, and all other letters compare as plain strings.
 */
package com.jalmenex.project.utils;

import com.jalmenex.project.bean.ProjectMemberInfo;

import java.util.Comparator;

/**
 *  描述：排序规则//A-Z 升序排列 @放到最前，#放到最后
 */

public class LetterCompare implements Comparator<ProjectMemberInfo> {
    @Override
    public int compare(ProjectMemberInfo o1, ProjectMemberInfo o2) {
        if(o1.getSortLetter().equals(o2.getSortLetter())){
            return 0;
        }
        // Each branch tests both sides, so a pair of "@" and "#" puts "@" first whichever argument
        // holds it.
        if(o1.getSortLetter().equals("@") || o2.getSortLetter().equals("#")){
          return -1;//负数在前，正数在后
        }else  if(o1.getSortLetter().equals("#") || o2.getSortLetter().equals("@")){
           return 1;
        }else{
            return o1.getSortLetter().compareTo(o2.getSortLetter());
        }
    }
}
