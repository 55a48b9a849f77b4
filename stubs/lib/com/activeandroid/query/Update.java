// Working replacement for ActiveAndroid's Update query, written from this app's calls.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * UPDATE of one model table; call set before where, as the args are bound in call order.
 */
public class Update {

    private final Class<? extends Model> mType;
    private String mSet;
    private String mWhere;
    private final List<Object> mArgs = new ArrayList<>();

    public Update(Class<? extends Model> type) {
        mType = type;
    }

    /**
     * Sets the SET clause, e.g. "Usertruename = ?", with its args.
     */
    public Update set(String set, Object... args) {
        mSet = set;
        Collections.addAll(mArgs, args);
        return this;
    }

    /**
     * Sets the WHERE clause with its args.
     */
    public Update where(String where, Object... args) {
        mWhere = where;
        Collections.addAll(mArgs, args);
        return this;
    }

    /**
     * Runs the UPDATE.
     */
    public void execute() {
        String sql = "UPDATE " + ActiveAndroid.table(mType) + " SET " + mSet;
        ActiveAndroid.execute(mWhere == null ? sql : sql + " WHERE " + mWhere, mArgs.toArray());
    }
}
