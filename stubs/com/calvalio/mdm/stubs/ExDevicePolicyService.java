/*
 * Stand-in for the device's "ex_device_policy" system service, which the system server registers
 * on a real device. It keeps its state in memory and works on Robolectric's PackageManager; it is
 * not the device's implementation.
 */
package com.calvalio.mdm.stubs;

import android.app.enterpriseadmin.IExDevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExDevicePolicyService extends IExDevicePolicyManager.Stub {
	public static final String SERVICE_NAME = "ex_device_policy";
	private static final int INTERFACE_VERSION = 1;

	private final Context mContext;
	private final String mOsVersion;
	/** Feature name to allowed; a feature not in the map is allowed. */
	private final Map<String, Boolean> mAllowed = new HashMap<>();
	/** Settings-UI key to enabled; a key not in the map is enabled. */
	private final Map<String, Boolean> mSettingsUI = new HashMap<>();
	/** "package/permission" for each revoked permission. */
	private final Set<String> mRevoked = new HashSet<>();
	private ComponentName mDefaultLauncher;
	private long mTime;

	public ExDevicePolicyService(Context context, String osVersion) {
		mContext = context;
		mOsVersion = osVersion;
	}

	/** Does the device's part: registers this service under its name. */
	public ExDevicePolicyService register() {
		ShadowServiceManager.addBinderService(SERVICE_NAME, IExDevicePolicyManager.class, this);
		return this;
	}

	public long getTime() {
		return mTime;
	}

	private boolean allow(String feature, boolean allowed) {
		mAllowed.put(feature, allowed);
		return true;
	}

	private boolean isAllowed(String feature) {
		return mAllowed.getOrDefault(feature, true);
	}

	private boolean isInstalled(String packageName) {
		try {
			mContext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private boolean setEnabled(String packageName, int state) {
		if (!isInstalled(packageName)) {
			return false;
		}
		mContext.getPackageManager().setApplicationEnabledSetting(packageName, state, 0);
		return true;
	}

	@Override public int getVersion() { return INTERFACE_VERSION; }
	@Override public boolean verifyPermission() { return true; }

	@Override public boolean allowBluetooth(boolean enable) { return allow("bluetooth", enable); }
	@Override public boolean isBluetoothAllowed() { return isAllowed("bluetooth"); }
	@Override public boolean allowWiFi(boolean enable) { return allow("wifi", enable); }
	@Override public boolean isWifiAllowed() { return isAllowed("wifi"); }
	@Override public boolean allowLocationService(boolean enable) { return allow("location", enable); }
	@Override public boolean isLocationServiceAllowed() { return isAllowed("location"); }
	@Override public boolean allowCellularData(boolean enable) { return allow("cellularData", enable); }
	@Override public boolean isCellularDataAllowed() { return isAllowed("cellularData"); }
	@Override public boolean allowUserEditApn(boolean enable) { return allow("editApn", enable); }
	@Override public boolean isUserEditApnAllowed() { return isAllowed("editApn"); }
	@Override public boolean allowSDCard(boolean enable) { return allow("sdCard", enable); }
	@Override public boolean isSDCardAllowed() { return isAllowed("sdCard"); }
	@Override public boolean allowMTP(boolean enable) { return allow("mtp", enable); }
	@Override public boolean isMTPAllowed() { return isAllowed("mtp"); }
	@Override public boolean allowPTP(boolean enable) { return allow("ptp", enable); }
	@Override public boolean isPTPAllowed() { return isAllowed("ptp"); }
	@Override public boolean allowMassStorage(boolean enable) { return allow("massStorage", enable); }
	@Override public boolean isMassStorageAllowed() { return isAllowed("massStorage"); }
	@Override public boolean allowUserEditVpn(boolean enable) { return allow("editVpn", enable); }
	@Override public boolean isUserEditVpnAllowed() { return isAllowed("editVpn"); }
	@Override public boolean allowAutoTime(boolean enable) { return allow("autoTime", enable); }
	@Override public boolean isAutoTimeAllowed() { return isAllowed("autoTime"); }
	@Override public boolean allowBluetoothTransFile(boolean allowed) { return allow("bluetoothTransFile", allowed); }
	@Override public boolean isBluetoothTransFileAllowed() { return isAllowed("bluetoothTransFile"); }

	@Override
	public boolean installApplication(String apkFilePath, boolean installOnSDCard) {
		return new File(apkFilePath).isFile();
	}

	@Override
	public boolean uninstallApplication(String packageName, boolean keepDataAndCache) {
		if (!isInstalled(packageName)) {
			return false;
		}
		Shadows.shadowOf(mContext.getPackageManager()).removePackage(packageName);
		return true;
	}

	@Override
	public boolean setDefaultLauncher(ComponentName componentName) {
		if (!isInstalled(componentName.getPackageName())) {
			return false;
		}
		mDefaultLauncher = componentName;
		return true;
	}

	@Override
	public boolean removeDefaultLauncher(String packageName) {
		if (mDefaultLauncher == null || !mDefaultLauncher.getPackageName().equals(packageName)) {
			return false;
		}
		mDefaultLauncher = null;
		return true;
	}

	@Override public boolean wipeApplicationData(String packageName) { return isInstalled(packageName); }
	@Override public boolean wipeApplicationCache(String packageName) { return isInstalled(packageName); }

	@Override
	public boolean setDisableApplication(String packageName) {
		return setEnabled(packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
	}

	@Override
	public boolean setEnableApplication(String packageName) {
		return setEnabled(packageName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
	}

	@Override
	public boolean setPermissionRevoked(String packageName, String permission, boolean revoked) {
		if (!isInstalled(packageName)) {
			return false;
		}
		if (revoked) {
			mRevoked.add(packageName + "/" + permission);
		} else {
			mRevoked.remove(packageName + "/" + permission);
		}
		return true;
	}

	@Override
	public boolean isPermissionRevoked(String packageName, String permission) {
		return mRevoked.contains(packageName + "/" + permission);
	}

	@Override
	public boolean setSettingsUIEnabled(String settingsUI, boolean enabled) {
		mSettingsUI.put(settingsUI, enabled);
		return true;
	}

	@Override
	public boolean getSettingsUIEnabled(String settingsUI) {
		return mSettingsUI.getOrDefault(settingsUI, true);
	}

	@Override
	public boolean setTime(long milliseconds) {
		if (milliseconds < 0) {
			return false;
		}
		mTime = milliseconds;
		return true;
	}

	@Override
	public boolean startUpdateOS(String filepath) {
		return new File(filepath).isFile();
	}

	/** True when version is newer than the OS version, comparing dotted numbers part by part. */
	@Override
	public boolean isUpdate(String version) {
		String[] offered = version.split("\\.");
		String[] current = mOsVersion.split("\\.");
		for (int i = 0; i < Math.max(offered.length, current.length); i++) {
			int a = i < offered.length ? Integer.parseInt(offered[i]) : 0;
			int b = i < current.length ? Integer.parseInt(current[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}

	@Override
	public String getPosVerInfo() {
		return mOsVersion;
	}
}
