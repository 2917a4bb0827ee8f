package com.jalmenex.project.params;

/** The worker's month asked for: the same body (countDate, groupId, workerId) as PersionAccountPramas. */
public class PersionMonthPramas extends PersionAccountPramas {
}
