/*
 * Empty interface for MVP callbacks; it declares no methods.
 */
package com.valnelin.labor.base;

public interface BaseMvpCallback {

}
