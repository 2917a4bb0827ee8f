package com.valnelin.labor.bean;

/**
 * Asks for the latest app version of a client type.
 */
public class GetAppVersionBean {
    public GetAppVersionBean() {
    }

    public GetAppVersionBean(String clientType) {
        this.clientType = clientType;
    }

    private String clientType;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
