/*
 * Holds two counts, workerCount and salaryCount, as ints that read as 0 until set.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Serializable, so both counts travel with the object through Java serialization.
 */
public class LabourHomeinfo implements Serializable {
	private int workerCount;
	private int salaryCount;

	public int getWorkerCount() {
		return workerCount;
	}

	public void setWorkerCount(int workerCount) {
		this.workerCount = workerCount;
	}

	public int getSalaryCount() {
		return salaryCount;
	}

	public void setSalaryCount(int salaryCount) {
		this.salaryCount = salaryCount;
	}
}
