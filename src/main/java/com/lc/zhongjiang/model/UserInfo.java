/*
 * Holds user profile values: region and position ids, sex and is_member are strings, and
 * is_sign_in is an int that defaults to 0.
 */
package com.lc.zhongjiang.model;

public class UserInfo {
    public String prov_id;
    public String city_id;
    public String area_id;
    public String position_id;
    public String name;
    public String mobile;
    public String nick_name;
    public String sex;
    public String picurl;
    /**
     * customer_service starts as an empty string, unlike the other strings, which are null until
     * set.
     */
    public String customer_service = "";
    public int is_sign_in;

    public String is_member;
}
