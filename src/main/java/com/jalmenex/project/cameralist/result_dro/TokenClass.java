package com.jalmenex.project.cameralist.result_dro;

import java.io.Serializable;
import java.util.List;

/** The Ezviz access token and app key the server hands out. */
public class TokenClass implements Serializable {
    private String accessToken;
    private String appKey;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
