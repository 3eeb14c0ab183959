package com.mb.jiaoguo.networds.requests;

/**
 * Body of the account/save_* calls; each call sets one field and the others are left out.
 */
public class MineRequest {
    private String name;
    /**
     * Integer, not int, so an unset sex stays null and is left out instead of being sent as 0.
     */
    private Integer sex;
    private String avatar;
    private String birthday;

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
