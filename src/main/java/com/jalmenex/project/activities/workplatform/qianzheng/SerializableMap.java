/*
 * Serializable wrapper for a String-keyed map of Priceclass, for places that need a single
 * Serializable object.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap  implements Serializable{
    private Map<String,Priceclass> map;

    public Map<String, Priceclass> getMap() {
        return map;
    }

    public void setMap(Map<String, Priceclass> map) {
        this.map = map;
    }
}
