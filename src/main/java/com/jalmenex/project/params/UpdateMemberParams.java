/*
 * Holds the changes to one member: an int id, plus a name, a position and an app role id as text.
 */
package com.jalmenex.project.params;

public class UpdateMemberParams {
    /**
     * id is an int, so an unset one reads 0 rather than null.
     */
    private int id;
    private String name;
    private String position;
    private String appRoleId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAppRoleId() {
        return appRoleId;
    }

    public void setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
    }
}
