package com.jalmenex.project.bean;

/**
 * One work group a clock-in place or device can be limited to, and whether it is ticked on the
 * screen (select is the screen's own state, not the server's).
 */
public class KqGroupListInfo {
	private String id;
	private String name;
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
