/*
 * Hands over one Camerainfo through the Caremalinfo method.
 */
package com.jalmenex.project.interfaces;

import com.jalmenex.project.cameralist.result_dro.Camerainfo;

public interface ElectronCallBack {
    void Caremalinfo(Camerainfo camerainfo);
}
