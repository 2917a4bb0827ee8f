package com.jalmenex.project.activities.safetyInspection.data;

/**
 * The project's inspection settings. The audit flag ("1" on, "2" off) and auditor id are strings,
 * not Boolean or Int.
 */
public class SafetySettingDataResult {
    private String Id;
    private String isSafetyAudit;//是否复核
    private String projId;
    private String safetyAuditPeople;//审核人id
    private String safetyAuditName;

    public String getId() {
        return Id;
    }

    public String getIsSafetyAudit() {
        return isSafetyAudit;
    }

    public String getProjId() {
        return projId;
    }

    public String getSafetyAuditPeople() {
        return safetyAuditPeople;
    }

    public String getSafetyAuditName() {
        return safetyAuditName;
    }
}
