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

/**
 * 广告管理模块类辅助器
 * 
 */
final class BrireLorAdModuleHelper {

	private static final String Cache_Begin = "/*cache begin*/";

	private static final String Cahce_End = "/*cache end*/";

	private static final String AD_Data_Begin = "/*ad_datas_begin*/";

	private static final String AD_Data_End = "/*ad_datas_end*/";

	private static final String AD_Cache_Item = "cache_items";

	private static final String Landingpage = "landingpage";

	private static final String SDKParamStart = "/*SDKParamStart*/";

	private static final String SDKParamEnd = "/*SDKParamEnd*/";

	/**
	 * 组装广告的必要参数到SDKParam中
	 * 
	 * @param sourceData
	 *            源数据
	 * @param cdData
	 *            透传参数
	 * @param publisherID
	 *            发布者ID
	 * @return 已经组装好参数的数据
	 */
	public static String replaceSDKParam(String sourceData, String cdData,
			String publisherID) {
		int startPos = sourceData.indexOf(SDKParamStart);
		int endPos = sourceData.indexOf(SDKParamEnd);
		if (startPos == -1 || endPos == -1
				|| (startPos + SDKParamStart.length() > endPos)) {
			return sourceData;
		}
		try {
			String varSDKParam = sourceData.substring(startPos
					+ SDKParamStart.length(), endPos);
			// 替换具体的参数值到对应的参数中
			varSDKParam = varSDKParam.replace("{#uidt#}", 3 + "");
			varSDKParam = varSDKParam.replace("{#pid#}", publisherID);
			varSDKParam = varSDKParam.replace("{#aid#}", "");
			varSDKParam = varSDKParam.replace("{#gid#}", "");
			varSDKParam = varSDKParam.replace("{#token#}", "");
			varSDKParam = varSDKParam.replace("{#imei#}", BrireLorDeviceInfo.imei);
			varSDKParam = varSDKParam.replace("{#cpu#}", "0");
			varSDKParam = varSDKParam.replace("{#sim#}",
					BrireLorDeviceInfo.simSerialNum);
			varSDKParam = varSDKParam.replace("{#sdkv#}",
					"2.3.0");
			varSDKParam = varSDKParam.replace("{#uid#}",
					BrireLorDeviceInfo.deviceID);
			varSDKParam = varSDKParam.replace("{#mt#}", Build.MODEL);
			varSDKParam = varSDKParam
					.replace(
							"{#ns#}",
							BrireLorDeviceInfo
									.getNetWorkState(BrireLorAppInfo.appContext)
									+ "");
			varSDKParam = varSDKParam.replace("{#ijb#}", 1 + "");
			varSDKParam = varSDKParam.replace("{#pf#}", 2 + "");
			varSDKParam = varSDKParam.replace("{#sv#}", Build.VERSION.RELEASE);
			varSDKParam = varSDKParam.replace("{#loc#}", BrireLorGPSModule
					.getInstance().getLocation());
			// cn和ich都填渠道号
			if (BrireLorAppInfo.deployChannel != null) {
				varSDKParam = varSDKParam.replace("{#cn#}",
						BrireLorAppInfo.deployChannel);
				varSDKParam = varSDKParam.replace("{#ich#}",
						BrireLorAppInfo.deployChannel);
			} else {
				varSDKParam = varSDKParam.replace("{#cn#}", "");
				varSDKParam = varSDKParam.replace("{#ich#}", "");
			}
			varSDKParam = varSDKParam.replace("{#oid#}", 0 + "");
			varSDKParam = varSDKParam.replace("{#openid#}", "");
			varSDKParam = varSDKParam.replace("{#odid#}", "");
			varSDKParam = varSDKParam.replace("{#mid#}", BrireLorDeviceInfo.imei);
			// 添加广告平台携带下来的透传参数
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
			// 组装新数据
			sourceData = sourceData.substring(0, startPos + SDKParamStart.length())
					+ varSDKParam
					+ sourceData.substring(endPos, sourceData.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sourceData;
	}

	/**
	 * 从服务器返回的通道数据中解析需要缓存的数据
	 * 
	 * @param sourceData
	 *            源数据
	 * @param cacheList
	 *            用于存放解析出的需要缓存的数据列表
	 * @return 解析是否成功
	 */
	public static boolean parserCacheData(String sourceData,
			LinkedList<String> cacheList) {

		int startPos = sourceData.indexOf(Cache_Begin);
		int endPos = sourceData.indexOf(Cahce_End);
		if (startPos == -1 || endPos == -1
				|| (startPos + Cache_Begin.length() > endPos)) {
			return true;
		}

		String cacheData = sourceData.substring(startPos
				+ Cache_Begin.length(), endPos);

		try {
			JSONArray array = new JSONArray(cacheData);
			for (int index = 0; index < array.length(); index++) {
				cacheList.add(array.getString(index));
			}
			return true;
		} catch (JSONException e) {
			return false;
		}

	}

	/**
	 * 从服务器返回的通道数据中解析需要缓存的广告数据
	 * 
	 * @param sourceData
	 *            源数据
	 * @param cacheList
	 *            用于存放解析出的需要缓存的数据列表
	 * @return 解析是否成功
	 */
	public static boolean parserAdData(String sourceData,
			LinkedList<String> cacheList) {

		int startPos = sourceData.indexOf(AD_Data_Begin);
		int endPos = sourceData.indexOf(AD_Data_End);
		if (startPos == -1 || endPos == -1
				|| (startPos + AD_Data_Begin.length() > endPos)) {
			return true;
		}

		String adData = sourceData.substring(startPos
				+ AD_Data_Begin.length(), endPos);
		try {
			JSONArray array = new JSONArray(adData);
			for (int index = 0; index < array.length(); index++) {
				JSONObject obj = array.getJSONObject(index);
				JSONArray cacheItems = obj.getJSONArray(AD_Cache_Item);
				if (cacheItems == null) {
					continue;
				}
				for (int cIndex = 0; cIndex < cacheItems.length(); cIndex++) {
					String nodeName = cacheItems.getString(cIndex);
					if (obj.has(nodeName)) {
						if(nodeName.equals(Landingpage)){
							String land = obj.getString(nodeName);
							if(!land.contains("{#pid#}")){
								cacheList.add(obj.getString(nodeName));
							}
						}else{
							cacheList.add(obj.getString(nodeName));
						}
						
					}

				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 由文件源URL生成缓存到本地的URL,会自动创建不存在的目录和路径
	 * 
	 * @param digest
	 *            用于获取Hash值的摘要类型对象
	 * @param sourceURL
	 *            源URL
	 * @param targetURL
	 *            最终文件URL
	 * @param tempURL
	 *            中间态文件URL(用于中间态写入，以避免多线程中下载不完整的情况)
	 * @return 是否生成缓存的URL成功
	 */
	public static boolean generateCacheURLFormSourceURL(MessageDigest digest,
			String sourceURL, StringBuilder targetURL, StringBuilder tempURL) {
		try {
			if (digest == null) {
				digest = MessageDigest.getInstance("MD5");// md5
				digest.reset();
			} else {
				digest.reset();
			}
			byte[] digestBytes = digest.digest(EncodingUtils.getBytes(
					sourceURL, "UTF-8"));// 转换成byte[]
			StringBuilder stringBuilder = new StringBuilder(
					digestBytes.length << 1);
			for (int i = 0; i < digestBytes.length; i++) {
				// 转为十六进制字符串
				stringBuilder.append(Character.forDigit(
						(digestBytes[i] & 0xF0) >> 4, 16));
				stringBuilder.append(Character.forDigit(
						(digestBytes[i] & 0x0F), 16));
			}
			String targetFileName = stringBuilder.toString();
			String sdstate = Environment.getExternalStorageState();
			if ("unmounted".equals(sdstate) || "mounted_ro".equals(sdstate)
					|| "unmountable".equals(sdstate)
					|| "removed".equals(sdstate)
					|| "bad_removal".equals(sdstate) || "nofs".equals(sdstate)
					|| "shared".equals(sdstate)) {
				// 使用内部缓存路径
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/"
						+ "Cache" + "/"
						+ targetFileName);
				tempURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/"
						+ "Temp" + "/"
						+ targetFileName);
			} else {
				File sdCard = Environment.getExternalStorageDirectory();
				targetURL.append(sdCard.getAbsolutePath() + "/"
						+ "BrireLor" + "/"
						+ "Cache" + "/"
						+ targetFileName);
				tempURL.append(sdCard.getAbsolutePath() + "/"
						+ "BrireLor" + "/"
						+ "Temp" + "/"
						+ targetFileName);
			}

			File tempFile = new File(targetURL.toString());
			tempFile.getParentFile().mkdirs();
			tempFile = new File(tempURL.toString());
			tempFile.getParentFile().mkdirs();
			return true;
		} catch (NoSuchAlgorithmException e) {
			return false;
		}
	}

	/**
	 * 获取广告数据
	 * 
	 * @return 广告列表
	 */
	protected static List<BrireLorAdEntity> getAd() {
		List<BrireLorAdEntity> list = new ArrayList<BrireLorAdEntity>();

		StringBuilder targetURL = new StringBuilder();
		File sdCard = Environment.getExternalStorageDirectory();
		targetURL.append(sdCard.getAbsolutePath() + "/"
				+ "BrireLor" + "/"
				+ "Ad");
		File adDir = new File(targetURL.toString());
		if (adDir.isDirectory()) {
			File[] files = adDir.listFiles();
			for (File file : files) {
				String adString = BrireLorFileUtility.readStringFromFile(file);
				BrireLorAdEntity ad = new BrireLorAdEntity();
				ad.parseAd(adString);
				list.add(ad);
			}
			for (File file : files) {
				if (file.exists()) {
					file.delete();
				}
			}
			return list;
		} else {
			return list;
		}
	}
	
	/**
	 * 保存JSON数据到存储中
	 * @param folderDir 目录相对目录
	 * @param fileName 文件名
	 * @param jsonObj 需要保存的JSON数据
	 */
	protected static void saveJSON(String folderDir, String fileName, JSONObject jsonObj){
		StringBuilder targetURL = new StringBuilder();
		File sdCard = Environment.getExternalStorageDirectory();
		targetURL.append(sdCard.getAbsolutePath() + "/"
				+ "BrireLor" + "/"
				+ folderDir + "/"+ BrireLorURIUtility.encrypt(fileName));
		File tempFile = new File(targetURL.toString());
		tempFile.getParentFile().mkdirs();
		BrireLorFileUtility.writeStringToFile(tempFile, jsonObj.toString());
	}
	
	/**
	 * 读取JSON数据
	 * @param folderDir 目录相对目录
	 * @param fileName 文件名
	 * @param isDelete 是否删除文件
	 * @return 读取JSON数据
	 */
	protected static synchronized  JSONObject getJSON(String folderDir, String fileName, boolean isDelete){
		StringBuilder targetURL = new StringBuilder();
		File sdCard = Environment.getExternalStorageDirectory();
		targetURL.append(sdCard.getAbsolutePath() + "/"
				+ "BrireLor" + "/"
				+ folderDir + "/"+ BrireLorURIUtility.encrypt(fileName));
		File tempFile = new File(targetURL.toString());
		String configStr = BrireLorFileUtility.readStringFromFile(tempFile);
		JSONObject config = null;
		try {
			config = new JSONObject(configStr);
			return config;
		} catch (JSONException e) {
			return null;
		} catch (Exception e) {
			return null;
		} finally{
			if(isDelete){
				tempFile.delete();
			}
		}
	}
	
	/**
	 * 从源URL中解析模版缓存,优先读取本地缓存,否则从远程获取并缓存
	 * 
	 * @param sourceURL
	 *            源URL
	 * @return 模版内容
	 */
	public static String parserTemplateCacheFromSourceUrl(String sourceURL) {
		MessageDigest digest = null;
		File cacheFile = generateTemplateCacheUrlFromSourceUrl(digest, sourceURL);
		if (cacheFile != null) {
			if (cacheFile.exists()) {
				return BrireLorFileUtility.readStringFromFile(cacheFile);
			} else {
				// 不存在需要从服务器中获取数据
				String temp = BrireLorHtmlUtility.getTemplate(sourceURL);
				if (temp ==  null || temp.trim().equals("")) {
					cacheFile.delete();
					return null;
				} else {
					temp = temp.replace("{#platform#}", 2+"");
					BrireLorFileUtility.writeStringToFile(cacheFile, temp);// 缓存数据到本地
					return temp;
				}
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 由文件源URL生成缓存到本地的URL,如果目录不存在则新建目录
	 * 
	 * @param digest
	 *            用于获取Hash值的摘要类型对象
	 * @param sourceURL
	 *            源URL
	 * @return 最终文件URL
	 */
	public static File generateTemplateCacheUrlFromSourceUrl(MessageDigest digest, String sourceURL) {
		try {
			StringBuilder targetURL = new StringBuilder();
			if (digest == null) {
				digest = MessageDigest.getInstance("MD5");// md5
				digest.reset();
			} else {
				digest.reset();
			}
			byte[] digestBytes = digest.digest(EncodingUtils.getBytes(
					sourceURL, "UTF-8"));// 转换成byte[]
			StringBuilder stringBuilder = new StringBuilder(
					digestBytes.length << 1);
			for (int i = 0; i < digestBytes.length; i++) {
				// 转为十六进制字符串
				stringBuilder.append(Character.forDigit(
						(digestBytes[i] & 0xF0) >> 4, 16));
				stringBuilder.append(Character.forDigit(
						(digestBytes[i] & 0x0F), 16));
			}
			String targetFileName = stringBuilder.toString();
			String sdstate = Environment.getExternalStorageState();
			if ("unmounted".equals(sdstate) || "mounted_ro".equals(sdstate)
					|| "unmountable".equals(sdstate)
					|| "removed".equals(sdstate)
					|| "bad_removal".equals(sdstate) || "nofs".equals(sdstate)
					|| "shared".equals(sdstate)) {
				// 使用内部缓存路径
				targetURL.append(BrireLorAppInfo.packageCacheDir + "/"
						+ "BrireLor" + "/"
						+ "Cache" + "/"
						+ targetFileName);
			} else {
				File sdCard = Environment.getExternalStorageDirectory();
				targetURL.append(sdCard.getAbsolutePath() + "/"
						+ "BrireLor" + "/"
						+ "Cache" + "/"
						+ targetFileName);
			}

			File tempFile = new File(targetURL.toString());
			tempFile.getParentFile().mkdirs();
			return tempFile;
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
