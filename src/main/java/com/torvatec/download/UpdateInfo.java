package com.torvatec.download;

import java.io.Serializable;

/**
 * Share text and link, and the latest version code (vo) with its download url.
 */
public class UpdateInfo implements Serializable {
    public String sharetext;
    public String sharelink;
    public String url;
    public int vo;
}
