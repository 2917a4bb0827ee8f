package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;

import java.util.List;

/**
 * The reply of arcface/initByProjId: every worker of the project with his face.
 */
public class FaceAllBean extends CommonResultBean {
    private List<FaceAllInfo> result;

    public List<FaceAllInfo> getResult() {
        return result;
    }
}
