/*
 * A class with no fields or methods, so its instances carry no data.
 */
package com.jalmenex.project.base;

public class EmptyResult {
}
