/*
 * Request body for registration that carries credentials, a real name, a photo string and an int
 * title. The setters return this, so the whole body can be built in one chained expression.
 */
package com.fenmero.xw.business.main.mvp.model.entity.login;

public class RegisterPost {

    /**
     * username : string
     * password : string
     * realname : string
     * lawyerphoto : string
     * title : 0
     */

    private String username;
    private String password;
    private String realname;
    private String lawyerphoto;
    /**
     * Primitive int, so it reads 0 when never set; 0 is also the value in the sample above, so an
     * unset title and an explicit 0 look the same.
     */
    private int title;

    public String getUsername() {
        return username;
    }

    /**
     * Like every setter here, this returns the same instance instead of void, which allows new
     * RegisterPost().setUsername(u).setPassword(p) style chaining.
     */
    public RegisterPost setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public RegisterPost setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getRealname() {
        return realname;
    }

    public RegisterPost setRealname(String realname) {
        this.realname = realname;
        return this;
    }

    public String getLawyerphoto() {
        return lawyerphoto;
    }

    public RegisterPost setLawyerphoto(String lawyerphoto) {
        this.lawyerphoto = lawyerphoto;
        return this;
    }

    public int getTitle() {
        return title;
    }

    public RegisterPost setTitle(int title) {
        this.title = title;
        return this;
    }
}
