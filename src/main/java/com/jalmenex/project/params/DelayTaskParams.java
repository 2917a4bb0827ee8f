package com.jalmenex.project.params;

/**
 * Held by ProjectDao as a field; the request it stood for is built as a JsonObject there.
 */
public class DelayTaskParams {
}
