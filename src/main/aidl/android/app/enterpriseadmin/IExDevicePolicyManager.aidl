package android.app.enterpriseadmin;

import android.content.ComponentName;

/**
 * Binder interface of the "ex_device_policy" system service, one method for each call that the
 * policy wrappers make.
 */
interface IExDevicePolicyManager {
	int getVersion();
	boolean verifyPermission();

	boolean allowBluetooth(boolean enable);
	boolean isBluetoothAllowed();
	boolean allowWiFi(boolean enable);
	boolean isWifiAllowed();
	boolean allowLocationService(boolean enable);
	boolean isLocationServiceAllowed();
	boolean allowCellularData(boolean enable);
	boolean isCellularDataAllowed();
	boolean allowUserEditApn(boolean enable);
	boolean isUserEditApnAllowed();
	boolean allowSDCard(boolean enable);
	boolean isSDCardAllowed();
	boolean allowMTP(boolean enable);
	boolean isMTPAllowed();
	boolean allowPTP(boolean enable);
	boolean isPTPAllowed();
	boolean allowMassStorage(boolean enable);
	boolean isMassStorageAllowed();
	boolean allowUserEditVpn(boolean enable);
	boolean isUserEditVpnAllowed();
	boolean allowAutoTime(boolean enable);
	boolean isAutoTimeAllowed();

	boolean installApplication(String apkFilePath, boolean installOnSDCard);
	boolean uninstallApplication(String packageName, boolean keepDataAndCache);
	boolean setDefaultLauncher(in ComponentName componentName);
	boolean removeDefaultLauncher(String packageName);
	boolean wipeApplicationData(String packageName);
	boolean wipeApplicationCache(String packageName);
	boolean setDisableApplication(String packageName);
	boolean setEnableApplication(String packageName);
	boolean setPermissionRevoked(String packageName, String permission, boolean revoked);
	boolean isPermissionRevoked(String packageName, String permission);

	boolean setSettingsUIEnabled(String settingsUI, boolean enabled);
	boolean getSettingsUIEnabled(String settingsUI);

	boolean setTime(long milliseconds);

	boolean allowBluetoothTransFile(boolean allowed);
	boolean isBluetoothTransFileAllowed();
	boolean startUpdateOS(String filepath);
	boolean isUpdate(String version);
	String getPosVerInfo();
}
