/*
 * Checks that settings-UI entries are hidden and shown by key, with untouched keys staying
 * enabled. It also checks that setTime passes the time to the service, whose stored value the test
 * reads back.
 */
package android.app.enterpriseadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvalio.mdm.stubs.ExDevicePolicyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndDateTimePolicyTest {
	private ExDevicePolicyService service;
	private ExDevicePolicyManager manager;

	@Before
	public void startDevice() {
		service = Device.start();
		manager = ExDevicePolicyManager.get(RuntimeEnvironment.getApplication());
	}

	@Test
	public void hidesAndShowsSettingsEntriesByKey() {
		SettingsRestrictionPolicy settings = manager.getSettingsRestrictionPolicy();
		assertTrue(settings.setSettingsUIEnabled(SettingsRestrictionPolicy.SETTING_UI_BLUETOOTH, false));
		assertFalse(settings.getSettingsUIEnabled(SettingsRestrictionPolicy.SETTING_UI_BLUETOOTH));
		// WIFI was never set, so it stays enabled while BLUETOOTH is hidden.
		assertTrue(settings.getSettingsUIEnabled(SettingsRestrictionPolicy.SETTING_UI_WIFI));
		assertTrue(settings.setSettingsUIEnabled(SettingsRestrictionPolicy.SETTING_UI_BLUETOOTH, true));
		assertTrue(settings.getSettingsUIEnabled(SettingsRestrictionPolicy.SETTING_UI_BLUETOOTH));
	}

	@Test
	public void setsTheDeviceTime() {
		DateTimePolicy dateTime = manager.getDateTimePolicy();
		assertTrue(dateTime.setTime(1_800_000_000_000L));
		assertEquals(1_800_000_000_000L, service.getTime());
		// The service refuses a negative time and reports false.
		assertFalse(dateTime.setTime(-1L));
	}
}
