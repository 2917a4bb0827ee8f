/*
 * Groups a count and a currentPage value, both kept as strings, with three lists: MoneyItem
 * totals, ListItemClass entries and ProjVisaDataList entries. The class has only getters and
 * setters and no defaults, so any field that is never set stays null, and callers must parse the
 * strings before using them as numbers.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.util.List;

public class LiebResultClass {

	private String count;
	private List<MoneyItem> amountSumList;
	private List<ListItemClass> list;
	private String currentPage;
	private List<ProjVisaDataList> projVisaDataList;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public List<MoneyItem> getAmountSumList() {
		return amountSumList;
	}
	public void setAmountSumList(List<MoneyItem> amountSumList) {
		this.amountSumList = amountSumList;
	}
	public List<ListItemClass> getList() {
		return list;
	}
	public void setList(List<ListItemClass> list) {
		this.list = list;
	}
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public List<ProjVisaDataList> getProjVisaDataList() {
		return projVisaDataList;
	}
	public void setProjVisaDataList(List<ProjVisaDataList> projVisaDataList) {
		this.projVisaDataList = projVisaDataList;
	}

	
}
