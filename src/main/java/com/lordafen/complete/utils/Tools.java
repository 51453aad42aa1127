package com.lordafen.complete.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.util.UUID;

public class Tools {

	public static final String VERSIONCODE = "100";
	public static final String CHANNEL_STRING = "channel";

	/*
	 * 分享变量
	 */
	public static final String SHARE_APPID = "sid";
	public static final String SHARE_APPKEY = "aky";
	public static final String SHARE_CHANNELID = "cid";
	public static final String SHARE_ACCOUNT = "acc";

	public static final String COMMAND_TYPE = "typ";
	public static final String BUNDLE_PACKAGE_NAME = "pkg";
	public static final String BUNDLE_SOFT_ID = "sid";
	public static final String BUNDLE_COM_TYPE_DOWNLOAD = "dow";
	public static final String BUNDLE_COM_TYPE_SCAN = "sca";
	public static final String BUNDLE_COM_TYPE_START = "start";
	public static final String OBJECT_DOWNLOAD_BEAN = "dlb";
	public static final String OBJECT_DOWNLOAD_FILE = "fil";

	public static final String FILE_USER_MESSAGE = "mMessage";
	public static final String SHARE_OLD_USER = "old";
	public static final String SHARE_DOWNLOAD_FINISH = "dof";
	public static final String SHARE_PHONE = "phone";
	public static final String SHARE_IMEI = "imi";

	public static final int NOTIFY_DOWNLOAD_ID = 50000;

	public static final String NETWORK_TYPE_DATA = "data";
	public static final String NETWORK_TYPE_FILE = "file";
	public static final String NETWORK_TYPE_IMAGE_FILE = "image_file";
	public static final String NETWORK_TYPE_EXCHANGE_DATA = "exchang_data";
	public static final String NETWORK_TYPE_EXCHANGE_DATA_INSTAILL = "exchang_data_INSTAILL";
	public static final String NETWORK_TYPE_EXCHANGE_DATA_INTEGRAL = "exchang_data_integral";
	public static final String NETWORK_TYPE_STATISTIC_DATA = "statistic_data";
	public static final String NETWORK_TYPE_DETAIL_DATA = "detail_data";
	public static final String METHOD_GET = "get";
	public static final String METHOD_POST = "post";

	/*
	 * 远程URL获取
	 */

	public final static String REMOTEURL = "SOQK9AiJclPWg-e79yQVFyLL9leXc-CJF3i7PAn2cla79y_XgECKfRKJSRLKfRtk4R2s";
	private static boolean networkStat;
	public static String realUrl = "";

	public static String getRealUrl() {
		if (realUrl.equals("")) {
			realUrl = new String(MyCoder.decode(REMOTEURL));
		}
		return realUrl;
	}

	/*
	 * 获取手机唯一识别码
	 */

	public static String getUniquePsuedoID() {
		String m_szDevIDShort = "35" +
				Build.BOARD.length() % 10 +
				Build.BRAND.length() % 10 +
				Build.CPU_ABI.length() % 10 +
				Build.DEVICE.length() % 10 +
				Build.MANUFACTURER.length() % 10 +
				Build.MODEL.length() % 10 +
				Build.PRODUCT.length() % 10;

		// Only devices with API >= 9 have android.os.Build.SERIAL
		String serial = null;
		try {
			serial = android.os.Build.class.getField("SERIAL").get(null).toString();

			// Go ahead and return the serial for api => 9
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		} catch (Exception exception) {
			// String needs to be initialized
			serial = "serial"; // some value
		}

		// Finally, combine the values we have found by using the UUID class to create a unique identifier
		return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
	}

	public static String getCacheFolder(Context context, String type) {
		String cacheFolder = null;
		if (type.equals("p")) {
			File folderApps = context.getDir(new String(MyCoder.decode("4yohSbrs")), Context.MODE_PRIVATE);
			cacheFolder = folderApps.getAbsolutePath() + File.separator;
		} else {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File sdCacheDir = Environment.getExternalStorageDirectory();
				cacheFolder = sdCacheDir.toString();
			}
			if (cacheFolder != null) {
				if (type.equals("i")) {
					cacheFolder += new String(MyCoder.decode("cyoWfO8JSRdJ4yohSbrJ"));
					File fileCache = new File(cacheFolder + ".nomedia");
					if (!fileCache.exists()) {
						fileCache.mkdirs();
					}
				} else if (type.equals("f")) {
					cacheFolder += File.separator;
				}
			} else {
				String folderName = null;
				if (type.equals("i")) {
					folderName = new String(MyCoder.decode("4yohSbrs"));
				} else if (type.equals("f")) {
					folderName = new String(MyCoder.decode("4Ea2"));
				}
				File folderApps = context.getDir(folderName, Context.MODE_PRIVATE);
				if (type.equals("f")) {
					File[] files = folderApps.listFiles();
					int counter = folderApps.listFiles().length;
					if (counter > 20) {
						for (int i = 0; i < counter; i++) {
							files[i].delete();
						}
					}
				}
				cacheFolder = folderApps.getAbsolutePath() + File.separator;
			}
		}
		return cacheFolder;
	}

	/*
	 * 计算MD5
	 */

	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(str.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}

	public static Object readKey(Context context, String name) {
		Object value = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			value = bundle.get(name);

		} catch (PackageManager.NameNotFoundException e) {

		}
		return value;
	}

	public static boolean isPkgInstallded(String packageName) {
		File file = new File("/data/data/" + packageName);
		return file.exists();
	}

	public static void launchApp(String name, String apkName, Context context) {
		String packageName = name;
		String sd0SavePath = "/storage/sdcard1/download/" + apkName;
		String appPaths = sd0SavePath;
		if (isPkgInstallded(packageName)) {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + appPaths), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	public static String escape(String src) {
		int i;
		char j;
		StringBuffer tmp = new StringBuffer();
		tmp.ensureCapacity(src.length() * 6);
		for (i = 0; i < src.length(); i++) {
			j = src.charAt(i);
			if (Character.isDigit(j) || Character.isLowerCase(j)
					|| Character.isUpperCase(j))
				tmp.append(j);
			else if (j < 256) {
				tmp.append("%");
				if (j < 16)
					tmp.append("0");
				tmp.append(Integer.toString(j, 16));
			} else {
				tmp.append("%u");
				tmp.append(Integer.toString(j, 16));
			}
		}
		return tmp.toString();
	}

	// encode 文字转16进制
	public static String k(String localstring) {
		String encodestring;
		String encode = padWithNulls(localstring);
		StringBuffer sb = new StringBuffer();
		for (int j = 0; j < encode.length(); j++)
			sb.append(charToHex(encode.charAt(j)));
		encodestring = sb.toString();
		return encodestring;
	}

	// k 补空位
	private static String padWithNulls(String localstring) {
		StringBuffer sb = new StringBuffer();
		sb.ensureCapacity(localstring.length() * 2);

		for (int i = 0; i < localstring.length(); i++) {
			sb.append(String.valueOf('\000')).append(localstring.charAt(i));
		}

		return sb.toString();
	}

	// k 单字符转16进制
	private static String charToHex(char localchar) {
		String cs = "";
		if (localchar >= 0x0F) {
			cs = cs + "0" + Integer.toHexString(localchar);
		} else {
			cs = Integer.toHexString(localchar);
		}
		return cs;
	}

	// check network stat
	public static void checkNetworkStat(Context context) {
		networkStat = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			networkStat = true;
		}
	}

	// get network stat
	public static boolean getNetworkStat() {
		return networkStat;
	}

	// 取资源id
	public static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
