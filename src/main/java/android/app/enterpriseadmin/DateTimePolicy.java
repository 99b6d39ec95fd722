/*
 * Sets the device clock through the remote policy service, using the same cached instance,
 * permission hook and null-service guard as the other policy classes.
 */
package android.app.enterpriseadmin;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class DateTimePolicy extends BasePolicy {
	private static final String TAG = "DateTimePolicy";
	private static DateTimePolicy mInstance = null;

	DateTimePolicy(Context context, IExDevicePolicyManager service) {
		super(context, service);
	}

	public static DateTimePolicy getInstance(Context context, IExDevicePolicyManager service) {
		Log.i(TAG, "getInstance in");
		if (mInstance == null) {
			mInstance = new DateTimePolicy(context, service);
		}
		Log.i(TAG, "getInstance out");
		return mInstance;
	}

	/**
	 * Passes the millisecond value through unchecked, and returns false if the service is missing
	 * or the remote call throws.
	 */
	public boolean setTime(long milliseconds) {
		boolean result = false;
		Log.i(TAG, "setTime =" + milliseconds);
		checkPermission();
		if (!checkService()) {
			return result;
		}
		try {
			result = mService.setTime(milliseconds);
		} catch (RemoteException e) {
			Log.e(TAG, "setTime", e);
		}
		return result;
	}
}
