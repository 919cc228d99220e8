/*
 * Tests raafMap against Robolectric's shadow LocationManager. It covers the order in which
 * last-known locations are tried, a fix reaching the handler given to getLocation, the settings
 * prompt shown when both providers are off, and toasts on provider status changes. Provider state
 * is set before each map is built.
 */
package Raaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class raafMapTest {
	Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Shadow of the activity's location manager, used to switch providers, set last-known fixes
	 * and push simulated locations.
	 */
	ShadowLocationManager lm = shadowOf((LocationManager) ctx.getSystemService(Activity.LOCATION_SERVICE));
	int messages;

	/**
	 * Every fix has the same coordinates; only the provider differs.
	 */
	static Location at(String provider) {
		Location l = new Location(provider);
		l.setLatitude(21.4);
		l.setLongitude(39.8);
		return l;
	}

	@Test
	public void lastKnownLocationFallsBackToNetworkThenPassive() {
		raafMap map = new raafMap(ctx);
		Location passive = at(LocationManager.PASSIVE_PROVIDER);
		lm.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, passive);
		// With only a passive fix known, that object itself is returned; once a network fix
		// exists, the network fix is returned instead.
		assertSame(passive, map.getLastKnownLocation());
		Location network = at(LocationManager.NETWORK_PROVIDER);
		lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
		assertSame(network, map.getLastKnownLocation());
	}

	@Test
	public void getLocationWithNetworkOnlyHandsTheFixToTheHandler() {
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		raafMap map = new raafMap(ctx);
		// CheckGps is expected to be true when only the network provider is enabled.
		assertTrue(map.CheckGps());
		map.getLocation(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				messages++;
			}
		});
		Location fix = at(LocationManager.NETWORK_PROVIDER);
		lm.simulateLocation(fix);
		// The handler's message is queued on the main looper, so the looper is idled before the
		// handler call is counted.
		ShadowLooper.idleMainLooper();
		assertEquals(1, messages);
		assertEquals(fix.getLatitude(), map.getCurrentLocation().getLatitude(), 0);
	}

	@Test
	public void getLocationWithProvidersOffAsksToOpenSettings() {
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		raafMap map = new raafMap(ctx);
		assertFalse(map.CheckGps());
		// A null handler is passed because with both providers off the map is expected to show the
		// "Attention!" dialog.
		map.getLocation(null);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Attention!", dialog.getTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The positive button is expected to open the system location source settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(ctx).getNextStartedActivity().getAction());
	}

	@Test
	public void statusChangesAreToasted() {
		raafMap map = new raafMap(ctx);
		// Each provider status constant is expected to produce its own toast text.
		map.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
		assertEquals("GPS Status : Out of Service", ShadowToast.getTextOfLatestToast());
		map.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.TEMPORARILY_UNAVAILABLE, null);
		assertEquals("GPS Status : Temporarily Unavailable", ShadowToast.getTextOfLatestToast());
	}
}
