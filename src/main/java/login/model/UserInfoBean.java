/*
 * Holds a user's profile fields with a few getters. toString joins every field as name=value
 * pairs, printing null for unset strings and 0 for an unset must_mobile.
 */
package login.model;

public class UserInfoBean {
    public String user_id;
    public String  mobile;
    public String  nickname;
    public String  headimg;
    public String  sex;
    public String  status;
    public String  birthday;
    public int    must_mobile;

    public String getBirthday() {
        return birthday;
    }

    public String getHeadImg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    @Override
    public String toString() {
        return "user_id="+user_id + ",mobile="+mobile+",nickname="+nickname+",headimg="+headimg+",sex="+sex+",status="+status+",birthday="+birthday+",must_mobile="+must_mobile;
    }
}
