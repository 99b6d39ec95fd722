/*
 * Forwards enable flags for settings-screen entries, identified by string keys, to the remote
 * policy service. The SETTING_UI_ constants are the keys a caller passes as settingsUI:
 * setSettingsUIEnabled changes one entry, and getSettingsUIEnabled reads it back. Like the other
 * policy classes, it runs checkPermission and the null-service guard before each remote call. It
 * also shares one cached instance through getInstance.
 */
package android.app.enterpriseadmin;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class SettingsRestrictionPolicy extends BasePolicy {

	private static final String TAG = "SettingsRestrictionPolicy";
	private static SettingsRestrictionPolicy mInstance = null;
	/**
	 * Keys are sent to the service exactly as written, so editing any of these strings changes
	 * which entry the service is asked about. No check against this list is made, so other strings
	 * reach the service too.
	 */
	public static final String SETTING_UI_WIFI = "seting_ui_wifi";
	public static final String SETTING_UI_DATA_USAGE = "seting_ui_data_usage";
	public static final String SETTING_UI_BLUETOOTH = "seting_ui_bluetooth";
	public static final String SETTING_UI_SIM = "seting_ui_sim";
	public static final String SETTING_UI_WIRELESS = "seting_ui_wireless";
	public static final String SETTING_UI_HOME = "seting_ui_home";
	public static final String SETTING_UI_DISPLAY = "seting_ui_display";
	public static final String SETTING_UI_STORAGE = "seting_ui_storage";
	public static final String SETTING_UI_APPLICATION = "seting_ui_application";
	public static final String SETTING_UI_NOTIFICATION = "seting_ui_notification";
	public static final String SETTING_UI_BATTERY = "seting_ui_battery";
	public static final String SETTING_UI_USER = "seting_ui_user";
	public static final String SETTING_UI_LOCATION = "seting_ui_location";
	public static final String SETTING_UI_SECURITY = "seting_ui_security";
	public static final String SETTING_UI_ACCOUNT = "seting_ui_account";
	public static final String SETTING_UI_LANGUAGE = "seting_ui_language";
	public static final String SETTING_UI_RESET = "seting_ui_reset";
	public static final String SETTING_UI_DATETIME = "seting_ui_datetime";
	public static final String SETTING_UI_PRINT = "seting_ui_print";
	public static final String SETTING_UI_ACCESSIBILITY = "seting_ui_accessibility";
	public static final String SETTING_UI_DEVELOPMENT = "seting_ui_development";
	public static final String SETTING_UI_ABOUT = "seting_ui_about";
    
	SettingsRestrictionPolicy(Context context, IExDevicePolicyManager service) {
		super(context, service);
	}

	/**
	 * The first call fixes the context and service; arguments passed on later calls are ignored.
	 */
	public static SettingsRestrictionPolicy getInstance(Context context,
			IExDevicePolicyManager service) {
		Log.i(TAG, "getInstance in");
		if (mInstance == null) {
			mInstance = new SettingsRestrictionPolicy(context, service);
		}
		Log.i(TAG, "getInstance out");
		return mInstance;
	}

	/**
	 * Returns false if the service is missing or the remote call throws, and the key is not
	 * validated here.
	 */
	public boolean setSettingsUIEnabled(String settingsUI, boolean enabled) {
		boolean result = false;
		Log.i(TAG, "setSettingsUIEnabled key=" + settingsUI + " value=" + enabled);
		checkPermission();
		if (!checkService()) {
			return result;
		}
		try {
			result = mService.setSettingsUIEnabled(settingsUI, enabled);
		} catch (RemoteException e) {
			Log.e(TAG, "setSettingsUIEnabled ", e);
		}
		return result;
	}

	public boolean getSettingsUIEnabled(String settingsUI) {
		// Starts from true, so with no service, or on a remote failure, an entry reads as enabled,
		// while the setter reports false in those cases.
		boolean result = true;
		Log.i(TAG, "getSettingsUIEnabled = " + settingsUI);
		checkPermission();
		if (!checkService()) {
			return result;
		}
		try {
			// The service's answer for the key is returned unchanged.
			result = mService.getSettingsUIEnabled(settingsUI);
		} catch (RemoteException e) {
			Log.e(TAG, "getSettingsUIEnabled ", e);
		}
		return result;
	}

}
