// Replacement of com.zcx.helper's SQLiteTable (the library is served by no registry): a table named
// by the subclass's @SQLiteTableInit whose columns are the public String fields of the entity class
// T (the subclass's type argument); rows are kept in insertion order (rowid). Values go to SQL as
// bound arguments.
package com.zcx.helper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zcx.helper.entity.AppEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class SQLiteTable<T extends AppEntity> {

    private final String name;
    private final String deleteField;
    private final Class<T> entityClass;
    private final List<Field> columns = new ArrayList<>();
    private SQLiteOpenHelper helper;

    @SuppressWarnings("unchecked")
    public SQLiteTable() {
        SQLiteTableInit init = getClass().getAnnotation(SQLiteTableInit.class);
        if (init == null) {
            throw new IllegalStateException(getClass().getName() + " has no @SQLiteTableInit");
        }
        name = init.name();
        deleteField = init.delete_field();
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) c.getGenericSuperclass()).getRawType() != SQLiteTable.class) {
            c = c.getSuperclass();
        }
        Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        entityClass = (Class<T>) type;
        for (Class<?> e = entityClass; e != AppEntity.class; e = e.getSuperclass()) {
            for (Field field : e.getDeclaredFields()) {
                int m = field.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || field.isSynthetic()) {
                    continue;
                }
                if (field.getType() != String.class) {
                    throw new IllegalStateException("column " + field.getName() + ": only String fields are supported");
                }
                columns.add(field);
            }
        }
    }

    void attach(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (");
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i > 0 ? ", \"" : "\"").append(columns.get(i).getName()).append("\" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
    }

    /** Adds t as the last row. */
    public void insert(T t) {
        ContentValues values = new ContentValues();
        for (Field field : columns) {
            values.put(field.getName(), (String) get(field, t));
        }
        helper.getWritableDatabase().insert(name, null, values);
    }

    /** Deletes the rows whose delete_field column equals t's value of that field. */
    public void delete(T t) {
        String value = null;
        for (Field field : columns) {
            if (field.getName().equals(deleteField)) {
                value = (String) get(field, t);
            }
        }
        if (value == null) {
            helper.getWritableDatabase().delete(name, "\"" + deleteField + "\" IS NULL", null);
        } else {
            helper.getWritableDatabase().delete(name, "\"" + deleteField + "\" = ?", new String[]{value});
        }
    }

    /** Every row, oldest first. */
    public List<T> queryAll() {
        List<T> list = new ArrayList<>();
        String[] names = new String[columns.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = columns.get(i).getName();
        }
        Cursor cursor = helper.getReadableDatabase().query(name, names, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                T t = entityClass.getDeclaredConstructor().newInstance();
                for (int i = 0; i < names.length; i++) {
                    columns.get(i).set(t, cursor.isNull(i) ? null : cursor.getString(i));
                }
                list.add(t);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
