package com.valvorix.video.pretender.util;

import android.util.Log;

public class LogUtils {

	private static boolean isShow = false;

	public static void i(String takg, String msg) {
		if (isShow) {
			Log.i(takg, msg);
		}
	}

	public static void d(String takg, String msg) {
		if (isShow) {
			Log.d(takg, msg);
		}
	}

	public static void w(String takg, String msg) {
		if (isShow) {
			Log.w(takg, msg);
		}
	}

	public static void e(String takg, String msg) {
		if (isShow) {
			Log.e(takg, msg);
		}
	}

	public static void v(String takg, String msg) {
		if (isShow) {
			Log.v(takg, msg);
		}
	}

}
