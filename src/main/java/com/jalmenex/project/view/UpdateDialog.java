/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.jalmenex.project.view;

public class UpdateDialog {
}
