// Working replacement for ActiveAndroid's Delete query, written from this app's calls.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {

    /**
     * Starts a DELETE on the table of this model class.
     */
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, "DELETE");
    }
}
