/*
 * One page of favourites: the FavaList entries, pagenum as an int and num kept as a String, so
 * callers must parse num themselves.
 */
package com.renratia.app.licaizixun.bean;

import java.util.List;

public class FavaInfo {

    private List<FavaList> list;
    private int pagenum;
    private String num;

    public void setList(List<FavaList> list) {
        this.list = list;
    }

    public List<FavaList> getList() {
        return list;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
