/*
 * Holds wage totals for one period between startDate and endDate. The three amounts are set
 * independently, and nothing here checks that they add up to one another.
 */
package com.valnelin.labor.response;

public class WageStatisticsInfo {
    /**
     * Both dates are raw Strings; no format is parsed or checked.
     */
    private String startDate;// 开始时间
    /**
     * The boxed Double amounts may be null, and unboxing a null one to double throws
     * NullPointerException.
     */
    private Double totalShouldMoney;// 应发
    private Double totalRealityMoney;// 实发
    private Double totalWithoutMoney;// 欠发
    private String endDate;// 结束时间

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Double getTotalShouldMoney() {
        return totalShouldMoney;
    }

    public void setTotalShouldMoney(Double totalShouldMoney) {
        this.totalShouldMoney = totalShouldMoney;
    }

    public Double getTotalRealityMoney() {
        return totalRealityMoney;
    }

    public void setTotalRealityMoney(Double totalRealityMoney) {
        this.totalRealityMoney = totalRealityMoney;
    }

    public Double getTotalWithoutMoney() {
        return totalWithoutMoney;
    }

    public void setTotalWithoutMoney(Double totalWithoutMoney) {
        this.totalWithoutMoney = totalWithoutMoney;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
