/*
 * Holds a zt code and the list of ListInfo items, the type ComAdapter displays.
 */
package com.renratia.app.licaizixun.bean;

import java.util.List;

public class NewsBean extends BaseModel{

    private int zt;
    private List<ListInfo> list;

    public void setList(List<ListInfo> list) {
        this.list = list;
    }

    public List<ListInfo> getList() {
        return list;
    }

    public void setZt(int zt) {
        this.zt = zt;
    }

    public int getZt() {
        return zt;
    }
}
