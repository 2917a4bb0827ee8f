/* Stand-in for ActiveAndroid's Update: sets "Column=?" on the rows matching a where clause. */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.lang.reflect.Field;

public final class Update {
    private final Class<? extends Model> type;
    private String setColumn;
    private Object setValue;
    private final Condition where = new Condition();

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    /**
     * Reads just one Column=? assignment and its first argument; ActiveAndroid passes the set
     * clause to SQLite as written.
     */
    public Update set(String set, Object... args) {
        setColumn = set.replaceAll("\\s", "").replace("=?", "");
        setValue = args.length > 0 ? args[0] : null;
        return this;
    }

    public Update where(String clause, Object... args) {
        where.add(clause, args);
        return this;
    }

    public void execute() {
        Field f = Model.column(type, setColumn);
        // An unknown column quietly updates nothing.
        if (f == null) {
            return;
        }
        for (Model row : Model.rows(type)) {
            if (where.matches(row)) {
                try {
                    f.set(row, setValue);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
