/*
 * String helpers for expanding @-prefixed shorthand storage paths, making MD5 hex digests for
 * request signatures and filtering control characters. They also cover null-tolerant comparison
 * and defaults, e-mail matching, and recoloring the first font tag before rendering HTML.
 */
package org.jalbetor.market.framework.utils;

import android.text.Html;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {


	public static String replacepathutilchar(String path,String pkgName) {
		StringBuilder cacheBuf = null, fileBuf = null, dirBuf = null;
		char ins = path.charAt(0);
		char pos = path.charAt(1);
		String cacheSt = ("/Android/data/" + pkgName + "/cache");
		String filesSt = ("/Android/data/" + pkgName + "/files");
		String packSt = ("/Android/data/" + pkgName + "/");
		String tmpSt = "";
		if (ins == '@') {
			switch (pos) {
				case '1':
					cacheBuf = new StringBuilder(path.length() - 2 + cacheSt.length()).append(cacheSt).append(path.substring(2));
					tmpSt = cacheBuf.toString();
					break;
				case '2':
					fileBuf = new StringBuilder(path.length() - 2 + filesSt.length()).append(filesSt).append(path.substring(2));
					tmpSt = fileBuf.toString();
					break;
				case '3':
					dirBuf = new StringBuilder(path.length() - 2 + packSt.length()).append(packSt).append(path.substring(2));
					tmpSt = dirBuf.toString();
					break;
				default:
					tmpSt = path;
					break;
			}
		} else {
			tmpSt = path;
		}
		return tmpSt;
	}

	/**
	 * MD5加码 生成32位md5码
	 * @param inStr
	 * @return
	 */
	public static String MD5Encode(String inStr) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		// getBytes uses the platform default charset, which is UTF-8 on Android, so the digest of
		// non-ASCII text depends on that encoding.
		byte[] byteArray = inStr.getBytes();
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking with 0xff turns a signed byte into 0..255, and values below 16 get a leading
			// 0. Each byte therefore gives exactly two hex digits and the result is 32 lowercase
			// characters; for example, byte -1 gives ff and byte 10 gives 0a.
			int val = md5Bytes[i] & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	/**
	 * 过滤不可见字符
	 * @param oldStr
	 * @return
	 */
	public static String filter(String oldStr) {
		// Null or empty input gives "". Otherwise the length is kept and each character below 32,
		// or DEL (127), becomes a space, so "a\tb" becomes "a b".
		if (oldStr == null || oldStr.length() <= 0 )
			return "";
		char[] oldChar = oldStr.toCharArray();
		for (int i = 0; i < oldChar.length; i++) {
			if (oldChar[i] < 32 || oldChar[i] == 127) {
				oldChar[i] = ' ';
			}
		}
		return new String(oldChar);
	}

	/**判断字符串是否为空
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str){
		return null == str || str.isEmpty();
	}

	/**检测email合法性
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email){
		boolean ok = false;
		try {
			// Any exception, such as a null email, is caught and reported as false.
			ok = Pattern.compile("^[\\w!#$%&’*+/=?`{|}~^-]+(?:\\.[\\w!#$%&’*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$").matcher(email).matches();
		} catch (Exception e) {}
		return ok;
	}

	/**
	 * 空指针安全
	 *
	 * @param strA
	 * @param strB
	 * @return
	 */
	public static boolean equalsWithoutNull(String strA, String strB) {
		// Unlike equals below, two nulls compare as false here.
		if (strA == null || strB == null) {
			return false;
		}
		return TextUtils.equals(strA, strB);
	}

	/**
	 * 空指针安全
	 *
	 * @param strA
	 * @param strB
	 * @return
	 */
	public static boolean equals(String strA, String strB) {
		// Two nulls compare as true here.
		return TextUtils.equals(strA, strB);
	}

	//对颜色操作变量
	public static  CharSequence formatByColor(String formatString, int colorResId, Object...format) {
		try {
			// toHexString of an opaque ARGB color gives eight digits, and substring(2) drops the
			// alpha pair, so 0xFFFF0000 becomes "ff0000".
			String colorString = Integer.toHexString(ResourceUtil.getColor(colorResId)).substring(2);
			Pattern pattern = Pattern.compile("<font color=.*?>");
			Matcher matcher = pattern.matcher(formatString);
			// Every occurrence of the first matched font tag's text is replaced with the resource
			// color. Without such a tag, or on any exception, the string is only formatted and
			// parsed as HTML.
			if (matcher.find()) {
				String colorTemp = matcher.group();
				if (StringUtil.isEmpty(colorTemp)) {
					return Html.fromHtml(String.format(formatString, format));
				}
				formatString = formatString.replace(colorTemp, "<font color=#" + colorString +">");
				return Html.fromHtml(String.format(formatString, format));
			}
		} catch (Exception e) {
			return Html.fromHtml(String.format(formatString, format));
		}
		return Html.fromHtml(String.format(formatString, format));
	}

	/***
	 *
	 * @param value 检测的字符
	 * @param defaultValue 返回默认字符
	 * @return 保证不返回null
	 */
	public static String ifNull(String value, String defaultValue) {
		// Empty values take the default as well as null ones, so ifNull("", "-") gives "-".
		if (TextUtils.isEmpty(value)) {
			return defaultValue;
		}
		return value;
	}


	/***
	 *
	 * @param value 检测的字符
	 * @return 保证不返回null,将值null转成"";
	 */
	public static String notNull(String value) {
		return value == null ? "" : value;
	}
}
