// Stand-in for the holder DBFlow's annotation processor generates: registers the app's database.
package com.raizlabs.android.dbflow.config;

import com.calderio.lty.database.AppDatabase_Database;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new AppDatabase_Database(this);
    }
}
