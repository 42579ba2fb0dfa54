/*
 * Declares the SQLite database zj.db at version 2, whose single table is the shared static
 * HistoryTable instance.
 */
package com.lc.zhongjiang.db;

import com.zcx.helper.db.SQLite;
import com.zcx.helper.db.SQLiteInit;
import com.zcx.helper.db.SQLiteTable;

@SQLiteInit(name = "zj.db",version = 2)
public class BaseDB extends SQLite
{
    public static HistoryTable HistoryTable = new HistoryTable();

    @Override
    protected SQLiteTable[] createSQLiteTables()
    {
        return new SQLiteTable[]{HistoryTable};
    }
}
