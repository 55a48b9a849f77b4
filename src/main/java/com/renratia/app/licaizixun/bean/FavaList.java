/*
 * One favourite entry. Its ids, title, time, summary and picture are all kept as Strings, so any
 * numeric use of classid, aid or favatime needs parsing. isSelected is the only field besides
 * these; it defaults to false and is changed only through setSelected.
 */
package com.renratia.app.licaizixun.bean;

public class FavaList {

    private String favaid;
    private String classid;
    private String aid;
    private String title;
    private String favatime;
    private String smalltext;
    private String titlepic;
    /**
     * Read through isSelected() and written through setSelected(boolean), so the accessor names
     * differ from the field-based pattern of the others.
     */
    private boolean isSelected ;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setFavaid(String favaid) {
        this.favaid = favaid;
    }

    public String getFavaid() {
        return favaid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassid() {
        return classid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setFavatime(String favatime) {
        this.favatime = favatime;
    }

    public String getFavatime() {
        return favatime;
    }

    public void setSmalltext(String smalltext) {
        this.smalltext = smalltext;
    }

    public String getSmalltext() {
        return smalltext;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getTitlepic() {
        return titlepic;
    }
}
