/*
 * Checks that ApplicationPolicy calls reach the registered service and that their results follow
 * the PackageManager's view of installed packages. Each test starts a fresh device and adds OTHER
 * to Robolectric's PackageManager, while UNKNOWN is never added, so each call is tried on a
 * present and an absent package. The service field is kept so a test can read the
 * revoked-permission set directly, which the policy exposes only through its is...Allowed queries.
 */
package android.app.enterpriseadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calvalio.mdm.stubs.ExDevicePolicyService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ApplicationPolicyTest {
	private static final String OTHER = "com.example.kiosk";
	private static final String UNKNOWN = "com.example.absent";

	/**
	 * Gives real files for the install checks and deletes them after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	private final PackageManager pm = context.getPackageManager();
	private ExDevicePolicyService service;
	private ApplicationPolicy policy;

	@Before
	public void startDevice() {
		// Runs before the policy lookup, so the lookup happens after the cached instances are
		// cleared and this test's service is registered.
		service = Device.start();
		// The service treats a package as installed when getPackageInfo finds it, so this is what
		// makes OTHER count as installed.
		Shadows.shadowOf(pm).addPackage(OTHER);
		policy = ExDevicePolicyManager.get(context).getApplicationPolicy();
	}

	@Test
	public void installsAnExistingApkOnly() throws Exception {
		File apk = folder.newFile("app.apk");
		// The service only checks that the path names an existing file, so a file that was never
		// created gives false whatever the SD-card flag.
		assertTrue(policy.installApplication(apk.getPath(), false));
		assertFalse(policy.installApplication(new File(folder.getRoot(), "none.apk").getPath(), true));
	}

	@Test
	public void uninstallRemovesAnInstalledPackageOnce() {
		assertTrue(policy.uninstallApplication(OTHER, false));
		// The first call removed OTHER from the PackageManager, so the second finds nothing to
		// remove.
		assertFalse(policy.uninstallApplication(OTHER, false));
		assertFalse(policy.uninstallApplication(UNKNOWN, true));
	}

	@Test
	public void defaultLauncherIsSetAndRemovedByItsPackage() {
		// The launcher's package must be installed for the call to succeed.
		assertFalse(policy.setDefaultLauncher(new ComponentName(UNKNOWN, UNKNOWN + ".Home")));
		assertTrue(policy.setDefaultLauncher(new ComponentName(OTHER, OTHER + ".Home")));
		// Removal matches the package of the stored launcher, so the app's own package fails here
		// even though it is installed; once OTHER is removed, nothing is stored and a repeat
		// fails.
		assertFalse(policy.removeDefaultLauncher(context.getPackageName()));
		assertTrue(policy.removeDefaultLauncher(OTHER));
		assertFalse(policy.removeDefaultLauncher(OTHER));
	}

	@Test
	public void wipesDataAndCacheOfInstalledPackages() {
		assertTrue(policy.wipeApplicationData(OTHER));
		assertTrue(policy.wipeApplicationCache(OTHER));
		assertFalse(policy.wipeApplicationData(UNKNOWN));
		assertFalse(policy.wipeApplicationCache(UNKNOWN));
	}

	@Test
	public void disablesAndEnablesAnApplication() {
		assertTrue(policy.setDisableApplication(OTHER));
		// Disabling writes the state into the PackageManager itself, so it is read back through pm
		// rather than through the policy.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				pm.getApplicationEnabledSetting(OTHER));
		assertTrue(policy.setEnableApplication(OTHER));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				pm.getApplicationEnabledSetting(OTHER));
		assertFalse(policy.setDisableApplication(UNKNOWN));
	}

	@Test
	public void accessIsAllowedAsTheInverseOfARevokedPermission() {
		assertTrue(policy.allowAccessInternet(OTHER, false));
		assertTrue(service.isPermissionRevoked(OTHER, Manifest.permission.INTERNET));
		assertFalse(policy.isInternetAccessAllowed(OTHER));
		// Revoking INTERNET leaves external storage allowed, since revocations are kept per
		// package-and-permission pair.
		assertTrue(policy.isExternalStorageAccessAllowed(OTHER));

		assertTrue(policy.allowAccessExternalStorage(OTHER, false));
		assertTrue(service.isPermissionRevoked(OTHER, Manifest.permission.WRITE_EXTERNAL_STORAGE));
		assertFalse(policy.isExternalStorageAccessAllowed(OTHER));

		assertTrue(policy.allowAccessInternet(OTHER, true));
		assertFalse(service.isPermissionRevoked(OTHER, Manifest.permission.INTERNET));
		assertTrue(policy.isInternetAccessAllowed(OTHER));
		// UNKNOWN is not installed, so the revoke is refused.
		assertFalse(policy.allowAccessInternet(UNKNOWN, false));
	}
}
