/*
 * Allows or blocks device features through the remote policy service, and reads their state back.
 * The features are Bluetooth, Wi-Fi, location, cellular data, user APN and VPN editing, SD card,
 * MTP, PTP, mass storage and automatic time. Each feature has a setter that forwards the enable
 * flag and a getter that forwards the query; both run checkPermission, then the null-service
 * guard, then the remote call. Every setter and getter returns false when the service is missing
 * or a RemoteException is thrown. A false from a getter can therefore mean either a blocked
 * feature or an unreachable service.
 */
package android.app.enterpriseadmin;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class RestrictionPolicy extends BasePolicy {

	private static final String TAG = "RestrictionPolicy";
	/**
	 * Set by getInstance and never replaced, so the context and service of the first call stay
	 * bound for all later callers.
	 */
	private static RestrictionPolicy mInstance = null;

	RestrictionPolicy(Context context, IExDevicePolicyManager service) {
		super(context, service);
	}

	/**
	 * For example, getInstance(c1, s1) followed by getInstance(c2, s2) returns the same object,
	 * which still uses s1.
	 */
	public static RestrictionPolicy getInstance(Context context, IExDevicePolicyManager service) {
		Log.i(TAG, "getInstance in");
		if (mInstance == null) {
			mInstance = new RestrictionPolicy(context, service);
		}
		Log.i(TAG, "getInstance out");
		return mInstance;
	}

	/**
	 * Sends the flag and returns the service's answer. The "out" log is written only when the
	 * remote call succeeds, because the catch block returns early.
	 */
	public boolean allowBluetooth(boolean enable) {
		boolean result = false;
		Log.i(TAG, "allowBluetooth in enable = " + enable);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.allowBluetooth(enable);
		} catch (RemoteException e) {
			Log.e(TAG, "allowBluetooth ", e);
			return false;
		}
		Log.i(TAG, "allowBluetooth out");
		return result;
	}

	/**
	 * Getters log nothing on success and log only on RemoteException.
	 */
	public boolean isBluetoothAllowed() {
		boolean result = false;
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.isBluetoothAllowed();
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "isBluetoothAllowed ", e);
			return false;
		}
	}

	public boolean allowWiFi(boolean enable) {
		boolean result = false;
		Log.i(TAG, "allowWiFi in enable = " + enable);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.allowWiFi(enable);
		} catch (RemoteException e) {
			Log.e(TAG, "allowWiFi ", e);
			return false;
		}
		Log.i(TAG, "allowWiFi out");
		return result;
	}

	public boolean isWifiAllowed() {
		boolean result = false;
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.isWifiAllowed();
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "isWifiAllowed ", e);
			return false;
		}
	}

	/**
	 * The flag is forwarded unchanged as a single switch for location, and no per-provider choice
	 * is made here.
	 */
	public boolean allowLocationService(boolean enable) {
		boolean result = false;
		Log.i(TAG, "allowLocationService in enable = " + enable);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.allowLocationService(enable);
		} catch (RemoteException e) {
			Log.e(TAG, "allowLocationProvider ", e);
			return false;
		}
		Log.i(TAG, "allowLocationService out");
		return result;
	}

	public boolean isLocationServiceAllowed() {
		boolean result = false;
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.isLocationServiceAllowed();
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "isLocationServiceAllowed ", e);
			return false;
		}
	}

	public boolean allowCellularData(boolean enable) {
		boolean result = false;
		Log.i(TAG, "allowCellularData in enable=" + enable);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.allowCellularData(enable);
		} catch (RemoteException e) {
			Log.e(TAG, "allowCellularData ", e);
			return false;
		}
		Log.i(TAG, "allowCellularData out");
		return result;
	}

	public boolean isCellularDataAllowed() {
		boolean result = false;
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.isCellularDataAllowed();
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "isCellularDataAllowed ", e);
			return false;
		}
	}

	/**
	 * Tests mService directly instead of calling checkService, with the same outcome: a null
	 * service logs an error and returns false.
	 */
	public boolean allowUserEditApn(boolean enable) {
		boolean result = false;
		Log.i(TAG, "allowUserEditApn in enable = " + enable);
		checkPermission();

		if (mService == null) {
			Log.e(TAG, "mService is null");
			return false;
		}

		try {
			result = mService.allowUserEditApn(enable);
		} catch (RemoteException e) {
			Log.e(TAG, "allowUserEditApn ", e);
			return false;
		}
		Log.i(TAG, "allowUserEditApn out");
		return result;
	}

	/**
	 * A false result can mean APN editing is blocked, the service is null, or the remote call
	 * failed.
	 */
	public boolean isUserEditApnAllowed() {
		boolean result = false;
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.isUserEditApnAllowed();
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "isUserEditApnAllowed ", e);
			return false;
		}
	}

	/**
	 * SD card, MTP, PTP and mass storage are separate service calls, and this class does not link
	 * them. A caller who wants all of these paths closed must call each setter.
	 */
	public boolean allowSDCard(boolean enable) {
		boolean result = false;
		Log.i(TAG, "allowSDCard in enable = " + enable);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.allowSDCard(enable);
		} catch (RemoteException e) {
			Log.e(TAG, "allowSDCard ", e);
			return false;
		}
		Log.i(TAG, "allowSDCard out");
		return result;
	}

	public boolean isSDCardAllowed() {
		boolean result = false;
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.isSDCardAllowed();
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "isUserEditApnAllowed ", e);
			return false;
		}
	}

	public boolean allowMTP(boolean enable) {
		boolean result = false;
		Log.i(TAG, "allowMTP in enable=" + enable);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.allowMTP(enable);
		} catch (RemoteException e) {
			Log.e(TAG, "allowMTP ", e);
			return false;
		}
		Log.i(TAG, "allowMTP out");
		return result;
	}

	public boolean isMTPAllowed() {
		boolean result = false;
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.isMTPAllowed();
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "isMTPAllowed ", e);
			return false;
		}
	}

	/**
	 * The flag goes to the service as given, and the result is whatever the service returns.
	 */
	public boolean allowPTP(boolean enable) {
		boolean result = false;
		Log.i(TAG, "allowPTP in enable=" + enable);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.allowPTP(enable);
		} catch (RemoteException e) {
			Log.e(TAG, "allowPTP ", e);
			return false;
		}
		Log.i(TAG, "allowPTP out");
		return result;
	}

	public boolean isPTPAllowed() {
		boolean result = false;
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.isPTPAllowed();
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "isPTPAllowed ", e);
			return false;
		}
	}

	public boolean allowMassStorage(boolean enable) {
		boolean result = false;
		Log.i(TAG, "allowMassStorage in enable=" + enable);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.allowMassStorage(enable);
		} catch (RemoteException e) {
			Log.e(TAG, "allowPTP ", e);
			return false;
		}
		Log.i(TAG, "allowPTP out");
		return result;
	}

	public boolean isMassStorageAllowed() {
		boolean result = false;
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.isMassStorageAllowed();
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "isMassStorageAllowed ", e);
			return false;
		}
	}

	/**
	 * VPN editing follows the same pattern as APN editing, but uses checkService for the null
	 * guard.
	 */
	public boolean allowUserEditVpn(boolean enable) {
		boolean result = false;
		Log.i(TAG, "allowUserEditVpn in enable=" + enable);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.allowUserEditVpn(enable);
		} catch (RemoteException e) {
			Log.e(TAG, "allowUserEditVpn ", e);
			return false;
		}
		Log.i(TAG, "allowUserEditVpn out");
		return result;
	}

	public boolean isUserEditVpnAllowed() {
		boolean result = false;
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.isUserEditVpnAllowed();
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "isUserEditVpnAllowed", e);
			return false;
		}
	}

	/**
	 * This only forwards the automatic-time switch; DateTimePolicy.setTime is the separate call
	 * that sets the clock itself.
	 */
	public boolean allowAutoTime(boolean enable) {
		boolean result = false;
		Log.i(TAG, "allowAutoTime in enable=" + enable);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.allowAutoTime(enable);
		} catch (RemoteException e) {
			Log.e(TAG, "allowAutoTime", e);
			return false;
		}
		Log.i(TAG, "allowAutoTime out");
		return result;
	}

	/**
	 * Like the other getters, this returns false both when automatic time is blocked and when the
	 * service cannot be reached.
	 */
	public boolean isAutoTimeAllowed() {
		boolean result = false;
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.isAutoTimeAllowed();
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "isAutoTimeAllowed ", e);
			return false;
		}
	}

}
