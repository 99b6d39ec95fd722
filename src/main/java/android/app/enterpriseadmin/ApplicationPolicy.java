/*
 * Wraps the remote policy service with calls that manage installed apps: install and uninstall,
 * set or clear the default launcher, wipe data or cache, enable or disable a package, and grant or
 * revoke its internet and external storage permissions. Each method logs its arguments, runs
 * checkPermission and then checkService from BasePolicy, and only then calls mService. A null
 * service or a RemoteException becomes a fallback return value instead of an exception.
 * ExDevicePolicyManager gives its shared manager the cached instance from getInstance, and gives
 * any manager built with its own service a new object.
 */
package android.app.enterpriseadmin;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class ApplicationPolicy extends BasePolicy {
	private static final String TAG = "ApplicationPolicy";
	private static ApplicationPolicy mInstance = null;

	ApplicationPolicy(Context context, IExDevicePolicyManager service) {
		super(context, service);
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call,
	 * ignoring the later arguments. For example, a call with service A and then a call with
	 * service B both return an object bound to A. A null service passed first is kept too, so
	 * every method then returns its fallback.
	 */
	public static ApplicationPolicy getInstance(Context context, IExDevicePolicyManager service) {
		Log.i(TAG, "getInstance in");
		if (mInstance == null) {
			mInstance = new ApplicationPolicy(context, service);
		}
		Log.i(TAG, "getInstance out");
		return mInstance;
	}

	/**
	 * Returns the service's answer. It returns false if the service is missing or the remote call
	 * throws, and the caller cannot tell these cases apart.
	 */
	public boolean installApplication(String apkFilePath, boolean installOnSDCard) {
		boolean result = false;
		Log.i(TAG, "installApplication in apkFilePath=" + apkFilePath + ",installOnSDCard="
				+ installOnSDCard);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.installApplication(apkFilePath, installOnSDCard);
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "installApplication ", e);
			return false;
		}
	}

	/**
	 * Stores the remote result and falls through to a single return, so a RemoteException yields
	 * the initial false.
	 */
	public boolean uninstallApplication(String packageName, boolean keepDataAndCache) {
		boolean result = false;
		Log.i(TAG, "uninstallApplication in packageName=" + packageName + ", keepDataAndCache="
				+ keepDataAndCache);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		if (mService == null) {
			Log.e(TAG, "mService is null");
			return false;
		}
		try {
			result = mService.uninstallApplication(packageName, keepDataAndCache);
		} catch (RemoteException e) {
			Log.e(TAG, "uninstallApplication ", e);
		}
		return result;
	}

	/**
	 * The component is forwarded exactly as given, and no check is made on it here.
	 */
	public boolean setDefaultLauncher(ComponentName componentName) {
		boolean result = false;
		Log.i(TAG, "setDefaultLauncher in componentName =" + componentName);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.setDefaultLauncher(componentName);
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "setDefaultLauncher ", e);
			return false;
		}
	}

	public boolean removeDefaultLauncher(String packageName) {
		boolean result = false;
		Log.i(TAG, "removeDefaultLauncher in packageName = " + packageName);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.removeDefaultLauncher(packageName);
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "removeDefaultLauncher ", e);
			return false;
		}
	}

	/**
	 * Data and cache are wiped by two separate service calls, so wiping one does not ask the
	 * service to wipe the other.
	 */
	public boolean wipeApplicationData(String packageName) {
		boolean result = false;
		Log.i(TAG, "wipeApplicationData in packageName =" + packageName);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.wipeApplicationData(packageName);
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "wipeApplicationData ", e);
			return false;
		}
	}

	public boolean wipeApplicationCache(String packageName) {
		boolean result = false;
		Log.i(TAG, "wipeApplicationCache in packageName =" + packageName);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.wipeApplicationCache(packageName);
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "wipeApplicationCache ", e);
			return false;
		}
	}

	public boolean setDisableApplication(String packageName) {
		boolean result = false;
		Log.i(TAG, "setDisableApplication packageName=" + packageName);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.setDisableApplication(packageName);
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "setDisableApplication ", e);
			return false;
		}
	}

	public boolean setEnableApplication(String packageName) {
		boolean result = false;
		Log.i(TAG, "setEnableApplication packageName=" + packageName);
		checkPermission();
		if (!checkService()) {
			return false;
		}
		try {
			result = mService.setEnableApplication(packageName);
			return result;
		} catch (RemoteException e) {
			Log.e(TAG, "setEnableApplication ", e);
			return false;
		}
	}

	/**
	 * Maps the allow flag onto the INTERNET permission's revoked state by negation: allowed=false
	 * sends revoked=true, and allowed=true sends revoked=false.
	 */
	public boolean allowAccessInternet(String packageName, boolean allowed) {
		boolean result = false;
		Log.i(TAG, "allowAccessInternet packageName=" + packageName + " allowed=" + allowed);
		checkPermission();
		if (!checkService()) {
			return result;
		}
		try {
			result = mService.setPermissionRevoked(packageName, android.Manifest.permission.INTERNET,
					!allowed);
		} catch (RemoteException e) {
			Log.e(TAG, "allowAccessInternet ", e);
		}
		return result;
	}

	/**
	 * Starts from true, so a missing service or a failed remote call reports access as allowed,
	 * while the setter's fallback is false.
	 */
	public boolean isInternetAccessAllowed(String packageName) {
		boolean result = true;
		Log.i(TAG, "isInternetAccessAllowed packageName=" + packageName);
		checkPermission();
		if (!checkService()) {
			return result;
		}
		try {
			// A revoked permission reads as not allowed: isPermissionRevoked returning true yields
			// false.
			result = !mService.isPermissionRevoked(packageName,
					android.Manifest.permission.INTERNET);
		} catch (RemoteException e) {
			Log.e(TAG, "isInternetAccessAllowed ", e);
		}
		return result;
	}

	/**
	 * Uses the same negation as allowAccessInternet, applied only to WRITE_EXTERNAL_STORAGE.
	 */
	public boolean allowAccessExternalStorage(String packageName, boolean allowed) {
		boolean result = false;
		Log.i(TAG, "allowAccessExternalStorage packageName=" + packageName + " allowed=" + allowed);
		checkPermission();
		if (!checkService()) {
			return result;
		}
		try {
			result = mService.setPermissionRevoked(packageName,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE, !allowed);
		} catch (RemoteException e) {
			Log.e(TAG, "allowAccessExternalStorage ", e);
		}
		return result;
	}

	/**
	 * Also defaults to true when the service is missing or the call fails.
	 */
	public boolean isExternalStorageAccessAllowed(String packageName) {
		boolean result = true;
		Log.i(TAG, "isExternalStorageAccessAllowed packageName=" + packageName);
		checkPermission();
		if (!checkService()) {
			return result;
		}
		try {
			result = !mService.isPermissionRevoked(packageName,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		} catch (RemoteException e) {
			Log.e(TAG, "isExternalStorageAccessAllowed ", e);
		}
		return result;
	}
}
