/*
 * Resets and restarts the device-policy service between tests. forget removes the service from
 * Robolectric's binder registry and, by reflection, nulls the static singleton fields of both
 * manager classes and every policy class. start calls forget and then registers a new
 * ExDevicePolicyService that reports OS_VERSION.
 */
package android.app.enterpriseadmin;

import com.calvalio.mdm.stubs.ExDevicePolicyService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Test helper. The managers and policies keep the first service for the life of the process, so
 * each test forgets them, and the registered service, before it starts its own device.
 */
public final class Device {
	/**
	 * Tests compare against this value: getPosVerInfo must return it, and isUpdate must be false
	 * for it.
	 */
	public static final String OS_VERSION = "2.3.1";

	private Device() {
	}

	/** Registers a fresh stand-in service, as the device does at boot. */
	public static ExDevicePolicyService start() {
		forget();
		return new ExDevicePolicyService(RuntimeEnvironment.getApplication(), OS_VERSION).register();
	}

	public static void forget() {
		// The field names are reflection strings, so renaming one of those fields breaks here only
		// at run time.
		ReflectionHelpers.<Map<String, ?>>getStaticField(ShadowServiceManager.class, "binderServices")
				.remove(ExDevicePolicyService.SERVICE_NAME);
		ReflectionHelpers.setStaticField(ExDevicePolicyManager.class, "me", null);
		ReflectionHelpers.setStaticField(RestrictionPolicy.class, "mInstance", null);
		ReflectionHelpers.setStaticField(ApplicationPolicy.class, "mInstance", null);
		ReflectionHelpers.setStaticField(SettingsRestrictionPolicy.class, "mInstance", null);
		ReflectionHelpers.setStaticField(DateTimePolicy.class, "mInstance", null);
		ReflectionHelpers.setStaticField(com.calvalio.mdm.system.ExDevicePolicyManager.class,
				"single", null);
		ReflectionHelpers.setStaticField(com.calvalio.mdm.system.SystemPolicy.class, "single", null);
	}
}
