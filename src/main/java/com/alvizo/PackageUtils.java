/*
 * Reports whether a package is installed; any exception from the lookup, as for an unknown name,
 * yields false.
 */
package com.alvizo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageUtils {
	static boolean isPackageInstalled(Context context, final String packageName) {
		try {
			String url = packageName.startsWith("market") ? packageName.replaceAll(".*id=", "") : packageName;
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(url, PackageManager.GET_META_DATA);  
			return pInfo != null;
		} catch (Exception e) {
			e.printStackTrace();
		}       
		return false;   
	}
}
