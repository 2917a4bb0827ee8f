/*
 * Orders project members by sort letter. "@" comes before every other letter and "#" after every
 * other, and the rest use String natural order, so "@" < "A" < "Z" < "#".
 */
package com.jalmenex.project.utils;

import com.jalmenex.project.bean.ProjectMemberInfo;

import java.util.Comparator;

/**
 * 按拼音顺序排列
 */
public class PinyinComparator implements Comparator<ProjectMemberInfo> {

	@Override
	public int compare(ProjectMemberInfo o1, ProjectMemberInfo o2) {
		if (o1.getSortLetter().equals(o2.getSortLetter())) {
			return 0;
		}
		if (o1.getSortLetter().equals("@")
		|| o2.getSortLetter().equals("#")) {
			return -1;
		} else if (o1.getSortLetter().equals("#")
		|| o2.getSortLetter().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetter().compareTo(o2.getSortLetter());
		}
	}

}
