// Replacement of com.zcx.helper's SQLite (the library is served by no registry): the database named
// by the subclass's @SQLiteInit, opened through the application context, holding the tables that
// createSQLiteTables() returns. A version change drops and recreates those tables.
package com.zcx.helper.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zcx.helper.app.AppApplication;

public abstract class SQLite {

    public SQLite() {
        SQLiteInit init = getClass().getAnnotation(SQLiteInit.class);
        if (init == null) {
            throw new IllegalStateException(getClass().getName() + " has no @SQLiteInit");
        }
        final SQLiteTable[] tables = createSQLiteTables();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(AppApplication.getAppContext(), init.name(), null, init.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (SQLiteTable table : tables) {
                    table.create(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (SQLiteTable table : tables) {
                    table.drop(db);
                    table.create(db);
                }
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onUpgrade(db, oldVersion, newVersion);
            }
        };
        for (SQLiteTable table : tables) {
            table.attach(helper);
        }
    }

    /** The tables of this database. */
    protected abstract SQLiteTable[] createSQLiteTables();
}
