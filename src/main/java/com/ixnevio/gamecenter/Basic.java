package com.ixnevio.gamecenter;

/**
 * 游戏基础信息
 */
public class Basic {
	/** 平台用户 id（登录成功后写入） */
	public static String mGameUserId = "";
	/** 配置，以 "|" 分隔；第 0 项为 "1" 时打开日志 */
	public static String GCF = "0";
}
