/*
 * Static configuration for the app: folders under external storage, server addresses, and update
 * and document links. Each field is computed once when the class loads, and later fields are built
 * from earlier ones, so declaration order matters. Three values can be overridden with Java system
 * properties, with a default used otherwise.
 */
package com.hs.kht;

import android.os.Environment;

public class Constant
{
	/*-----------------系统路径--------------------*/
	private static String BasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Every folder below is built from this root, which sits under the external storage directory.
	 */
	private static String RootPath = BasePath + "/BJBE/hskht";
	public static String CrashPath = RootPath + "/Crash";
	public static String LogPath = RootPath + "/Log";
	public static String UpgPath = RootPath + "/Upg";
	/**
	 * Ends with a slash so that PhotoSFZPath can append a name directly, giving ".../Photo/Photo".
	 */
	public static String PhotoPath=RootPath+"/Photo/";

	public static String PhotoSFZPath=PhotoPath+"Photo";

	public static final boolean BETA_MODEL = false;



	/*-----------------配置文件--------------------*/
	public static final String AppSign="hskht";

    /**
     * HTTP_POST_HOST is built from this value at class load, so assigning BASE_HOST later does not
     * change HTTP_POST_HOST.
     */
    public static String BASE_HOST = System.getProperty("kht.base_host", "https://portal.customer.example/clientapp/");
    public static String HTTP_POST_HOST = BASE_HOST + "api/";


	/*-----------------升级地址--------------------*/
	public static final String UpgJsonUrl = System.getProperty("kht.upg_json_url", "https://update.vendor.example/kht/upg/android/Client/hs_upg.json");
	/**
	 * The About screen uses this address both as QR code content and as the page opened in the
	 * in-app web view.
	 */
	public static final String DOWN_CURR_APK = "http://server.vendor.example:8672";
    public static final String PROTOCOL_URL = "https://update.vendor.example/kht/upg/android/Client/docs/UserAgreement.html";
    public static final String PRIVACY_URL = "https://update.vendor.example/kht/upg/android/Client/docs/PrivacyPolicy.html";

	/*-----------------数据接口--------------------*/
	public static String REPORT_PNG_HOST = System.getProperty("kht.report_png_host", "https://portal.customer.example/marketapp/down_report_file/");
}
