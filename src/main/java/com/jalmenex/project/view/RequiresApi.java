/*
 * Declares an empty marker annotation with no members. Without @Retention it defaults to
 * class-file retention.
 */
package com.jalmenex.project.view;

public @interface RequiresApi {
}
