/* Part of the ActiveAndroid stand-in: "A=? AND B=?" clauses with their arguments, matched against rows. */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

final class Condition {
    private final List<String> columns = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    void add(String clause, Object... args) {
        // Only equality terms joined by AND are read here; ActiveAndroid hands the whole where
        // clause to SQLite.
        String[] parts = clause.split("(?i)\\s+and\\s+");
        for (int i = 0; i < parts.length; i++) {
            columns.add(parts[i].replaceAll("\\s", "").replace("=?", ""));
            Object v = i < args.length ? args[i] : null;
            values.add(v instanceof Model ? ((Model) v).getId() : v);
        }
    }

    boolean matches(Model row) {
        for (int i = 0; i < columns.size(); i++) {
            Object have = row.valueOf(columns.get(i));
            Object want = values.get(i);
            if (have == null ? want != null : want == null || !String.valueOf(have).equals(String.valueOf(want))) {
                return false;
            }
        }
        return true;
    }
}
