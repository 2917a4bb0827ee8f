package com.jalmenex.project.params;

/**
 * Body of an approval list request: type 1 waiting for me, 2 handled by me, 3 launched by me, 4 copied to me.
 */
public class PurchaseListParms {
    private String type;
    private String projId;
    private String currentPage;
    private String pageSize;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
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
