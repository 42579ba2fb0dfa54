// Replacement of com.zcx.helper's @SQLiteInit (the library is served by no registry): the file name
// and schema version of an SQLite database class.
package com.zcx.helper.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SQLiteInit {

    String name();

    int version();
}
