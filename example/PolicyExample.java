/*
 * Registers an ExDevicePolicyService under its service name and then calls the restriction,
 * settings, application, date-time and system policies, printing each call next to its result.
 * Registration has to come before ExDevicePolicyManager.get, because the managers find the service
 * by name. Without it, every call answers its default, as ExDevicePolicyManagerTest checks.
 * Nothing is asserted, so the printed lines are the only output.
 */
import android.app.enterpriseadmin.ApplicationPolicy;
import android.app.enterpriseadmin.ExDevicePolicyManager;
import android.app.enterpriseadmin.RestrictionPolicy;
import android.app.enterpriseadmin.SettingsRestrictionPolicy;
import android.content.Context;

import com.calvalio.mdm.stubs.ExDevicePolicyService;
import com.calvalio.mdm.system.SystemPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: a device-management app using the library on Robolectric's device, with the stand-in
 * service from stubs/ registered. Run with: mvn -q test -Dtest=PolicyExample
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyExample {
	private static void show(String call, Object result) {
		System.out.println(call + " -> " + result);
	}

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		// The device's part: its system server registers the service at boot.
		new ExDevicePolicyService(context, "2.3.1").register();

		ExDevicePolicyManager manager = ExDevicePolicyManager.get(context);
		show("getVersion()", manager.getVersion());

		RestrictionPolicy restriction = manager.getRestrictionPolicy();
		// Blocking bluetooth leaves wifi reported as allowed, because the service keeps one flag
		// per feature and a feature never set reads as allowed.
		show("allowBluetooth(false)", restriction.allowBluetooth(false));
		show("isBluetoothAllowed()", restriction.isBluetoothAllowed());
		show("isWifiAllowed()", restriction.isWifiAllowed());

		SettingsRestrictionPolicy settings = manager.getSettingsRestrictionPolicy();
		show("setSettingsUIEnabled(SETTING_UI_WIFI, false)",
				settings.setSettingsUIEnabled(SettingsRestrictionPolicy.SETTING_UI_WIFI, false));
		show("getSettingsUIEnabled(SETTING_UI_WIFI)",
				settings.getSettingsUIEnabled(SettingsRestrictionPolicy.SETTING_UI_WIFI));

		ApplicationPolicy application = manager.getApplicationPolicy();
		// The app's own package is known to Robolectric's PackageManager, so the disable call on
		// it prints true, while "com.example.absent" is unknown and prints false.
		String self = context.getPackageName();
		show("setDisableApplication(" + self + ")", application.setDisableApplication(self));
		show("setDisableApplication(com.example.absent)",
				application.setDisableApplication("com.example.absent"));
		show("allowAccessInternet(" + self + ", false)", application.allowAccessInternet(self, false));
		// Prints false after the revoke above, since internet access is reported as the inverse of
		// a revoked INTERNET permission.
		show("isInternetAccessAllowed(" + self + ")", application.isInternetAccessAllowed(self));

		// Any non-negative millisecond value is accepted; the service refuses negative values.
		show("setTime(1800000000000)", manager.getDateTimePolicy().setTime(1800000000000L));

		// Fully qualified because the imported ExDevicePolicyManager is the enterpriseadmin one,
		// not the system package's.
		SystemPolicy system = com.calvalio.mdm.system.ExDevicePolicyManager.getInstance(context)
				.getSystemPolicy();
		show("getPosVerInfo()", system.getPosVerInfo());
		// Against the registered "2.3.1", 2.4.0 is newer at the second part, so this prints true,
		// while 2.3.0 is older at the third part and prints false.
		show("isUpdate(2.4.0)", system.isUpdate("2.4.0"));
		show("isUpdate(2.3.0)", system.isUpdate("2.3.0"));
	}
}
