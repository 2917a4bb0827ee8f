/*
 * Carries a list of Groupiteminfo rows together with a count and a kqWorkerNumber, exposed through
 * plain accessors.
 */
package com.jalmenex.project.bean;

import java.util.ArrayList;

public class GoupCountlistinfo {
	/**
	 * Declared as ArrayList, so callers must pass that concrete type, not just any List.
	 */
	private ArrayList<Groupiteminfo> list;
	private int count;
	private int kqWorkerNumber;

	public ArrayList<Groupiteminfo> getList() {
		return list;
	}

	public int getKqWorkerNumber() {
		return kqWorkerNumber;
	}

	public void setKqWorkerNumber(int kqWorkerNumber) {
		this.kqWorkerNumber = kqWorkerNumber;
	}

	public int getCount() {
		return count;
	}

	public void setList(ArrayList<Groupiteminfo> list) {
		this.list = list;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
