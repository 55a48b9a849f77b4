package com.torvatec.utils;

import com.google.gson.Gson;

public class GsonUtil {
    /**
     * The Gson that parses the cached config.
     */
    public static Gson buildGson() {
        return new Gson();
    }
}
