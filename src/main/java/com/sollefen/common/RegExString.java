/*
 * Holds regular-expression strings used to validate user name, password, phone number, real name,
 * ID card number and address input. REAL_NAME, ID_CARD and ADDRESS each begin with an empty
 * alternative, so they also accept empty input.
 */
package com.sollefen.common;

/**
 * Holds only static string constants and no state.
 */
public class RegExString {

    /**
     * 用户名
     */
    public static final String USER_NAME = "^[a-zA-Z_0-9]{3,32}$";

    /**
     * 密码
     */
    public static final String PASSWORD = "^.{0,20}$";

    /**
     * 手机号码
     */
    public static final String TELEPHONE = "^((13[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$";

    /**
     * 姓名   英文或者中文
     */
    public static final String REAL_NAME = "^$|^([a-zA-Z]{0,20}|[\u4E00-\u9FA5]{0,10})[.]{0,1}([a-zA-Z]{0,20}|[\u4E00-\u9FA5]{0,10})$";

    /**
     * 15或者18位身份证号
     */
    public static final String ID_CARD = "^$|^(\\d{15}$|^\\d{17}(\\d|X|x))$";

    /**
     * 详细地址
     */
    public static final String ADDRESS = "^$|^[\\w\\d\\s\u4e00-\u9fa5,.:\ufffd?&]{5,100}$";

}
