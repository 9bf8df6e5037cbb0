/*
 * Mutable static fields that screens and services read and write instead of passing values, plus
 * fixed action codes. None of this is synchronized, and it lasts only as long as the process.
 */
package com.norvaro.touying.constant;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.jupnp.android.AndroidUpnpService;

/**
 * Shared static state read by every screen.
 */
public class Constant {

	public static Context c_Context;
	/** 主界面打开的Tab */
	public static int TABID = 0;
	/** 已连接的Wifi名称和IP */
	public static String WIFINAME;
	public static int WIFIIP;
	/** 选中的投影设备名称 */
	public static List<String> RENDERNAME = new ArrayList<String>();
	/** 选中的媒体服务器名称和序号，-1 表示未选择 */
	public static String DEVICENAME;
	/**
	 * DeviceFragment sets this to the clicked row's position, so it indexes its device list as
	 * that list stood at the click.
	 */
	public static int DEVICE_INDEX = -1;
	public static AndroidUpnpService C_UPNP_SERVICE;
	/** 当前播放地址 */
	public static String C_URL;

	/** PlayerService 的操作码，0 表示没有操作 */
	public static final int PLAY_MSG = 1;
	public static final int PAUSE_MSG = 2;
	public static final int SEEK_TO = 3;
	public static final int PRE_TO = 4;
	public static final int NEXT_TO = 5;
	public static final int CUR_TO = 6;
	public static final int SET_VOLUME = 7;

	/** 单曲循环 */
	public static boolean isSingleLoop = false;
	/** 投影设备的播放状态 */
	public static String TRANSPORTSTATE = "";
}
