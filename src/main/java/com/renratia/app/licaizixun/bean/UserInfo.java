/*
 * ActiveAndroid model for the userinfo table, whose key column is _id. It is also Serializable so
 * it can travel in intent extras. Four setters (setTruename, setEmail, setPhone and setSaytext)
 * first run an UPDATE on every row whose Username equals this object's username, then set the
 * field. The other setters change only the object until save() is called. The static helpers
 * select by userid and pass or by username, and delete by username.
 */
package com.renratia.app.licaizixun.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.io.Serializable;

@Table(name = "userinfo", id = "_id")
public class UserInfo extends Model implements Serializable {

    @Column(name = "Userid")
    private int userid;

    @Column(name = "Username")
    private String username;

    @Column(name = "Userphone")
    private String phone;

    @Column(name = "Userrnd")
    private String rnd;

    /**
     * Queries must use the column strings as written, so groupid is matched as Usergrouid, not by
     * the field name.
     */
    @Column(name = "Usergrouid")
    private String groupid;

    @Column(name = "Userpass")
    private String pass;

    @Column(name = "Useremail")
    private String email;

    @Column(name = "Usergroupname")
    private String groupname;

    @Column(name = "Usertruename")
    private String truename;

    @Column(name = "Userpic")
    private String userpic;

    @Column(name = "Usersaytext")
    private String saytext;

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setTruename(String truename) {
        // The update is matched by this.username, so username must already be set. If no row
        // matches, only the field changes.
        new Update(UserInfo.class).set("Usertruename = ?", truename).where("Username = ?", this.username).execute();
        this.truename = truename;
    }

    public String getTruename() {
        return truename;
    }

    public void setEmail(String email) {
        new Update(UserInfo.class).set("Useremail = ?", email).where("Username = ?", this.username).execute();
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        new Update(UserInfo.class).set("Userphone = ?", phone).where("Username = ?", this.username).execute();
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Changes the object only; the row is written when Model.save() is called.
     */
    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setRnd(String rnd) {
        this.rnd = rnd;
    }

    public String getRnd() {
        return rnd;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPass() {
        return pass;
    }

    public void setSaytext(String saytext) {
        new Update(UserInfo.class).set("Usersaytext = ?", saytext).where("Username = ?", this.username).execute();
        this.saytext = saytext;
    }

    public String getSaytext() {
        return saytext;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    /**
     * Matches the Userid and Userpass columns. executeSingle returns the first match, or null if
     * none.
     */
    public static UserInfo getUser(int userid, String pass) {

        return new Select().from(UserInfo.class).where("Userid = ?", userid).where("Userpass = ?", pass).executeSingle();
    }

    /**
     * Username is not declared unique, so with several matching rows only the first is returned;
     * with none, null is returned.
     */
    public static UserInfo getUser(String username) {

        return new Select().from(UserInfo.class).where("Username = ?", username).executeSingle();
    }

    /**
     * Removes every row with that Username, not just one.
     */
    public static void delete(String username) {
        new Delete().from(UserInfo.class).where("Username = ?", username).execute();
    }
}
