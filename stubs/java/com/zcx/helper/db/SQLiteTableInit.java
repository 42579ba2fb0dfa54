// Replacement of com.zcx.helper's @SQLiteTableInit (the library is served by no registry): the table
// name of an SQLiteTable class and the column that delete(T) matches on.
package com.zcx.helper.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SQLiteTableInit {

    String name();

    String delete_field();
}
