/*
 * Names a project by int id and pages its member list, with the page number and page size kept as
 * Strings.
 */
package com.jalmenex.project.params;

public class GetMembersParams {
    private int projId;
    /**
     * Stored as text, so a caller passes values such as "1" and "20" rather than numbers.
     */
    private String currentPage;
    private String pageSize;

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
