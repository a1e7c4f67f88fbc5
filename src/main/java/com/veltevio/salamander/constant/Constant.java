/*
 * Holds public static, non-final game settings (debug flag, game and channel codes, feature
 * switches) that any class can read or reassign at runtime.
 */
package com.veltevio.salamander.constant;

public class Constant {
	
	//是否开启debug模式 true开启 false关闭
	public static boolean GLOBAL_DEBUG_FLAG = false; 

	//游戏编码
	public static String APPID = "slms";
	
	//当前渠道对应的编码
	public static String CURRENT_PATH = "000002";
	
	public static String PLATFORM = "UC";
	public static String AGENT_CODE = "UC";
	
	public static String FLAG_MORE_GAME= "0"; //0,游戏更多开关
	
	/**
	 * 0X111 is a hexadecimal literal, equal to 273 in decimal.
	 */
	public static int USE_PAY_GAME = 0X111; //0X111,供联运游戏使用的流程开关
	
	public static int USE_EXIT_DIALOG = 0X111; //0X111,供联运游戏使用的退出开关
}
