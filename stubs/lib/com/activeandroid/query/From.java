// Working replacement for ActiveAndroid's From clause, written from this app's calls.
package com.activeandroid.query;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A SELECT or DELETE on one model table with its WHERE conditions.
 */
public class From<T extends Model> {

    private final Class<T> mType;
    private final String mVerb;
    private final List<String> mClauses = new ArrayList<>();
    private final List<Object> mArgs = new ArrayList<>();

    From(Class<T> type, String verb) {
        mType = type;
        mVerb = verb;
    }

    /**
     * Adds a condition with ? placeholders for the args; several calls join with AND.
     */
    public From<T> where(String clause, Object... args) {
        mClauses.add("(" + clause + ")");
        Collections.addAll(mArgs, args);
        return this;
    }

    /**
     * Runs the SELECT and returns the first matching model, or null.
     */
    public T executeSingle() {
        return ActiveAndroid.querySingle(mType, sql() + " LIMIT 1", mArgs.toArray());
    }

    /**
     * Runs the DELETE.
     */
    public void execute() {
        ActiveAndroid.execute(sql(), mArgs.toArray());
    }

    private String sql() {
        String sql = mVerb + " FROM " + ActiveAndroid.table(mType);
        return mClauses.isEmpty() ? sql : sql + " WHERE " + TextUtils.join(" AND ", mClauses);
    }
}
