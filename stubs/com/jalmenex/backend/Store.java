/*
 * Part of the backend stand-in (see BackendServer): its in-memory data. Each kind of record is a
 * table of rows (maps of field to value) with increasing numeric ids; parts keep their records in
 * tables named after them.
 */
package com.jalmenex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private int nextId = 1;

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row, giving it a new numeric "id" unless it has one, and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) {
            row.put("id", nextId++);
        }
        table(table).add(row);
        return row;
    }

    public int newId() {
        return nextId++;
    }

    public List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public Map<String, Object> first(String table, Predicate<Map<String, Object>> test) {
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** The row whose field equals value, compared as text (ids arrive as strings or numbers). */
    public Map<String, Object> find(String table, String field, Object value) {
        return first(table, row -> value != null && String.valueOf(row.get(field)).equals(String.valueOf(value)));
    }

    public boolean delete(String table, String field, Object value) {
        return table(table).removeIf(row -> value != null && String.valueOf(row.get(field)).equals(String.valueOf(value)));
    }

    /** A row built from alternating keys and values. */
    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            row.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return row;
    }
}
