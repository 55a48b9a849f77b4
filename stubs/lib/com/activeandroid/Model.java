// Working replacement for ActiveAndroid's Model, written from this app's calls.
package com.activeandroid;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * A row of the table named by the subclass's @Table. Its only own state is the row id, transient
 * so that Gson and Java serialization of subclasses leave it out.
 */
public abstract class Model {

    /** Row id, null until the model is saved or loaded. */
    transient Long mId;

    public Model() {
    }

    /**
     * Inserts this model as a new row, or updates its row when it already has a row id.
     */
    public void save() {
        String table = ActiveAndroid.table(getClass());
        List<Field> fields = ActiveAndroid.columns(getClass());
        String[] names = new String[fields.size()];
        Object[] args = new Object[fields.size() + 1];
        try {
            for (int i = 0; i < names.length; i++) {
                names[i] = fields.get(i).getAnnotation(Column.class).name();
                args[i] = fields.get(i).get(this);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            Object[] values = new Object[names.length];
            System.arraycopy(args, 0, values, 0, names.length);
            mId = ActiveAndroid.execute("INSERT INTO " + table + " (" + TextUtils.join(", ", names)
                    + ") VALUES (" + TextUtils.join(", ", Collections.nCopies(names.length, "?")) + ")", values);
        } else {
            args[names.length] = mId;
            ActiveAndroid.execute("UPDATE " + table + " SET " + TextUtils.join(" = ?, ", names) + " = ? WHERE "
                    + getClass().getAnnotation(Table.class).id() + " = ?", args);
        }
    }
}
