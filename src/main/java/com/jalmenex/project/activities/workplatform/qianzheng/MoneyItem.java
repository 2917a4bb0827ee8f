/*
 * Pairs a quoteNameCode with its quoteAmountSum, both kept as strings, so the sum has to be parsed
 * before any arithmetic.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

public class MoneyItem {

	private String quoteNameCode;
	
	private String quoteAmountSum;

	public String getQuoteNameCode() {
		return quoteNameCode;
	}

	public void setQuoteNameCode(String quoteNameCode) {
		this.quoteNameCode = quoteNameCode;
	}

	public String getQuoteAmountSum() {
		return quoteAmountSum;
	}

	public void setQuoteAmountSum(String quoteAmountSum) {
		this.quoteAmountSum = quoteAmountSum;
	}
}
