/*
 * Holds a status filter, a salary month and paging values for a salary list request, all as
 * strings with paired getters and setters.
 */
package com.jalmenex.project.params;

public class SalaryList {
    String status;
    String salaryMonth;
    /**
     * Page number and page size are strings, not ints, so a caller passes them as text such as "1"
     * and "20". No numeric range is checked here.
     */
    String currentPage;
    String pageSize;

    public String getStatus() {
        return status;
    }

    public String getSalaryMonth() {
        return salaryMonth;
    }


    public String getCurrentPage() {
        return currentPage;
    }


    public String getPageSize() {
        return pageSize;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public void setSalaryMonth(String salaryMonth) {
        this.salaryMonth = salaryMonth;
    }


    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }


    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }


}
