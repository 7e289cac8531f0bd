// Stand-in for DBFlow's Where: runs the statement on Android's SQLite, values bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike DBFlow's Where, this stub has no orderBy, groupBy, limit or offset; only querySingle
 * appends a LIMIT to the statement.
 */
public class Where<T> {

    private final From<T> from;
    private final SQLOperator[] conditions;

    Where(From<T> from, SQLOperator[] conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    private String table() {
        return FlowManager.getModelAdapter(from.table).getTableName();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }

    private String where(List<Object> args) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < conditions.length; i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    private FlowCursor query(DatabaseWrapper database, String select, String suffix) {
        List<Object> args = new ArrayList<>();
        String sql = select + table() + where(args) + suffix;
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(args.get(i));
        }
        return database.rawQuery(sql, values);
    }

    private ArrayList<T> load(String suffix) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        ArrayList<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(database(), "SELECT * FROM ", suffix)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public List<T> queryList() {
        return load("");
    }

    public T querySingle() {
        List<T> list = load(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasData() {
        return hasData(database());
    }

    public boolean hasData(DatabaseWrapper database) {
        try (FlowCursor cursor = query(database, "SELECT COUNT(*) FROM ", "")) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    public void execute() {
        if (from.delete) {
            List<Object> args = new ArrayList<>();
            String sql = "DELETE FROM " + table() + where(args);
            database().execSQL(sql, args.toArray());
        } else {
            load("");
        }
    }
}
