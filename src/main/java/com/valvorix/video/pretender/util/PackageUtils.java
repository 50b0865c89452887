package com.valvorix.video.pretender.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.valvorix.video.model.vo.PackageVo;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class PackageUtils {
	public static boolean SHOULDUPDATEVERSION;
	public static PackageVo PACKAGEVO;

	public static boolean isAppInstalled(Context context, String uri) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;

		try {
			packageInfo = pm.getPackageInfo(uri, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (packageInfo == null) {
			return false;
		}

		return true;
	}

	public static boolean isChildPackage(Context context) {
		return "com.L0iKa2Sh.in0g".equals(context.getPackageName())
				|| "com.Ama00ncioO2r.tega".equals(context.getPackageName())
				|| "com.oLarryoEllis.lon".equals(context.getPackageName())
				|| "com.M0ark0Z6ucker.berg".equals(context.getPackageName())
				;
	}

	public static boolean isKubo123() {
		return "10000040".equals(DeviceUtils.appId());
	}

	public static boolean isWatchme() {
		return "10000001".equals(DeviceUtils.appId());
	}

	public static boolean isWatchmePro() {
		return "10000052".equals(DeviceUtils.appId());
	}

	public static boolean isWatchmePluePlus() {
		return "10000043".equals(DeviceUtils.appId());
	}

	public static boolean isMePhime() {
		return "10000044".equals(DeviceUtils.appId());
	}

	private static boolean isAuditRegionId(Context context) {
		return "10000003".equals(LocaleHelper.getCurrentRegionId(context));
	}

	private static boolean isAuditStatus(Context context) {
		return isMePhime() && isAuditRegionId(context);
	}

	public static boolean hideDownload(Context context) {
		return isAuditStatus(context);
	}

	public static boolean hideDiscover(Context context) {
		return isAuditStatus(context);
	}

	public static boolean cancelToProfile(Context context) {
		return isAuditStatus(context);
	}


	public static boolean hideLocationIcon(String regionId, Context context) {
		Configuration configuration = context.getResources().getConfiguration();
		Locale systemLocale = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			LocaleList localeList = configuration.getLocales();
			if (localeList != null && !localeList.isEmpty()) {
				systemLocale = localeList.get(0);
			}
		}

		if (systemLocale == null) {
			systemLocale = configuration.locale;
		}

		boolean isTcCountry = TextUtils.equals(Locale.TRADITIONAL_CHINESE.getCountry(), systemLocale.getCountry());
		boolean result = TextUtils.equals("10000011", regionId);
		return (isTcCountry && result) || isKubo123() || isAuditStatus(context);
	}

	public static boolean requestAppInstalled(){
		return isWatchme() || isKubo123();
	}

	public static boolean showWebSocket(){
		return isKubo123();
	}


	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isActivityAlive(Context context, String activityName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);

		for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
			String topActivity = runningTaskInfo.topActivity.getClassName();
			String baseActivity = runningTaskInfo.baseActivity.getClassName();
			Timber.d("activityName--%s", activityName);
			Timber.d("topActivity--%s", topActivity);
			Timber.d("baseActivity--%s", baseActivity);
			if (topActivity.equals(activityName) || baseActivity.equals(activityName)) {
				return true;
			}
		}
		return false;
	}

	public static boolean needXfplay() {
		return false;
	}

	public static boolean showYahooAdv() {
		return false;
	}


}
