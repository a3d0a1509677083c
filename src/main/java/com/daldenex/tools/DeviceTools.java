/*
 * Both values come from one DisplayMetrics read of the context's resources, so they describe the
 * same display state.
 */
package com.daldenex.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * @see 设备信息
 * @see
 */
public class DeviceTools {

	/**
	 * 获得屏幕的宽和高（像素）
	 * @return {宽, 高}
	 */
	public static int[] getDeviceInfo(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}
}
