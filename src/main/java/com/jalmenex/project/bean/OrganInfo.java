package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * The enterprise work bench's organisation info (oms/projTenant/iconInfo), also kept as the home
 * page's offline cache.
 */
public class OrganInfo implements Serializable {
}
