/*
 * Holds the server addresses and request names the app uses. When the class first loads, a static
 * block picks one of three hosts from the MyApplication flags. getUrl and UPLOAD_URL_ROOT build
 * full addresses from that host. The short k-constants are request names that screens pass to
 * MyHttpService.post, while the base URLs are fixed strings.
 */
package com.sollefen.http;

import android.os.Environment;

import com.sollefen.core.MyApplication;

public class MyURL {
	
	
	
	/**
	 * Starts with a slash, so getUrl can append it directly after the host.
	 */
	public static final String rongCloudGetUserInfo = "/zhihuiguanjia/mobile/rongcloud/getUserInfo.shtml";
	
	//测试版本
	public static final String demoHost = "test.backend.example";
	//正式版本
	public static final String prodHost = "api.backend.example:9090";
	//本地测试
	public static final String localHost = "192.168.1.101:8080";
	
	/**
	 * Request names rather than paths; screens hand them to MyHttpService.post, for example
	 * kLouList and kZhuhuList for the building and household lists.
	 */
	public static final String kLoginURL = "login";
	public static final String kZhuhuList = "zhuhuList";
	public static final String kSearchTongzhi = "searchTongzhi";
	
	public static final String kTongzhi = "tongzhi";
	public static final String kZhiding = "zhiding";
	public static final String kGetWxList = "weixiuList";
	public static final String kWeixiuShouli = "weixiuChuli";
	public static final String kWeixiuwc = "wancWeixiu";
	public static final String kLouList = "louList";
	public static final String kZhuhuDetail = "zhuhuDetail";
	public static final String kGetTongzhiById = "tongzhiDetail";
	public static final String kRuzhu = "ruzhu";
	public static final String kZulin = "zulin";
	public static final String kFushuwu = "fushuwu";
	public static final String kChanquan = "chanquan";
	public static final String kZhuangxiu = "zhuangxiu";
	public static final String kGetWeixiuDetail = "weixiuDetail";
	public static final String kGetShoushuo = "getShoushuoByXiaoqu";
	public static final String kPinlunAlbum = "addPinglun";
	public static final String kDeletePinlun = "deletePinglun";
	public static final String kDeleteleAlbum = "deleteShuoshuo";
	public static final String kZanDo = "zanDo";
	public static final String kYezhuInfo = "yezhuInfo";
	public static final String kUploadHeadIcon = "updateUserinfo";
	
	public static String host = "";
    static {
    	// isLocal is checked first, so it wins when both flags are set; with neither flag set, the
    	// production host is used.
    	if (MyApplication.isLocal) {
			host = localHost;
		}else if (MyApplication.isDemo) {
			host = demoHost;
		}else {
			host = prodHost;
		}
    }
    /**
     * 正式基本Url
     */
	 public static String kBaseURL = "http://www.backend.example/zhihuiguanjia/mobileAdmin/mobileRequest.shtml"; 
	
	public static String getUrl(String item){
		return "http://"+host+item;
	}
		
	public static String localBaseURL = "http://192.168.1.101:8080/zhihuiguanjia/mobileAdmin/mobileRequest.shtml";
	 
	public static String kDemoBaseURL = "http://test.backend.example/zhihuiguanjia/mobileAdmin/mobileRequest.shtml";
	
	public static String kShuoshuoURL = "http://api.backend.example:9090/zhihuiguanjia/mobile/mobileRequest.shtml";

	/**
	 * 报修图片路径
	 */
	public static String UPLOAD_URL_ROOT = "http://"+host+"/zhihuiguanjia/upload/weixiu/";
	
	/**
	 * app更新地址
	 */
	public static String kAppVersionURL ="";
	
	/**
	 * 获取天气地址
	 */
	public static final String kGetWeather = "http://weather.51wnl.com/weatherinfo/GetMoreWeather";
	
	/**
	 * APP根目录
	 */
	public static String kBaseDir = Environment.getExternalStorageDirectory() + "/WisdomComminuty/Cache/image";

	
	
}
