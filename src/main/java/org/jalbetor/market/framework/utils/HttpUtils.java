/*
 * Builds the JSON parameter sets that describe the device and client for server requests, signs
 * them with an MD5 digest, and sends form-encoded POST or plain GET requests through OkHttp. The
 * parameter builders read the Android ID, package name and version code from the
 * ApplicationFramework instance, and add Config.ClientID, the default time zone and device fields.
 * Each builder uses its own set of key names. The request helpers build a new OkHttpClient with
 * 30-second connect and read timeouts on every call. postHttpRequest and getHttpRequest block on
 * execute, while makeHttpRequest enqueues the call and reports through the supplied Callback.
 */
package org.jalbetor.market.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import net.iharder.Base64;

import org.json.JSONException;
import org.json.JSONObject;
import org.jalbetor.market.framework.ApplicationFramework;
import org.jalbetor.market.framework.constant.Config;
import org.jalbetor.market.framework.storage.DBHeloper;

public class HttpUtils {

	/**
	 * 通用请求基础参数
	 * @return 参数对象
	 */
	public static JSONObject getBasicParam() {
		JSONObject param = new JSONObject();

		try {
			// If any put throws a JSONException, control jumps to the catch below, so the returned
			// object holds only the keys added before the failure.
			param.put("aid", Settings.Secure.getString(ApplicationFramework.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
			param.put("cid", Config.ClientID);
			param.put("tz", getTimeZoneId());
			// 获取失败时版本号默认为1
			int versionCode = 1;
			// A failed package lookup is swallowed here, so versionCode stays at 1 and the rest of
			// the parameter set is still built.
			try {
				versionCode = ApplicationFramework.getInstance().getPackageManager()
						.getPackageInfo(ApplicationFramework.getInstance().getPackageName(), 0).versionCode;
			} catch (Exception e) {
			}
			param.put("c_ver", versionCode);
			param.put("o_ver", DeviceUtil.getOSVersion());
			param.put("m_code", Build.MODEL);
			param.put("ch", getChannel());
			param.put("pkg_name", ApplicationFramework.getInstance().getPackageName());
			param.put("sub_ch", getSubChannel());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return param;
	}

	/**
	 * 带类型的通用请求基础参数
	 * @param type 请求类型
	 * @return 参数对象
	 */
	public static JSONObject getBasicParam(String type) {
		// Carries the same device data as the no-argument version under different keys
		// (android_id, ver, client, os_ver), plus the caller's type and the API level.
		JSONObject param = new JSONObject();

		try {
			param.put("type", type);
			param.put("pkg_name", ApplicationFramework.getInstance().getPackageName());
			param.put("android_id", Settings.Secure.getString(ApplicationFramework.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
			// 获取失败时版本号默认为1
			int versionCode = 1;
			try {
				versionCode = ApplicationFramework.getInstance().getPackageManager()
						.getPackageInfo(ApplicationFramework.getInstance().getPackageName(), 0).versionCode;
			} catch (Exception e) {
			}
			param.put("ver", versionCode);
			param.put("client", Config.ClientID);
			param.put("os_ver", DeviceUtil.getOSVersion());
			param.put("ch", getChannel());
			param.put("sub_ch", getSubChannel());
			param.put("api_level", Build.VERSION.SDK_INT);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return param;
	}

	/** 
	 * 创建通用请求签名
	 * @return 返回签名串
	 */
	public static String createGeneralSig(JSONObject jsonObject) {
		// The signature is the lowercase hex MD5 of the JSON text with a fixed suffix appended.
		// The digest depends on the exact serialized text, so any change in key order or value
		// formatting changes it. It is null if MD5Encode cannot get an MD5 digest.
		return StringUtil.MD5Encode(jsonObject.toString() + "<SIGNATURE_SALT>");
	}

	/** 
	 * 获取分发渠道名称 (子渠道)
	 * @return 返回渠道名
	 */
	public static String getSubChannel(){
		// Read from the DBHeloper store under the key sub_ch, falling back to an empty string when
		// nothing is stored.
		return DBHeloper.getString("sub_ch", "");
	}

	/**
	 * A fresh client is built on each call, so no connection pool or cache is shared between
	 * requests made through these helpers.
	 */
	public static OkHttpClient createOkHttpClient() {
		return new OkHttpClient.Builder().
				connectTimeout(30, TimeUnit.SECONDS).
				readTimeout(30, TimeUnit.SECONDS).
				build();
	}

	/**
	 * Each value is sent as its toString(), so a null value throws NullPointerException here. The
	 * map's iteration order decides the field order in the body.
	 */
	private static FormBody.Builder createFormBuilder(Map<String, Object> postDataMap) {
		FormBody.Builder builder = new FormBody.Builder();

		for (String key : postDataMap.keySet()) {
			builder.add(key, postDataMap.get(key).toString());
		}

		return builder;
	}

	/**
	 * Blocks the calling thread until the response arrives or a 30-second timeout fires. The
	 * caller owns the returned Response and must close it.
	 */
	public static Response postHttpRequest(String url, Map<String, Object> postDataMap) throws IOException {
		OkHttpClient okHttpClient = createOkHttpClient();
		FormBody.Builder builder = createFormBuilder(postDataMap);
		Call call = okHttpClient.newCall(new Request.Builder().url(url).post(builder.build()).build());
		return call.execute();
	}

	/**
	 * Same blocking behaviour and timeouts as postHttpRequest, but with no body.
	 */
	public static Response getHttpRequest(String url) throws IOException {
		OkHttpClient okHttpClient = createOkHttpClient();
		Call call = okHttpClient.newCall(new Request.Builder().url(url).get().build());
		return call.execute();
	}

	/**
	 * Marked deprecated. Builds the get_config request with a fixed userId of "1". ver is the
	 * version code as text, or null when the lookup fails.
	 */
	@Deprecated
	public static JSONObject getServerConfigRequestParam() {
		JSONObject param = new JSONObject();

		try {
			String aid = Settings.Secure.getString(ApplicationFramework.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
			String timezone = getTimeZoneId();
			String ver = getVersionCode(ApplicationFramework.getInstance());

			param.put("aid", aid);
			param.put("userId", "1");
			param.put("ver", ver);
			param.put("os_ver", Build.VERSION.SDK_INT);
			param.put("timezone", timezone);
			param.put("model_code", Build.MODEL);
			param.put("cid", Config.ClientID);
			param.put("action", "get_config");
			param.put("ch", getChannel());
			param.put("sub_ch", getSubChannel());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return param;
	}

	/**
	 * Takes the action from the caller, uses longer key names (android_id, client_ver, client_id)
	 * and adds no channel fields.
	 */
	public static JSONObject getServerConfigRequestParam(String action) {
		JSONObject param = new JSONObject();

		try {
			String aid = Settings.Secure.getString(ApplicationFramework.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
			String timezone = getTimeZoneId();
			String ver = getVersionCode(ApplicationFramework.getInstance());

			param.put("android_id", aid);
			param.put("client_ver", ver);
			param.put("os_ver", Build.VERSION.SDK_INT);
			param.put("timezone", timezone);
			param.put("model_code", Build.MODEL);
			param.put("client_id", Config.ClientID);
			param.put("action", action);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return param;
	}

	/**
	 * Returns the ID of the JVM default zone, for example Europe/Istanbul.
	 */
	private static String getTimeZoneId() {
		return TimeZone.getDefault().getID();
	}
	
	/**
	 * Returns the version code as decimal text, so 42 becomes "42". It returns null when the
	 * lookup throws, whereas getBasicParam falls back to 1.
	 */
	private static String getVersionCode( Context ctx ){
        PackageManager pm = ctx.getPackageManager();
        String verCode = null;
        try {
            PackageInfo pi = pm.getPackageInfo( ctx.getPackageName() , 0 );
            verCode = pi.versionCode + "";
        } catch ( Exception e ) {
			e.printStackTrace();
        }
        return verCode;
    }

	/**
	 * Sends an asynchronous POST: OkHttp runs it on its own dispatcher thread and calls the
	 * callback there, not on the main thread. The returned Call lets the caller cancel it. The
	 * client and form body are built inline under the same rules as createOkHttpClient and
	 * createFormBuilder.
	 */
	public static Call makeHttpRequest(String url, Map<String, Object> requestParams, Callback callback) {
		OkHttpClient okHttpClient = new OkHttpClient.Builder().
				connectTimeout(30, TimeUnit.SECONDS).
				readTimeout(30, TimeUnit.SECONDS).
				build();

		FormBody.Builder builder = new FormBody.Builder();

        for (String key : requestParams.keySet()) {
            builder.add(key, requestParams.get(key).toString());
        }

		Call call = okHttpClient.newCall(new Request.Builder().url(url).post(builder.build()).build());
		call.enqueue(callback);

		return call;
	}

	/**
	 * The JSON text goes through FunctionUtil.encrypt and is sent as the single form field data.
	 * client is fixed at 1 and sub_ch is always empty here. A JSONException leaves the map empty.
	 */
	public static Map<String, Object> getServerGameInfoRequestParam(String pkgList) {
		Map<String, Object> map = new HashMap<>();
		try {
			JSONObject param = new JSONObject();

			String aid = Settings.Secure.getString(ApplicationFramework.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
			String timezone = getTimeZoneId();
			String ver = getVersionCode(ApplicationFramework.getInstance());

			param.put("action", "is_game");
			param.put("pkg_list", pkgList);
			param.put("aid", aid);
			param.put("client", 1);
			param.put("ver", ver);
			param.put("ch", getChannel());
			param.put("sub_ch", "");
			param.put("model", DeviceUtil.getDeviceModel());
			param.put("osver", DeviceUtil.getOSVersion());
			param.put("timezone", timezone);

			String data = FunctionUtil.encrypt(param.toString());
			map.put("data", data);
		} catch (JSONException e) {
		}

		return map;
	}

	/**
	 * Returns the MD5 of data with a key appended. The key starts as the Base64 text and is
	 * replaced by its decoded form; if decoding throws, the encoded text is kept.
	 */
	private static String getServerGameSignature(String data) {
		String key = "X0xJT05NT0JJX0VOQ1JZUFQ=";
		try {
			key = new String(Base64.decode("X0xJT05NT0JJX0VOQ1JZUFQ="));
		} catch (Exception e) {
		}

		return StringUtil.MD5Encode(data + key);
	}

	/**
	 * Returns the empty string, so every ch field built in this class is empty.
	 */
	public static String getChannel() {
		return "";
	}
}
