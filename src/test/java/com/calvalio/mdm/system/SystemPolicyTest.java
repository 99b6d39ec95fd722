/*
 * Checks SystemPolicy's bluetooth file-transfer flag, its update checks and its version info
 * against a device started with Device.OS_VERSION. The update tests create a real file with
 * TemporaryFolder, because the service accepts an update path only when it names an existing file.
 */
package com.calvalio.mdm.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.enterpriseadmin.Device;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SystemPolicyTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SystemPolicy policy;

	@Before
	public void startDevice() {
		Device.start();
		policy = ExDevicePolicyManager.getInstance(RuntimeEnvironment.getApplication())
				.getSystemPolicy();
	}

	@Test
	public void blocksAndAllowsBluetoothFileTransfer() {
		// The flag has never been set on a fresh device, so it reads as allowed.
		assertTrue(policy.isBluetoothTransFileAllowed());
		assertTrue(policy.allowBluetoothTransFile(false));
		assertFalse(policy.isBluetoothTransFileAllowed());
		assertTrue(policy.allowBluetoothTransFile(true));
		assertTrue(policy.isBluetoothTransFileAllowed());
	}

	@Test
	public void updatesOnlyToANewerVersionFromAnExistingFile() throws Exception {
		// Versions are compared number by number, so at the second part 10 is greater than 3 and
		// 2.10.0 counts as newer, which a plain string comparison would get wrong.
		assertTrue(policy.isUpdate("2.10.0"));
		assertFalse(policy.isUpdate(Device.OS_VERSION));
		// Missing parts count as 0, so "2.3" is read as 2.3.0, which is older than 2.3.1 at the
		// third part.
		assertFalse(policy.isUpdate("2.3"));
		assertTrue(policy.startUpdateOS(folder.newFile("update.zip").getPath()));
		assertFalse(policy.startUpdateOS(new File(folder.getRoot(), "none.zip").getPath()));
	}

	@Test
	public void readsThePosVersionInfo() {
		assertEquals(Device.OS_VERSION, policy.getPosVerInfo());
	}
}
