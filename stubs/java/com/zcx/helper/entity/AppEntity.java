// Replacement of com.zcx.helper's AppEntity (the library is served by no registry): base of the
// row classes of SQLiteTable; a row's columns are its subclass's public instance fields.
package com.zcx.helper.entity;

public class AppEntity {
}
