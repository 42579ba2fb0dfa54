/*
 * Table of History rows named history, declaring name as its delete_field.
 */
package com.lc.zhongjiang.db;

import com.zcx.helper.db.SQLiteTable;
import com.zcx.helper.db.SQLiteTableInit;

@SQLiteTableInit(name = "history",delete_field = "name")
public class HistoryTable extends SQLiteTable<History>
{

}
