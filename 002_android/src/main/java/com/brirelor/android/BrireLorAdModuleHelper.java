/*
 * Helpers for an ad module that work on text fetched elsewhere. They fill placeholder tokens
 * between marker comments and pull JSON arrays of URLs out of marked sections into a caller's
 * list. They also map a source URL to a cache file named by the hex MD5 of that URL, and read and
 * write JSON and ad files under a "BrireLor" folder on external storage. Paths under
 * packageCacheDir need BrireLorAppInfo.initBrireLorInfo to have run first; before that the
 * concatenated prefix is the text "null".
 */
package com.brirelor.android;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BrireLorAdModuleHelper {

	/**
	 * Each parser uses the text between the first occurrence of a begin marker and the first
	 * occurrence of its end marker.
	 */
	private static final String Cache_Begin = "/*cache begin*/";
	private static final String Cache_End = "/*cache end*/";

	private static final String AD_Data_Begin = "/*ad_datas_begin*/";
	private static final String AD_Data_End = "/*ad_datas_end*/";

	/**
	 * Key in each ad object whose array names which of that object's own keys hold values to
	 * cache.
	 */
	private static final String AD_Cache_Item = "cache_items";
	private static final String Landingpage = "landingpage";

	private static final String SDKParamStart = "/*SDKParamStart*/";
	private static final String SDKParamEnd = "/*SDKParamEnd*/";

	/**
	 * Fills tokens only inside the first SDKParamStart/SDKParamEnd section and keeps the markers
	 * and all text outside them. Device and app values come from BrireLorDeviceInfo,
	 * BrireLorAppInfo and BrireLorGPSModule, so those must be set up before the call.
	 */
	public static String replaceSDKParam(String sourceData, String cdData,
			String publisherID) {
		int startPos = sourceData.indexOf(SDKParamStart);
		int endPos = sourceData.indexOf(SDKParamEnd);
		if (startPos == -1 || endPos == -1 || startPos + SDKParamStart.length() > endPos) {
			return sourceData;
		}
		
		String varSDKParam;
		try {
			varSDKParam = sourceData.substring(startPos+SDKParamStart.length(),
					endPos);
			
			// String.replace swaps every occurrence, and a token absent from the section is left
			// alone without error.
			varSDKParam = varSDKParam.replace("{#uidt#}", "3");
			varSDKParam = varSDKParam.replace("{#pid#}", publisherID);
			varSDKParam = varSDKParam.replace("{#aid#}", "");

			varSDKParam = varSDKParam.replace("{#gid#}", "");
			varSDKParam = varSDKParam.replace("{#token#}", "");

			// If any replacement value here or below is null, replace throws NullPointerException,
			// and the catch returns the untouched sourceData.
			varSDKParam = varSDKParam.replace("{#imei#}", BrireLorDeviceInfo.imei);
			varSDKParam = varSDKParam.replace("{#cpu#}", 0 + "");

			varSDKParam = varSDKParam.replace("{#sim#}",
					BrireLorDeviceInfo.simSerialNum);

			varSDKParam = varSDKParam.replace("{#sdkv#}", "2.3.2");
			varSDKParam = varSDKParam.replace("{#uid#}", BrireLorDeviceInfo.deviceID);
			varSDKParam = varSDKParam.replace("{#mt#}", android.os.Build.MODEL);
			varSDKParam = varSDKParam.replace("{#ns#}", BrireLorDeviceInfo
					.getNetWorkState(BrireLorAppInfo.appContext) + "");

			varSDKParam = varSDKParam.replace("{#ijb#}", 1+ "");

			varSDKParam = varSDKParam.replace("{#pf#}", Integer.valueOf(2)
					.toString());
			
			varSDKParam = varSDKParam.replace("{#sv#}", android.os.Build.VERSION.RELEASE);
			varSDKParam = varSDKParam.replace("{#loc#}", BrireLorGPSModule
					.getInstance().getLocation());
			// A null channel becomes empty text for both tokens instead of reaching replace as
			// null.
			if (BrireLorAppInfo.deployChannel != null) {
				varSDKParam = varSDKParam.replace("{#cn#}",
						BrireLorAppInfo.deployChannel);
				varSDKParam = varSDKParam.replace("{#ich#}",
						BrireLorAppInfo.deployChannel);
			} else {
				varSDKParam = varSDKParam.replace("{#cn#}", "");
				varSDKParam = varSDKParam.replace("{#ich#}", "");
			}
			
			varSDKParam = varSDKParam.replace("{#oid#}", Integer.valueOf(0)
					.toString());
			varSDKParam = varSDKParam.replace("{#openid#}", "");
			varSDKParam = varSDKParam.replace("{#odid#}", "");
			varSDKParam = varSDKParam.replace("{#mid#}",
					BrireLorDeviceInfo.imei);
			
			if (cdData != null) {
				varSDKParam = varSDKParam.replace("{#cdata#}", cdData);
			} else {
				varSDKParam = varSDKParam.replace("{#cdata#}", "");
			}
			
			varSDKParam = varSDKParam.replace("{#themecolor#}", "");
			varSDKParam = varSDKParam.replace("{#showfeedback#}", "");
			varSDKParam = varSDKParam.replace("{#emailaddress#}", "");
			varSDKParam = varSDKParam.replace("{#emailtitle#}", "");
			varSDKParam = varSDKParam.replace("{#emailcontent#}", "");
			varSDKParam = varSDKParam.replace("{#reviewurl#}", "");
			varSDKParam = varSDKParam.replace("{#blogurl#}", "");
			varSDKParam = varSDKParam.replace("{#companyurl#}", "");
			varSDKParam = varSDKParam.replace("{#company#}", "");
			
			
			
			// Rebuilds the text as the prefix through the start marker, the filled section, then
			// everything from the end marker onward, so both markers stay in place.
			sourceData = sourceData.substring(0, startPos
					+ SDKParamStart.length())
					+ varSDKParam
					+ sourceData.substring(endPos, sourceData.length());

		} catch (Exception e) {
			// Any exception discards every replacement made so far.
			e.printStackTrace();
			return sourceData;
		}

		return sourceData;
	}

	/**
	 * Appends each element of the JSON array between the cache markers to cacheList as a string. A
	 * missing or misordered section counts as success and adds nothing. Text that does not parse
	 * as a JSON array returns false.
	 */
	public static boolean parserCacheData(String sourceData,
			LinkedList<String> cacheList) {

		int startPos = sourceData.indexOf(Cache_Begin);
		int endPos = sourceData.indexOf(Cache_End);
		if (startPos == -1 || endPos == -1
				|| (startPos + Cache_Begin.length() > endPos)) {
			return true;
		}
		String cacheData = sourceData.substring(startPos + Cache_Begin.length(), endPos);
		try {
			JSONArray array = new JSONArray(cacheData);
			for (int index = 0;index < array.length(); index++) {
				cacheList.add(array.getString(index));
			}
		} catch (JSONException e) {
			return false;
		}
		return true;

	}

	/**
	 * For each object in the array between the ad-data markers, reads its cache_items list of key
	 * names and adds the value of each named key the object actually has. Example:
	 * {"cache_items":["img","landingpage"],"img":"u1","landingpage":"p{#pid#}"} adds only "u1".
	 * Any error, including an object without cache_items, returns false and leaves entries already
	 * added in cacheList.
	 */
	public static boolean parserAdData(String sourceData,
			LinkedList<String> cacheList) {
		int startPos = sourceData.indexOf(AD_Data_Begin);
		int endPos = sourceData.indexOf(AD_Data_End);
		if (startPos == -1 || endPos == -1
				|| (startPos + AD_Data_Begin.length() > endPos)) {
			return true;
		}
		String adData = sourceData.substring(
				startPos + AD_Data_Begin.length(), endPos);
		try {
			JSONArray array = new JSONArray(adData);
			JSONObject obj;
			for (int index = 0;index < array.length(); index++) {
				obj = array.getJSONObject(index);
				JSONArray cacheItems = obj.getJSONArray(AD_Cache_Item);
				if (cacheItems != null) {
					for (int cIndex = 0;cIndex < cacheItems.length(); cIndex++) {
						String nodeName = cacheItems.getString(cIndex);
						if (obj.has(nodeName)) {
							if (nodeName.equals(Landingpage)) {
								String land = obj.getString(nodeName);
								// A landing page still holding the {#pid#} token is not added.
								if (land.contains("{#pid#}")) {
									continue;
								}
								cacheList.add(obj.getString(nodeName));
							} else {
								cacheList.add(obj.getString(nodeName));
							}
						}
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * Appends to targetURL a Cache path and to tempURL a Temp path under packageCacheDir, both
	 * ending in the same MD5-derived name, and creates both parent folders. Each storage-state
	 * branch yields the same paths. Because the builders are appended to, callers need empty ones
	 * to get a bare path. Returns false only when MD5 is unavailable.
	 */
	public static boolean generateCacheURLFromSourceURL(MessageDigest digest,
			String sourceURL, StringBuilder targetURL, StringBuilder tempURL) {

		try {
			// A passed-in digest is reset first, so its earlier input cannot change the hash.
			if (digest == null) {
				digest = MessageDigest.getInstance("MD5");
				digest.reset();
			} else {
				digest.reset();
			}
			byte[] md5Bytes = digest.digest(EncodingUtils.getBytes(sourceURL,
					"UTF-8"));
			int MD5_BIN_LEN = md5Bytes.length;
			// Each byte becomes two hex digits, so the 16 MD5 bytes give a 32-character lowercase
			// name. Example: byte 0xA7 gives 'a' from its high nibble and '7' from its low nibble.
			StringBuilder stringBuilder = new StringBuilder(MD5_BIN_LEN << 1);
			for (int i = 0; i < MD5_BIN_LEN; ++i) {
				// Masking with 0xF0 before the shift drops the sign bits that a negative byte
				// brings in when it is widened to int.
				stringBuilder.append(Character.forDigit(
						(md5Bytes[i] & 0xF0) >> 4, 16));
				stringBuilder.append(Character
						.forDigit(md5Bytes[i] & 0xF, 16));
			}
			String targetFileName = stringBuilder.toString();

			String externalStorageState = android.os.Environment
					.getExternalStorageState();
			if (android.os.Environment.MEDIA_UNMOUNTED
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
				tempURL.append(BrireLorAppInfo.packageCacheDir + "/" + "BrireLor"
						+ "/" + "Temp" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_MOUNTED_READ_ONLY
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
				tempURL.append(BrireLorAppInfo.packageCacheDir + "/" + "BrireLor"
						+ "/" + "Temp" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_UNMOUNTABLE
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
				tempURL.append(BrireLorAppInfo.packageCacheDir + "/" + "BrireLor"
						+ "/" + "Temp" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_REMOVED
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
				tempURL.append(BrireLorAppInfo.packageCacheDir + "/" + "BrireLor"
						+ "/" + "Temp" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_BAD_REMOVAL
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
				tempURL.append(BrireLorAppInfo.packageCacheDir + "/" + "BrireLor"
						+ "/" + "Temp" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_NOFS
					.equals(externalStorageState)) {

				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
				tempURL.append(BrireLorAppInfo.packageCacheDir + "/" + "BrireLor"
						+ "/" + "Temp" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_SHARED
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
				tempURL.append(BrireLorAppInfo.packageCacheDir + "/" + "BrireLor"
						+ "/" + "Temp" + "/" + targetFileName);
			} else {
				// Other apps can write to shared storage, so what is cached stays in the app's own
				// folder.
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/" + "BrireLor"
						+ "/" + "Cache" + "/" + targetFileName);
				tempURL.append(BrireLorAppInfo.packageCacheDir + "/" + "BrireLor" + "/"
						+ "Temp" + "/" + targetFileName);
			}

			// Only parent folders are made, so callers can write straight to either path. The
			// result of mkdirs is not checked.
			File tempFile = new File(targetURL.toString());
			tempFile.getParentFile().mkdirs();
			tempFile = new File(tempURL.toString());
			tempFile.getParentFile().mkdirs();

		} catch (NoSuchAlgorithmException e) {
			return false;
		}
		return true;
	}

	/**
	 * Reads every file in the Ad folder on external storage, parses each into a BrireLorAdEntity,
	 * and then deletes them all, so each stored ad is returned once. Returns an empty list when
	 * the folder does not exist.
	 */
	protected static List<BrireLorAdEntity> getAd() {
		List<BrireLorAdEntity> list = new ArrayList<BrireLorAdEntity>();
		StringBuilder targetURL = new StringBuilder();
		File sdCard = Environment.getExternalStorageDirectory();
		targetURL.append(sdCard.getAbsolutePath() + "/" + "BrireLor" + "/"
				+ "Ad");
		File dir = new File(targetURL.toString());
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			String adString;
			BrireLorAdEntity ad;
			for (File file : files) {
				adString = BrireLorFileUtility.readStringFromFile(file);
				ad = new BrireLorAdEntity();
				ad.parseAd(adString);
				list.add(ad);
			}
			// Deletion starts only after every file has been read and parsed.
			for (File file : files) {
				if (file.exists()) {
					file.delete();
				}
			}
		}
		return list;
	}

	/**
	 * Writes jsonObj's text to BrireLor/folderDir on external storage under the name
	 * BrireLorURIUtility.encrypt gives fileName. getJSON with the same folderDir and fileName
	 * builds the same path.
	 */
	protected static void saveJSON(String folderDir, String fileName,
			JSONObject jsonObj) {
		StringBuilder targetURL = new StringBuilder();
		File sdCard = Environment.getExternalStorageDirectory();
		targetURL.append(sdCard.getAbsolutePath() + "/" + "BrireLor" + "/"
				+ folderDir + "/" + BrireLorURIUtility.encrypt(fileName));
		File tempFile = new File(targetURL.toString());
		tempFile.getParentFile().mkdirs();
		BrireLorFileUtility.writeStringToFile(tempFile, jsonObj.toString());
	}

	/**
	 * Reads back a file written by saveJSON and returns null when its text does not parse as a
	 * JSON object. With locked true, the finally block deletes the file whether or not parsing
	 * succeeded, so that read consumes it. The method is synchronized on the class, but saveJSON
	 * is not.
	 */
	protected static synchronized JSONObject getJSON(String folderDir,
			String fileName, boolean locked) {

		StringBuilder targetURL = new StringBuilder();
		File sdCard = Environment.getExternalStorageDirectory();
		targetURL.append(sdCard.getAbsolutePath() + "/" + "BrireLor" + "/"
				+ folderDir + "/" + BrireLorURIUtility.encrypt(fileName));
		File tempFile = new File(targetURL.toString());
		String configStr = BrireLorFileUtility.readStringFromFile(tempFile);
		JSONObject config = null;
		try {
			config = new JSONObject(configStr);
		} catch (JSONException e) {
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			if (locked) {
				tempFile.delete();
			}
		}
		return config;
	}
	
	/**
	 * Returns template text for sourceURL from the MD5-named cache file if it exists. Otherwise it
	 * fetches the template with BrireLorHtmlUtility.getTemplate, fills {#platform#} with "2",
	 * stores it and returns it. Returns null when the fetch is null or blank or when no cache path
	 * can be built.
	 */
	public static String parserTemplateCacheFromSourceUrl(String sourceURL) {
		String temp;
		MessageDigest digest = null;
		// With a null digest, the callee creates its own MD5 instance.
		File cacheFile = generateTemplateCacheUrlFromSourceUrl(digest, sourceURL);
		if (cacheFile != null) {
			if(cacheFile.exists()) {
				return  BrireLorFileUtility.readStringFromFile(cacheFile);
			} else {
				temp = BrireLorHtmlUtility.getTemplate(sourceURL);
				if(temp == null || temp.trim().equals("")) {
					cacheFile.delete();
					return null;
				} else {
					temp = temp.replace("{#platform#}", Integer.valueOf(2).toString());
					// The token is filled before writing, so a later read of the cached file
					// returns the filled text.
					BrireLorFileUtility.writeStringToFile(cacheFile, temp);
					return temp;
				}
			}
		}
		return null;

	}

	/**
	 * Builds the Cache path with the same MD5 naming as generateCacheURLFromSourceURL, without a
	 * Temp path. Returns a File whose parent folder has been made but which is not itself created,
	 * or null when MD5 is unavailable.
	 */
	public static File generateTemplateCacheUrlFromSourceUrl(MessageDigest digest,
			String sourceURL) {

		try {
			StringBuilder targetURL = new StringBuilder();
			if (digest == null) {
				digest = MessageDigest.getInstance("MD5");
				digest.reset();
			} else {
				digest.reset();
			}
			byte[] md5Bytes = digest.digest(EncodingUtils.getBytes(sourceURL,
					"UTF-8"));
			int MD5_BIN_LEN = md5Bytes.length;
			StringBuilder stringBuilder = new StringBuilder(MD5_BIN_LEN << 1);
			for (int i = 0; i < MD5_BIN_LEN; ++i) {
				stringBuilder.append(Character.forDigit(
						(md5Bytes[i] & 0xF0) >> 4, 16));
				stringBuilder.append(Character
						.forDigit(md5Bytes[i] & 0xF, 16));
			}
			String targetFileName = stringBuilder.toString();

			String externalStorageState = android.os.Environment
					.getExternalStorageState();
			if (android.os.Environment.MEDIA_UNMOUNTED
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_MOUNTED_READ_ONLY
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_UNMOUNTABLE
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_REMOVED
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_BAD_REMOVAL
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_NOFS
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
			} else if (android.os.Environment.MEDIA_SHARED
					.equals(externalStorageState)) {
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/" + "Cache" + "/" + targetFileName);
			} else {
				// Other apps can write to shared storage, so the cached template, which is read
				// back as it is, stays in the app's own folder.
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/" + "BrireLor"
						+ "/" + "Cache" + "/" + targetFileName);
			}
			File tempFile = new File(targetURL.toString());
			tempFile.getParentFile().mkdirs();
			return tempFile;

		} catch (NoSuchAlgorithmException e) {
			return null;
		}

	}
}
