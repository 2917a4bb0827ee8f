package com.jalmenex.project.params;

/**
 * Body of the latest-version query: the client type ("android").
 */
public class GetAppVersionParam {

    private String clientType;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
