package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a plan progress change.
 */
public class ProgressParams implements Serializable {
}
