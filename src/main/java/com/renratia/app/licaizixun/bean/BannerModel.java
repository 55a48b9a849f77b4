/*
 * Holds a banner's picture URL and link, both set in the constructor and changeable later. It does
 * not extend BaseModel, so it is not Serializable.
 */
package com.renratia.app.licaizixun.bean;

public class BannerModel {
    String urlpic;
    String adurl;

    public BannerModel(String urlpic, String adurl) {
        this.urlpic = urlpic;
        this.adurl = adurl;
    }

    public String getUrlpic() {
        return urlpic;
    }

    public void setUrlpic(String urlpic) {
        this.urlpic = urlpic;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }
}
