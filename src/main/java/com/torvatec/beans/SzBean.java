package com.torvatec.beans;

import com.torvatec.download.UpdateInfo;

import java.io.Serializable;

/**
 * Cached config JSON (key "sz"). Serializable so WebActivity can carry it in an intent.
 */
public class SzBean implements Serializable {
    public UpdateInfo info;
    /**
     * Flags of the channels that are switched on.
     */
    public int[] arr;
}
