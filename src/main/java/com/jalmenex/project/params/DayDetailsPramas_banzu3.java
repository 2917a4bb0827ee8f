/*
 * Has the same paging, status and group-name fields as the group query bean but no group id, and
 * all of them are public.
 */
package com.jalmenex.project.params;

public class DayDetailsPramas_banzu3 {
    public int currentPage;
    public int pageSize;
    public int workerStatus;
    public String groupName;
}
