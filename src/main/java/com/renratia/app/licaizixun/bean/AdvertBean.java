/*
 * Serializable, through BaseModel, holder for an advert's title and its title picture value.
 */
package com.renratia.app.licaizixun.bean;

public class AdvertBean extends BaseModel{

    private String title;
    private String titlepic;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getTitlepic() {
        return titlepic;
    }
}
