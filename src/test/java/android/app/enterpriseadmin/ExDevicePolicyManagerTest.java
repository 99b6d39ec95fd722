/*
 * Checks how the manager and its policies behave with a working service, with no service and with
 * one whose every call throws RemoteException. assertDefaults holds the expected fallback answers:
 * false or 0 for actions and most queries, true for the access and settings queries, and an empty
 * string for the version info. The last test shows that a manager built with its own service
 * answers through it, while the shared manager, obtained with no service registered, keeps
 * answering defaults.
 */
package android.app.enterpriseadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import com.calvalio.mdm.stubs.ExDevicePolicyService;
import com.calvalio.mdm.system.SystemPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ExDevicePolicyManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void getVersionReadsTheRegisteredService() {
		Device.start();
		// 1 is the interface version the service reports, not the OS version "2.3.1".
		assertEquals(1, ExDevicePolicyManager.get(context).getVersion());
	}

	@Test
	public void withoutServiceEveryWrapperAnswersItsDefault() {
		// forget without start leaves no service registered.
		Device.forget();
		assertDefaults(ExDevicePolicyManager.get(context),
				com.calvalio.mdm.system.ExDevicePolicyManager.getInstance(context).getSystemPolicy());
	}

	@Test
	public void aThrowingServiceGivesTheSameDefaults() {
		Device.forget();
		// A dynamic proxy makes every interface method throw, getVersion included, and the
		// expected answers are the same as when no service exists.
		IExDevicePolicyManager throwing = (IExDevicePolicyManager) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {IExDevicePolicyManager.class},
				(proxy, method, args) -> {
					throw new RemoteException("binder died");
				});
		// Both constructors take the service directly instead of looking it up by name.
		assertDefaults(new ExDevicePolicyManager(context, throwing),
				SystemPolicy.getInstance(context, throwing));
	}

	@Test
	public void aManagerWithItsOwnServiceIsNotHeldToTheSharedPolicies() {
		Device.forget();
		ExDevicePolicyManager shared = ExDevicePolicyManager.get(context);
		// This service is never registered, so only the manager built with it can reach it.
		ExDevicePolicyManager own = new ExDevicePolicyManager(context,
				new ExDevicePolicyService(context, Device.OS_VERSION));
		for (ExDevicePolicyManager manager : new ExDevicePolicyManager[] {shared, own}) {
			// Each action is expected to succeed through the manager that has its own service and
			// to fail through the shared one.
			boolean served = manager == own;
			assertEquals(served, manager.getRestrictionPolicy().allowBluetooth(false));
			assertEquals(served, manager.getApplicationPolicy().setDisableApplication(
					context.getPackageName()));
			assertEquals(served, manager.getSettingsRestrictionPolicy().setSettingsUIEnabled(
					SettingsRestrictionPolicy.SETTING_UI_WIFI, false));
			assertEquals(served, manager.getDateTimePolicy().setTime(1000L));
		}
	}

	private void assertDefaults(ExDevicePolicyManager manager, SystemPolicy system) {
		String pkg = context.getPackageName();
		assertEquals(0, manager.getVersion());

		// Reuses RestrictionPolicyTest's feature list, so a feature added there is also checked
		// for its default here.
		for (RestrictionPolicyTest.Feature f : RestrictionPolicyTest.features(
				manager.getRestrictionPolicy())) {
			assertFalse(f.name(), f.allow().test(true));
			assertFalse(f.name(), f.isAllowed().getAsBoolean());
		}

		ApplicationPolicy application = manager.getApplicationPolicy();
		assertFalse(application.installApplication("/sdcard/app.apk", false));
		assertFalse(application.uninstallApplication(pkg, false));
		assertFalse(application.setDefaultLauncher(new ComponentName(pkg, pkg + ".Home")));
		assertFalse(application.removeDefaultLauncher(pkg));
		assertFalse(application.wipeApplicationData(pkg));
		assertFalse(application.wipeApplicationCache(pkg));
		assertFalse(application.setDisableApplication(pkg));
		assertFalse(application.setEnableApplication(pkg));
		assertFalse(application.allowAccessInternet(pkg, false));
		// The access queries fall back to true, the opposite of the restriction queries above,
		// which fall back to false.
		assertTrue(application.isInternetAccessAllowed(pkg));
		assertFalse(application.allowAccessExternalStorage(pkg, false));
		assertTrue(application.isExternalStorageAccessAllowed(pkg));

		SettingsRestrictionPolicy settings = manager.getSettingsRestrictionPolicy();
		assertFalse(settings.setSettingsUIEnabled(SettingsRestrictionPolicy.SETTING_UI_WIFI, false));
		// An unreachable service leaves settings entries reported as enabled.
		assertTrue(settings.getSettingsUIEnabled(SettingsRestrictionPolicy.SETTING_UI_WIFI));

		assertFalse(manager.getDateTimePolicy().setTime(1000L));

		assertFalse(system.allowBluetoothTransFile(true));
		assertFalse(system.isBluetoothTransFileAllowed());
		assertFalse(system.isUpdate("9.9.9"));
		assertFalse(system.startUpdateOS("/sdcard/update.zip"));
		// The version info falls back to an empty string, not null.
		assertEquals("", system.getPosVerInfo());
	}
}
