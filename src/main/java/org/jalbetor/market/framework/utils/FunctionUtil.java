/*
 * Static helpers for device memory figures, file CRC32 checksums, AES string encryption,
 * preference storage of database metadata, path splitting, launching activities and system
 * screens, keyguard and status-bar queries, and reading an APK's package name. Many helpers take
 * no Context and reach the system through the ApplicationFramework singleton, which must therefore
 * exist first. Encrypt and decrypt share state through the public ENCRYPTION_KEY and ENCRYPTION_IV
 * fields, read afresh on every call. SetLionRuledbSP and its three getters share one preference
 * file and three key strings. Many helpers catch exceptions and return a default such as 0, false,
 * "" or null.
 */
package org.jalbetor.market.framework.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.iharder.Base64;

import org.jalbetor.market.framework.ApplicationFramework;
import org.jalbetor.market.framework.logger.LogUtil;
import org.jalbetor.market.framework.storage.IShare;

public class FunctionUtil {


	/**
	 * Hashed with SHA-256 into the AES key on every encrypt and decrypt call, so it must be set
	 * before the first call and hold the same value when decrypting as when encrypting.
	 */
	public static String ENCRYPTION_KEY = "";
	/**
	 * Its UTF-8 bytes become the CBC IV as they are, so for AES they must number exactly 16, or
	 * cipher initialisation fails and encrypt and decrypt throw RuntimeException.
	 */
	public static String ENCRYPTION_IV  = "";

	/**
	 * Get total memory
	 * 
	 * @return total memory (Byte)
	 * ex)  1 GiB --> 1 * 1024^3 = 1073741824
	 */
	public static long getTotalMemory() {

		long ret = 0;
		FileReader  fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileReader("/proc/meminfo");
			bufferedReader = new BufferedReader(fileReader, 8192);
			String str = bufferedReader.readLine();

			// The first line has the form "MemTotal: 2048000 kB"; splitting on whitespace puts the
			// number at index 1, so this example yields 2048000 kB, or 2097152000 bytes.
			long totalKb = Long.parseLong(str.split("\\s+")[1]);

			ret = 1024 * totalKb;

			bufferedReader.close();
			fileReader.close();
		} catch (Exception e) {
		}
		// Stays 0 when the file cannot be opened or its first line does not parse.
		return ret;
	}
	
	/**
	 * Get free memory
	 * 
	 * @param context
	 * @return free memory (Byte)
	 * ex) 212 MiB --> 1024 * 1024 * 212 = 222298112
	 */
	public static long getAvailMemory(Context context){
		ActivityManager mgr = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo minfo = new ActivityManager.MemoryInfo();
		mgr.getMemoryInfo(minfo);
		return minfo.availMem;
	}

	/**
	 * Get memory size by pid (Byte)
	 * 
	 * @param pid
	 * @return memory size (Byte)
	 */
	public static long getMemorySizebyPid(Context context,int pid){
		int[] pidAry = { pid };
		ActivityManager mgr = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		Debug.MemoryInfo[] dmis = mgr.getProcessMemoryInfo(pidAry);
		long currentMem = 0L;
		for (Debug.MemoryInfo dmi : dmis) {
			// getTotalPss reports kilobytes, so a summed PSS of 5000 kB is returned below as
			// 5120000 bytes.
			currentMem += dmi.getTotalPss();
		}
		return 1024 * currentMem;
	}

	public static String getCRC32(String path) {
		CRC32 crc = new CRC32();
		FileInputStream lFileInputStream = null;
		CheckedInputStream lCheckedinputstream = null;
		String str = null;
		try {
			lFileInputStream = new FileInputStream(new File(path));

			lCheckedinputstream = new CheckedInputStream(lFileInputStream, crc);
			// Each read through the CheckedInputStream feeds one byte into crc; the loop only
			// drains the file until end of stream.
			while (true) {
				int i = lCheckedinputstream.read();
				if(-1==i) break;
			}
			// Long.toHexString drops leading zeros, so a checksum of 0x0ABCDEF0 comes out as
			// "ABCDEF0", seven characters long.
			str = Long.toHexString(crc.getValue()).toUpperCase();
		}
		catch(Exception e) {
			// A missing or unreadable path yields null; the finally block still closes whichever
			// streams were opened.
			return null;
		}
		finally{
			if(null!=lFileInputStream){
				try {
					lFileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(null!=lCheckedinputstream)
			{
				try {
					lCheckedinputstream.close();
				} catch (IOException e) {

				}
			}
		}
		return str;
	}
	
	/**
	 * 记录DB的更新时间、CRC32和版本到SharedPreferences
	 * 
	 * @param context
	 * @param updateTime
	 * @param crc32
	 * @param version
	 */
	public static void SetLionRuledbSP(Context context, int updateTime,String crc32,long version) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(IShare.PREFERENCE_FILE, 0);
		// Each value is written only when it is not 0 or "", so a caller can update one field and
		// pass 0 or "" for the others to keep their stored values; each write commits on its own.
		if(updateTime!=0){
			// These key strings must match the ones read by the getLionRuledbSP_ getters below.
			sharedPreferences.edit().putInt("dbpdatetdayime", updateTime).commit();
		}
		if(!"".equals(crc32)){
			sharedPreferences.edit().putString("DbCRC32", crc32).commit();
		}
		if(version!=0){
			sharedPreferences.edit().putLong("dbversion", version).commit();
		}
	}

	/**
	 * Encryption
	 * 
	 * @param value
	 * @return
	 */        
	public static String encrypt(String value) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, makeKey(), makeIv());
			// getBytes here and new String in decrypt both use the platform default charset, so
			// text survives a round trip only when both sides share it.
			byte[] encrypted = cipher.doFinal(value.getBytes());
			// The ciphertext, padded to a multiple of 16 bytes, is returned as Base64 text;
			// decrypt reverses both steps.
			return Base64.encodeBytes(encrypted);
		} catch (Exception e) {
			// Any failure, including a bad key or IV, is rethrown unchecked, so callers get a
			// RuntimeException rather than null.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Decryption
	 * 
	 * @param value
	 * @return
	 */
	public static String decrypt(String value) {
		try {
			byte[] rawKey = Base64.decode(value);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, makeKey(), makeIv());
			// Input not produced by encrypt with the same key and IV normally fails here and
			// surfaces as a RuntimeException.
			byte[] decrypted = cipher.doFinal(rawKey);
			return new String(decrypted);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static Key makeKey() {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			// SHA-256 yields 32 bytes, so the key is AES-256 whatever the length of
			// ENCRYPTION_KEY.
			byte[] key = digest.digest(ENCRYPTION_KEY.getBytes("UTF-8"));
			return new SecretKeySpec(key, "AES");
		} catch (Exception e) {
			return null;
		}
	}

	static AlgorithmParameterSpec makeIv() {
		try {
			return new IvParameterSpec(ENCRYPTION_IV.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	// 返回设备IMEI
	public static String getIMEI(){
        try {
            String imeiNumber = ((TelephonyManager) ApplicationFramework.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // Both a null device id and any exception give "", so callers never receive null.
            return null==imeiNumber?"":imeiNumber;
        } catch (Exception e1) {
            return "";
        }
    }
	
    public static String getAndroidId(){
    	return Settings.Secure.getString(ApplicationFramework.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
	
	/**
	 * 获取缓存的db更新时间
	 * @param context
	 * @return
	 */
	public static int getLionRuledbSP_CacheDbUpTime(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(IShare.PREFERENCE_FILE, 0);
		// This and the two getters below return their defaults, 0 or "", until SetLionRuledbSP has
		// stored a value under the same key.
		return sharedPreferences.getInt("dbpdatetdayime", 0);
	}

	public static long getLionRuledbSP_CacheDbversion(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(IShare.PREFERENCE_FILE, 0);
		return sharedPreferences.getLong("dbversion", 0);
	}

	public static String getLionRuledbSP_CRC32(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(IShare.PREFERENCE_FILE, 0);
		return sharedPreferences.getString("DbCRC32", "");
	}

	/**
	 * 将输入流的内容拷贝到输出流
	 * @param inputStream
	 * @param outputStream
	 * @throws IOException
	 */
	public static void CopyAssertFileToDisk(InputStream inputStream, OutputStream outputStream) throws IOException
	{
		byte[] buffer = new byte[1000];
		// Copies in 1000-byte chunks until read reports 0 or -1; the streams are neither flushed
		// nor closed, so the caller owns them.
		for (int length = inputStream.read(buffer); ; length = inputStream.read(buffer)){
			if (length <= 0) {
				return;
			}
			outputStream.write(buffer, 0, length);
		}
	}

	/**
	 * 读取assets目录下文件第一行中的db版本
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static long getDbversionAssets(Context context, String fileName) {
		String line = null;
		long DbVerionAssets = 0L;
		try {
			Resources resources = context.getResources();  
			AssetManager am = resources.getAssets();
			BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(fileName)));
			try {
				line = reader.readLine();
			} finally {
				reader.close();
			}
			// A null first line (empty file) or a non-numeric one makes parseLong throw, and the
			// catch leaves the result at 0, as for a missing asset.
			if(!"".equals(line)){
				DbVerionAssets = Long.parseLong(line);
			}
		} catch (Exception e) {
		}
		return DbVerionAssets;
	}

	/**
	 * Returns the part before the last separator, ignoring one trailing separator: "/a/b/c" gives
	 * "/a/b", "/a/b/" gives "/a", and "file" or "/" gives "".
	 */
	public static String getPathPart(String path){
		int LsatIndex = getPathLsatIndex(path);
		int count = path.length()-1;
		if(LsatIndex==-1){
			return "";
		}
		else{	
			if(LsatIndex==count){
				LsatIndex = getPathLsatIndex(path, LsatIndex-1);
				if(LsatIndex==-1)
					return "";
				return path.substring(0,LsatIndex);
			}
			return path.substring(0,LsatIndex);
		}
	}

	public static int getPathLsatIndex(String path){
		int LsatIndex = path.lastIndexOf('/');
		// Backslashes count only when the path has no '/' at all, so in "C:\x/y" the '/' wins and
		// 4 is returned.
		if(LsatIndex==-1){
			LsatIndex = path.lastIndexOf('\\');
		}
		return LsatIndex;
	}

	public static int getPathLsatIndex(String path, int count){
		int LsatIndex = path.lastIndexOf('/', count);
		if(LsatIndex==-1){
			LsatIndex = path.lastIndexOf('\\', count);
		}
		return LsatIndex;
	}
	
	public static int getActivityCount(Context applicationContext, String type) {
		int count = 0;
		// Counts activities able to VIEW the URI parsed from type; a null list counts as 0.
		List<ResolveInfo> list = applicationContext.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_VIEW, Uri.parse(type)), PackageManager.GET_INTENT_FILTERS);
		if(null!=list){  
			count = list.size();
		}
		return count;
	}
	/**
	 * 在原地图片的基础上, 顺时针旋转degrees角度, 生成新的bmp位图
	 *
	 * @param bmp
	 * @param degrees
	 * @return
	 */
	public static Bitmap RotateBitmap(Bitmap bmp, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The new bitmap is sized to the rotated bounds, so angles other than multiples of 90 make
		// it larger than the source; true turns on filtering.
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, true);
	}

	/**
	 * 获取当前桌面的包名
	 *
	 * @return 当前桌面的包名，没有时返回空字符串
	 */
	public static String getCurrentLauncherPackageName(Context context) {
		Intent filter = new Intent("android.intent.action.MAIN");
		filter.addCategory("android.intent.category.HOME");
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(filter, 0);
		if ((null != resolveInfo) && (null != resolveInfo.activityInfo)) {
			// With no default home set, resolution lands on the system chooser in package
			// "android", which is reported as "" like no result.
			if (resolveInfo.activityInfo.packageName.equals("android")) {
				return "";
			}
			return resolveInfo.activityInfo.packageName;
		}
		return "";
	}

	public static void dismissSystemBar(){
		try {
			Object phoneWindowManager = ApplicationFramework.getInstance().getSystemService("statusbar");
			Method method = null;
			// The "statusbar" service is reached by reflection, and the method name depends on the
			// API level; any failure leaves the bar as it is.
			if(Build.VERSION.SDK_INT<=16){
				method = phoneWindowManager.getClass().getMethod("collapse");
			}
			else{
				method = phoneWindowManager.getClass().getMethod("collapsePanels");
			}
			method.invoke(phoneWindowManager);

		} catch (Exception e) {
		}
	}

	/**
	 * 跳转到桌面
	 */
	public static void goHomeLauncher(){
		try {
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.HOME");
			// NEW_TASK is required because the activity starts from the application context rather
			// than an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ApplicationFramework.getInstance().startActivity(intent);
		} catch(Exception e){
		}
	}


	// 获取设备上所有桌面的packagename（不含设置），存放在集合当中
	public static List<String> getHomes() {
		List<String> names = new ArrayList<String>();  
		Intent intent = new Intent(Intent.ACTION_MAIN);  
		intent.addCategory(Intent.CATEGORY_HOME);  
		List<ResolveInfo> resolveInfo = ActivityUtils.queryIntentActivities(intent);  
		for(ResolveInfo info : resolveInfo) {
			names.add(info.activityInfo.packageName);
		}  
		// List.remove(Object) drops only the first matching entry.
		names.remove("com.android.settings");  
		return names;
	}

	/**
	 * 前往某一app的首页
	 *
	 * @param packageName
	 */
	public static void goToApp(String packageName){
		try {
			PackageManager packageManager = ApplicationFramework.getInstance().getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);
			ApplicationFramework.getInstance().startActivity(intent);
		}catch (Exception e){
		}
	}

	public static float getSystemFontScale(){
		float currentScale = 1.0f;
		 Configuration mCurConfig = new Configuration();
		try {
			Class<?> activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
			// getDefault is static, so the object passed to invoke is ignored.
			Object activityManagerNative = activityManagerNativeClass.getMethod("getDefault").invoke(activityManagerNativeClass);
			Method method = activityManagerNative.getClass().getMethod("getConfiguration");
			mCurConfig.updateFrom((Configuration) method.invoke(activityManagerNative));
			currentScale = mCurConfig.fontScale;
		}
		catch (Exception e) {
		}
		// Stays 1.0f, the unscaled size, whenever the reflective lookup fails.
		return currentScale;
		
	}
	
	public static void gotoMarket(String url){
		try{
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			// The first attempt targets one fixed activity in the store package; if starting it
			// throws, the catch retries with a plain VIEW intent any app may handle, and a second
			// failure is ignored.
			intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ApplicationFramework.getInstance().startActivity(intent);
		}catch(Exception e){
			try {
				Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ApplicationFramework.getInstance().startActivity(intent);
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * 打开网址
	 *
	 * @param url
	 */
	public static void openUrl(String url){
		try{
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ApplicationFramework.getInstance().startActivity(intent);
		}catch(Exception e){
		}
	}

	public static Intent gotoMarketIntent(String url){
		Intent intent = null;
		try{
			intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Unlike gotoMarket, this checks in advance with ActivityUtils.isCallable; null is
			// returned only if building the first intent throws.
			if (!ActivityUtils.isCallable(intent)) {
				intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}catch(Exception e){
		}
		return intent;
	}

	/**
	 * 进入WiFi设置界面
	 */
	public static void gotoWiFiSetting(){
		Intent intent;
		intent = new Intent();
		intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
		intent.putExtra("extra_prefs_show_button_bar", true);
		intent.putExtra("wifi_enable_next_on_connect", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try{
			ApplicationFramework.getInstance().startActivity(intent);
		}catch(Exception e){
		}
	} 
	/**
	 * isKeyguardSecure exists only from API 16; on older platforms the call throws
	 * NoSuchMethodError, an Error rather than an Exception, which is why Throwable is caught and
	 * false returned.
	 */
	@SuppressLint("NewApi")
	public static boolean hasLockPassword(){
		boolean result = false;
		try{
			KeyguardManager keyguardManager = (KeyguardManager)ApplicationFramework.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
			result = keyguardManager.isKeyguardSecure();
		}catch(Throwable e){}
		return result;
	}
	/**
	 * 返回当前屏幕是否为锁屏状态
	 */
	public static boolean isScreenLocked(){
		boolean isScreenLocked = false;
		try {
			KeyguardManager keyguardManager = (KeyguardManager)ApplicationFramework.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
			isScreenLocked = keyguardManager.inKeyguardRestrictedInputMode();
		} catch (Exception e){
		}
		return isScreenLocked;
	}	

	public static boolean isKeyguardLocked() {
		KeyguardManager keyguardManager = (KeyguardManager)ApplicationFramework.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
		// Restricted input mode is checked first, then isKeyguardLocked is called directly on API
		// 16 and above or by reflection on API 14 and 15; below 14 only this first check applies.
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			return true;
		}
		if(Build.VERSION.SDK_INT>=16){
			if (keyguardManager.isKeyguardLocked())
				return true;
		}else{
			if(Build.VERSION.SDK_INT>=14){
				try {
					Method isKeyguardLocked = KeyguardManager.class.getDeclaredMethod("isKeyguardLocked");
					return (Boolean)isKeyguardLocked.invoke(keyguardManager);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}
		return false;
	}

	
	public static String getPackageNameOfApk(String apkPath){
		String packagename = "";
		// path is the parent directory, e.g. "/sdcard/app.apk" gives "/sdcard"; only the
		// four-argument parsePackage uses it.
		String path = apkPath.lastIndexOf("/")<0?apkPath:apkPath.substring(0, apkPath.lastIndexOf("/"));
		try {
			Class<?> PackageParserClass = Class.forName("android.content.pm.PackageParser");
			Class<?>[] sigs;
			Method packageParserMethod;
			Object packageObj;
			Object[] oprams;
			// PackageParser is a hidden class whose constructor and parsePackage signature differ
			// by release: API 14 to 20 use a String-path constructor and a four-argument parse,
			// while API 21 and any other release use a no-argument constructor and
			// parsePackage(File, int).
			switch(Build.VERSION.SDK_INT){
			case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
			case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
			case Build.VERSION_CODES.JELLY_BEAN:
			case Build.VERSION_CODES.JELLY_BEAN_MR1:
			case Build.VERSION_CODES.JELLY_BEAN_MR2:
			case Build.VERSION_CODES.KITKAT:
			case Build.VERSION_CODES.KITKAT_WATCH:
				sigs = new Class[]{File.class,String.class,DisplayMetrics.class,int.class};
				DisplayMetrics displayMetrics = new DisplayMetrics();
				displayMetrics.setToDefaults();
				oprams = new Object[]{new File(apkPath),path,displayMetrics,PackageManager.GET_ACTIVITIES};
				packageObj = PackageParserClass.getConstructor(String.class).newInstance(apkPath);
				break;
			case Build.VERSION_CODES.LOLLIPOP:
				sigs = new Class[]{File.class,int.class};
				oprams = new Object[]{new File(apkPath),0};
				packageObj = PackageParserClass.getConstructor().newInstance();
				break;
			default:
				sigs = new Class[]{File.class,int.class};
				oprams = new Object[]{new File(apkPath),0};
				packageObj = PackageParserClass.getConstructor().newInstance();
				break;
			}

			packageParserMethod = PackageParserClass.getDeclaredMethod("parsePackage",sigs);
			if(packageParserMethod!=null && packageObj!=null){
				Object result = packageParserMethod.invoke(packageObj,oprams);
				// The parsed package's applicationInfo field is read by reflection to get the
				// package name.
				packageObj = result.getClass().getDeclaredField("applicationInfo").get(result);
				ApplicationInfo appOb = (ApplicationInfo)packageObj;
				packagename = appOb.packageName;
			}
		} catch (Throwable e) {
		}
		// Stays "" when parsing fails on this platform or the file is not a valid APK.
		return packagename;
	}

	/**
	 * 展开系统statusBar
	 */
	public static void expandSystemBar(){
		try {
			Object phoneWindowManager = ApplicationFramework.getInstance().getSystemService("statusbar");
			Method method = null;
			if(Build.VERSION.SDK_INT<=16){
				method = phoneWindowManager.getClass().getMethod("expand");
			}
			else{
				method = phoneWindowManager.getClass().getMethod("expandNotificationsPanel");
			}
			method.invoke(phoneWindowManager);

		} catch (Exception e) {
		}
	}

	/**   
	 * 判断设备是否为平板设备
	 *
	 * @return boolean 平板设备返回true 手机设备返回false 
	 */  
	public static boolean isPad() {         
		// The masked size bucket is compared against LARGE, so large and xlarge screens count as
		// tablets while small and normal do not.
		return (ApplicationFramework.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)         
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;     
	} 

	/**
	 * 批量加密
	 * @param map
	 */
	public static void viewEncrypt(HashMap<String,Object> map){
		// Only the keys are encrypted and logged; values are ignored, and an encryption failure
		// throws out of the loop.
		for (String key : map.keySet()) {
			LogUtil.d("viewEncrypt",key+"  -->  "+encrypt(key));
		}
	}

	/**
	 * 显示软键盘
	 * @param edittext
	 */
	public static void showKeyboard(EditText edittext){
		try{
			InputMethodManager inputManager =(InputMethodManager)ApplicationFramework.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(edittext, 0);
		}catch(Exception e){}
	}

	/**
	 * 关闭软键盘
	 * @param mactivity
	 */
	public static void closeKeyboard(Activity mactivity){
		try{
			// peekDecorView returns null while the window has no decor view yet, and then there is
			// nothing to hide.
			View convertView = mactivity.getWindow().peekDecorView();
			if (convertView != null) {
				InputMethodManager inputmanger = (InputMethodManager)ApplicationFramework.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(convertView.getWindowToken(), 0);
			}
		}
		catch(Exception e) {}
	}

	/**
	 * 判断是否有电话功能
	 */
	public static boolean hasTelephonySystemFeature() {
		boolean hasTelephoneFeature = ApplicationFramework.getInstance()
				.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		return hasTelephoneFeature;
	}
}
