package com.veltevio.flplatform.core;

/**
 * The platform's settings; the game copies its own values in at start.
 */
public class Config {

	public static boolean GLOBAL_DEBUG_FLAG = false;

	public static String APPID = "";

	public static String CURRENT_PATH = "";

	public static String PLATFORM = "";
	public static String AGENT_CODE = "";

	public static String FLAG_MORE_GAME = "0";

	// 移动MM代扣的应用编号和密钥
	public static String APPID_MM = "";
	public static String APPKEY_MM = "";

	// 不可以重复购买的道具编号
	public static int[] unRepeatIDs = new int[0];
}
