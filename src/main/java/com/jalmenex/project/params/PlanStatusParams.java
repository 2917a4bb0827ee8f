package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a plan status change.
 */
public class PlanStatusParams implements Serializable {
}
