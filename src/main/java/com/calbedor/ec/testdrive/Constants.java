/*
 * Process-wide configuration and shared mutable state: preference and database names, cache sizes,
 * HTTP timeouts, endpoint URLs built on one base API string, the signed-in user, the last location
 * and the foreground flags. Helper methods turn order and payment status codes into display text
 * and gather device details into a JSON string. The static fields are plain and unsynchronized, so
 * every reader sees whatever value the last writer stored.
 */
package com.calbedor.ec.testdrive;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calbedor.ec.testdrive.model.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统级常量类
 *
 */
public class Constants {
	
	public static final String SharedName                   = "testdrive";//SharedPreferences文件名称
	public static String version                            = "1.0";
	public static final String appid                        = "YOUR_APP_ID";
	public static final int    status                       = 0;
	public static final String DATABASE_NAME                = "TestDB";
	public static final int    DATABASE_VERSION             = 1;
	/**
	 * 50 MiB, which is 52,428,800 bytes; the HTTP cache below is 20 MiB.
	 */
	public static final int    IMAGE_CACHE_SIZE             = 1024*1024*50;// 图片缓存大小
	public static final int    HTTP_CACHE_SIZE              = 1024*1024*20;// 设置http缓存
	/**
	 * Timeouts are in milliseconds: 15 s to connect and 20 s to read.
	 */
	public static final int    HTTP_CONNECT_TIMEOUT         = 1000*15;//http连接超时
	public static final int    HTTP_READ_TIMEOUT            = 1000*20;//http读取超时
	public static final String CHARSET                      = "UTF-8";

	/**
	 * The base URL can be overridden by the testdrive.api system property. Every endpoint below is
	 * concatenated from it once, when the class is initialized, so setting the property later has
	 * no effect.
	 */
	public static final String API 					        = System.getProperty("testdrive.api", "https://carservice.example/api");
	//----------------------------------------------车主----------------------------------------------------
	public static final String OWNER_MAIN 				    = API + "/user/GetWallet";//车主我的
	public static final String GET_BALANCE_DISCOUNT 	    = API + "/Coupon/getlist";//优惠券
	public static final String GET_PAY_INFO                 = API + "/payment/pay";//获取支付信息
	public static final String UPDATE_OWNDERCAR             = API + "/carowner/update";//更新车主信息
	public static final String GET_CHARGE_INFO              = API + "/order/GetTransaList";//获取交易信息
	public static final String GET_CASH_RECORD              = API + "/order/GetWithdrawalsList";//获取提现记录
	public static final String GET_CASH                     = API + "/order/AddWithDrawal";//提现申请
	//-----------------------------------------------客户--------------------------------------------------
	public static final String CUSTOMER_MAIN 			    = API + "/user/GetUserAndOrderMain";//用户我的
	public static final String GET_ADDRESS                  = API + "/user/getaddress";//获取地址信息
	public static final String GET_CAR_BRAND 			    = API + "/car/getBrand";//获取品牌列表
	public static final String GET_CAR_SERIES               = API + "/car/getseries";//获取车系列表
	public static final String GET_CAR_SPEC                 = API + "/car/GetSpecBySeriesId";//车系详情
	public static final String GET_CAR_BRAND_USER 			= API + "/car/GetUserBrand";//获取用户的品牌列表
	public static final String GET_CAR_SERIES_USER          = API + "/car/GetUserSeries";//获取用户的车系列表
	public static final String GET_CAR_SPEC_USER            = API + "/car/GetUserSpecBySeriesId";//用户车系详情
	public static final String ADD_ORDER                    = API + "/order/add";//确认预约车
	public static final String GET_ORDER_PRICE              = API + "/order/GetPrePrice";//获取预计价格
	public static final String GET_NEARLIST                 = API + "/order/GetNearList";//车主列表
	public static final String UPDATE_ORDER                 = API + "/order/update";//更新订单状态
	public static final String ADD_COMMENT                  = API + "/comment/add";//添加评论
	//-----------------------------------------------公用--------------------------------------------------
	public static final String LOGIN                        = API + "/user/login";//登陆
	public static final String LOGIN_MSG                    = API + "/user/sendcode";//获取验证码
	public static final String GET_USERINFO                 = API + "/user/get";//获取用户相关信息
	public static final String UPDATE_USERINFO              = API + "/user/update";//添加/更新用户信息
	public static final String GET_MSG                      = API + "/messages/GetList";//获取消息列表
	public static final String GET_TREATLIST                = API + "/order/GetTreatList";//订单处理
	public static final String ADD_BACK                     = API + "/feedback/add";//反馈信息上传
	public static final String GET_ORDER_LIST               = API + "/order/getlist";//订单状态列表
	public static final String GET_ORDER                    = API + "/order/get";//获取单个订单状态
	public static final String GET_GOING_ORDER              = API + "/order/GetGoingOrder";//获取进行中订单
	/**
	 * Uppercase A to Z; sections below holds the same 26 letters as separate one-character
	 * strings.
	 */
	public static final String ALL_CHARACTER                = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";//全部字母
	public static final int    BANNER_NUM                   = 2;//引导图个数
	
	public static String[] sections = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X","Y", "Z"};//一到26个字母
	
	/**
	 * Null until setUser is called, so readers must handle the signed-out case.
	 */
	public static User user                   = null;
	/**
	 * Three slots, each null until a caller fills it.
	 */
	public static String[] loc                 = new String[3];//用户最后位置信息
	public static final String ADD_ACTIVE      = API + "/activeRegion/add";//手动上传活跃区域
	public static final String CHANGE_ACTIVE_STATUS = API + "/activeRegion/updateStatus";//修改车主状态
	public static final String GET_USER_ACTIVES = API + "/activeRegion/getList";//获取用户范围内的车主
	public static final String DELETE_ACTIVE    = API + "/activeRegion/delete";//删除区域
	/**
	 * Mutable flags that start false; isOwnerUI has no initializer, so it also defaults to false.
	 */
	public static boolean isGoingForeground     = false;
	public static boolean isMainForeground      = false;
	public static boolean isOrderForeground     = false;
	public static boolean isOwnerUI;
	
	/**
	 * These accessors mirror the public fields, so a write through either path is visible through
	 * the other.
	 */
	public static boolean isMainForeground() {
		return isMainForeground;
	}

	public static void setIsMainForeground(boolean isMainForeground) {
		Constants.isMainForeground = isMainForeground;
	}

	public static String getCHARSET() {
		return CHARSET;
	}

	public static void setIsGoingForeground(boolean isGoingForeground) {
		Constants.isGoingForeground = isGoingForeground;
	}

	public static void setIsOrderForeground(boolean isOrderForeground) {
		Constants.isOrderForeground = isOrderForeground;
	}

	public static boolean isGoingForeground() {
		return isGoingForeground;
	}

	public static boolean isOrderForeground() {
		return isOrderForeground;
	}

	public static User getUser() {
		return user;
	}

	public static void setUser(User user) {
		Constants.user = user;
	}
	
	/**
	 * Maps order status 0 to 4 to a label, and reads payStatus only when status is 4. For example,
	 * (4, 2) gives the test-drive-completed label, while (2, 2) gives waiting-for-test-drive. Any
	 * unmatched combination, such as status 5 or (4, 3), returns null.
	 */
	public static String getStatusDes(int status, int payStatus){
		String des = null;
		switch (status){
		case 0:
			des = "状态: 等待接单";
			break;
		case 1:
			des = "状态: 订单取消";
			break;
		case 2:
			des = "状态: 等待试驾";
			break;
		case 3:
			des = "状态: 试驾中";
			break;
		case 4:
			switch (payStatus){
			case 0:
				des = "状态: 待付款";
				break;
			case 1:
				des = "状态: 支付失败";
				break;
			case 2:
				des = "状态: 试驾完成";
				break;
			}
			break;
		}	
		return des;	
	}
	
	/**
	 * Collects the model, OS release, device id, MAC address, network type, app version and a
	 * fixed android source into a JSON object and returns its string form.
	 */
	public static String getDevice(Context context){
		//获取设备信息
	    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    // Reading this needs the phone-state permission; the same value is stored under both
	    // device_id and imei.
	    String deviceId= tm.getDeviceId();
	    String phone_model = Build.MODEL;
	    String version_num = Build.VERSION.RELEASE;//获取android当前版本
	    //获取手机mac地址
	    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    WifiInfo info = wifi.getConnectionInfo();
	    String macAddress = info.getMacAddress();
	    //获取手机网络信息
	    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Only the Wi-Fi network is checked, so any other state, including no connection at all,
	    // is reported as mobile.
	    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    String network;
	    if (mWifi.isConnected()) {
	        network = "wifi";
	    } else {
	    	network = "mobile";
	    }
	    JSONObject device = new JSONObject();
	    try {	
	        // Model and OS strings are URL-encoded as UTF-8; if that charset were rejected, the
	        // raw values are stored instead.
	        try {
				device.put("model", URLEncoder.encode(phone_model, CHARSET));
				device.put("os", URLEncoder.encode(version_num, CHARSET));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				device.put("model", phone_model);
				device.put("os", version_num);
			}
	        device.put("device_id", deviceId);
	        device.put("network", network);
	        device.put("mac", macAddress);
	        device.put("imei", deviceId);
	        // version is a mutable static whose default is 1.0, so callers can change what gets
	        // reported here.
	        device.put("version", version);
	        device.put("resource", "android");
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
		return device.toString();
	}
}
