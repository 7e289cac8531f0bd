// Stand-in for DBFlow's DatabaseWrapper, on SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    public FlowCursor rawQuery(String sql, String[] args) {
        return new FlowCursor(database.rawQuery(sql, args));
    }

    /**
     * DBFlow's DatabaseWrapper takes only the SQL here, while this stub also binds arguments.
     */
    public void execSQL(String sql, Object... args) {
        database.execSQL(sql, args);
    }
}
