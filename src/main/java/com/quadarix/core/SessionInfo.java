/*
 * Gathers device and app details for a usage session into Gson-mapped fields and stamps the
 * session's start, id and end. The constructor reads build and package facts once. startSession
 * sets a fresh random id and the start time. endSession only sets the end time and leaves the id
 * and start as they were.
 */
package com.quadarix.core;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

class SessionInfo {

	@SerializedName("deviceUserAgent")
	private final String deviceUserAgent = null;

	@SerializedName("deviceOS")
	private String deviceOS = "android";

	@SerializedName("sessionId")
	private String sessionId;

	@SerializedName("sessionStartDate")
	private String sessionStartDate;

	@SerializedName("sessionEnd")
	private String sessionEnd;

	@SerializedName("component")
	private final String component = "android SDK";

	@SerializedName("componentVersion")
	private final String componentVersion;

	@SerializedName("deviceModel")
	private final String deviceModel;

	@SerializedName("deviceBrand")
	private final String deviceBrand;

	@SerializedName("deviceType")
	private final String deviceType;

	@SerializedName("deviceOSVersion")
	private final String deviceOSVersion;

	@SerializedName("hostApplicationName")
	private final String hostApplicationName;

	SessionInfo(final Context context){

		componentVersion = MPSDKVersion.getSDKVersion();
		deviceModel = Build.DEVICE;
		deviceBrand = Build.MANUFACTURER;

		// The tablet check picks the device type; every other device is reported as mobile.
		deviceType = DimensionUtils.isTablet(context) ? "tablet" : "mobile";

		deviceOSVersion = String.valueOf(Build.VERSION.SDK_INT);

		hostApplicationName = context.getPackageName();
	}

	void startSession(){
		sessionStartDate = HttpDateParser.nowIso8601();
		sessionId = UUID.randomUUID().toString();
	}

	void endSession(){
		sessionEnd = HttpDateParser.nowIso8601();
	}
}
