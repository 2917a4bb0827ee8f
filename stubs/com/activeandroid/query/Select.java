/* Stand-in for ActiveAndroid's Select: the rows of a model matching a where clause. */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }

    public static final class From<T extends Model> {
        private final Class<T> type;
        private final Condition where = new Condition();

        From(Class<T> type) {
            this.type = type;
        }

        public From<T> where(String clause, Object... args) {
            where.add(clause, args);
            return this;
        }

        /**
         * Filters Model.rows(type) one by one in Java, where ActiveAndroid runs a SQL SELECT on
         * its database.
         */
        public List<T> execute() {
            List<T> out = new ArrayList<>();
            for (T row : Model.rows(type)) {
                if (where.matches(row)) {
                    out.add(row);
                }
            }
            return out;
        }

        public T executeSingle() {
            List<T> all = execute();
            return all.isEmpty() ? null : all.get(0);
        }
    }
}
