/*
 * Receives a list of PersionInfo entries through one method.
 */
package com.jalmenex.project.interfaces;

import java.util.List;
import com.jalmenex.project.bean.PersionInfo;

public interface AddPersonCallBack {
    void getAddContacts(List<PersionInfo> list);
}
