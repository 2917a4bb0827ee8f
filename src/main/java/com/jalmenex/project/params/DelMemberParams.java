package com.jalmenex.project.params;

/**
 * Comma-separated member ids to remove.
 */
public class DelMemberParams {
    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
