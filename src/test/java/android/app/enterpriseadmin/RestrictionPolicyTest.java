/*
 * Checks that each of the eleven restriction features is stored on its own: blocking one leaves
 * the other ten reported as allowed, and allowing it again restores it. features pairs each setter
 * with its getter through method references, so the same list drives this test and the default
 * checks in ExDevicePolicyManagerTest.
 */
package android.app.enterpriseadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class RestrictionPolicyTest {
	record Feature(String name, Predicate<Boolean> allow, BooleanSupplier isAllowed) {
	}

	static List<Feature> features(RestrictionPolicy p) {
		return List.of(new Feature("bluetooth", p::allowBluetooth, p::isBluetoothAllowed),
				new Feature("wifi", p::allowWiFi, p::isWifiAllowed),
				new Feature("location", p::allowLocationService, p::isLocationServiceAllowed),
				new Feature("cellular data", p::allowCellularData, p::isCellularDataAllowed),
				new Feature("apn", p::allowUserEditApn, p::isUserEditApnAllowed),
				new Feature("sd card", p::allowSDCard, p::isSDCardAllowed),
				new Feature("mtp", p::allowMTP, p::isMTPAllowed),
				new Feature("ptp", p::allowPTP, p::isPTPAllowed),
				new Feature("mass storage", p::allowMassStorage, p::isMassStorageAllowed),
				new Feature("vpn", p::allowUserEditVpn, p::isUserEditVpnAllowed),
				new Feature("auto time", p::allowAutoTime, p::isAutoTimeAllowed));
	}

	@Test
	public void eachFeatureIsBlockedAndAllowedOnItsOwn() {
		Device.start();
		List<Feature> features = features(
				ExDevicePolicyManager.get(RuntimeEnvironment.getApplication()).getRestrictionPolicy());
		// Each feature is allowed again before the next one is blocked, so only one is blocked at
		// a time. With wifi blocked, for example, every getter except isWifiAllowed is expected to
		// return true.
		for (Feature blocked : features) {
			assertTrue(blocked.name(), blocked.allow().test(false));
			for (Feature f : features) {
				assertEquals(blocked.name() + " blocked, " + f.name(), f != blocked,
						f.isAllowed().getAsBoolean());
			}
			assertTrue(blocked.name(), blocked.allow().test(true));
			assertTrue(blocked.name(), blocked.isAllowed().getAsBoolean());
		}
	}
}
