package com.jalmenex.project.activities.workplatform.qianzheng;

import java.io.Serializable;

/**
 * A price entry kept in Add_VisasActivity's map (and SerializableMap); nothing reads its fields.
 */
public class Priceclass implements Serializable {
}
