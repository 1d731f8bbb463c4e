package com.sollefen.core;

/**
 * 消息请求码
 */
public class MessageCode {

    /**
     * 登录
     */
    public final static int LOGIN = 1280;

    /**
     * 检查用户名是否存在
     */
    public final static int CHECK_USER_EXIT = 1281;

    /**
     * 获取验证码
     */
    public final static int GET_CAPTCHA = 1282;

    /**
     * 注册
     */
    public final static int REGISTER = 1283;

    /**
     * 找回密码
     */
    public final static int FIND_PASSWORD = 1284;

    /**
     * 注销
     */
    public final static int LOGOUT = 1285;

    /**
     * 调整图片大小
     */
    public final static int RESIZE = 1286;

    /**
     * 拍照
     */
    public final static int TAKE_PHOTOS = 1107;

    /**
     * 选择图片
     */
    public final static int CHOOSE_PICTURE = 1108;

    /**
     * 获取用户信息
     */
    public final static int GET_USER_INFORMATION = 1536;

    /**
     * 修改手机号码
     */
    public final static int CHANGE_TELEPHONE = 1537;

    /**
     * 绑定用户信息
     */
    public final static int BIND_USER_INFORMATION = 1538;

    /**
     * 手机验证获取验证码
     */
    public final static int GET_PHONE_CAPTCHA = 1539;

    /**
     * 刷新用户信息
     */
    public final static int REFRESH_USER_INFORMATION = 1540;

    /**
     * 更改用户的密码
     */
    public final static int CHANGE_PASSWORD = 1541;

    /**
     * 获取App的版本更新
     */
    public final static int GET_APP_VERSION = 1542;

}
