/*
 * Drives the compass MainActivity under Robolectric, with an orientation sensor, a shadow location
 * manager, a 100 ms media clip and a Geocoder whose answers each test sets. Each test starts the
 * activity from a chosen last-known GPS fix. It then reads the text views, feeds azimuths through
 * the sensor, and inspects the rotation animations, the layout background and the player. The
 * tests cover the location table, the city lookup and the thread it runs on, waiting for GPS, the
 * alert when facing the Kaaba, the icon clicks, and listener registration across pause and resume.
 */
package com.ixratix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowCityGeocoder.class)
public class MainActivityTest {

	/** The host's Geocoder: answers with the addresses a test gives it, and notes the thread that asked. */
	@Implements(Geocoder.class)
	public static class ShadowCityGeocoder {
		/**
		 * Static state is shared by every test, so setUp replaces the list each time; setting it
		 * to null makes the lookup return null.
		 */
		static List<Address> addresses = new ArrayList<Address>();
		/**
		 * The thread that made the last lookup, compared with the main thread.
		 */
		static Thread caller;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			caller = Thread.currentThread();
			return addresses;
		}
	}

	LocationManager locationManager;
	SensorManager sensorManager;

	@Before
	public void setUp() {
		Context ctx = RuntimeEnvironment.getApplication();
		locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		// Without an orientation sensor the activity would have none to register with.
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		// Every clip reports a 100 ms duration and no preparation delay, so one played clip has
		// ended after a second of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowCityGeocoder.addresses = new ArrayList<Address>();
	}

	static Location location(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		return l;
	}

	MainActivity startAt(Location last) {
		// A null fix leaves GPS without a last-known location, which the waiting test relies on.
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The city, once the lookup off the main thread has handed it back. */
	static String city(MainActivity a) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
		// a result posted from the worker thread can reach the TextView.
		for (int i = 0; i < 500 && text(a, R.id.TvCityName).isEmpty(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return text(a, R.id.TvCityName);
	}

	void turnTo(float azimuth) {
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder()
						.setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION))
						.setValues(new float[] { azimuth, 0, 0 }).build());
	}

	static float turnedTo(View v) {
		// Reads, by reflection, the target angle of the rotation animation currently set on the
		// view.
		return (Float) ReflectionHelpers.getField(v.getAnimation(), "mToDegrees");
	}

	static int gpsStar(MainActivity a) {
		// The resource id the GPS icon's drawable was created from, which tells star_big_on from
		// star_big_off.
		return shadowOf(((ImageView) a.findViewById(R.id.ImgGps)).getDrawable()).getCreatedFromResId();
	}

	static int background(MainActivity a) {
		return ((ColorDrawable) a.layout.getBackground()).getColor();
	}

	@Test
	public void startsAndShowsLocationInfo() throws Exception {
		Address london = new Address(Locale.UK);
		london.setSubAdminArea("London");
		london.setCountryName("United Kingdom");
		ShadowCityGeocoder.addresses.add(london);
		MainActivity a = startAt(location(51.5074, -0.1278));
		// The Kaaba's coordinates are shown as fixed text, whatever the current location is.
		assertEquals("21.4216 , 39.82479", text(a, R.id.TvKabahLongLat));
		assertEquals("Location Info", text(a, R.id.TvHeader));
		assertEquals("51.5074 , -0.1278", text(a, R.id.TvCurLongLat));
		assertEquals("London (United Kingdom)", city(a));
		// The lookup must run off the main thread, because a real Geocoder can block on the
		// network.
		assertNotSame("the Geocoder may wait on the network", a.getMainLooper().getThread(), ShadowCityGeocoder.caller);
		assertEquals("4795 km", text(a, R.id.TvKabahDistance));
	}

	@Test
	public void cityFallsBackToTheProvinceAndIsNotFoundWithoutAGeocoderService() throws Exception {
		Address mecca = new Address(Locale.UK);
		mecca.setAdminArea("Makkah Province");
		mecca.setCountryName("Saudi Arabia");
		ShadowCityGeocoder.addresses.add(mecca);
		// With no sub-admin area set, the admin area is expected to be shown as the city.
		assertEquals("Makkah Province (Saudi Arabia)", city(startAt(location(21.4, 39.8))));
		// A null address list is expected to give "Not Found".
		ShadowCityGeocoder.addresses = null;
		assertEquals("Not Found", city(startAt(location(51.5074, -0.1278))));
	}

	@Test
	public void waitsForGpsThenFillsTheTable() {
		MainActivity a = startAt(null);
		// With no last-known fix, a toast asks for the current location and the header shows that
		// GPS is pending; the simulated fix below fills the table.
		assertEquals("request current location", ShadowToast.getTextOfLatestToast());
		assertEquals("Location Info (waiting for gps)", text(a, R.id.TvHeader));
		shadowOf(locationManager).simulateLocation(location(-6.2, 106.8));
		ShadowLooper.idleMainLooper();
		assertEquals("Location Info", text(a, R.id.TvHeader));
		assertEquals("-6.2 , 106.8", text(a, R.id.TvCurLongLat));
	}

	@Test
	public void asksToTurnOnGpsWhenProvidersAreOff() {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		startAt(null);
		assertEquals("Please turn on gps to get current location", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void compassTurnsDialAndArrow() {
		MainActivity a = startAt(location(51.5074, -0.1278));
		turnTo(90);
		// The dial turns against the azimuth, so a heading of 90 gives -90 degrees.
		assertEquals(-90f, turnedTo(a.findViewById(R.id.imageView1)), 0f);
		// The arrow is expected at the bearing to the Kaaba minus the azimuth: 118.9 - 90 = 28.9,
		// within 0.1.
		assertEquals(118.9f - 90, turnedTo(a.findViewById(R.id.imageView2)), 0.1f);
	}

	@Test
	public void alertFiresOnceFacingKaabaFromLondon() {
		MainActivity a = startAt(location(51.5074, -0.1278));
		turnTo(119);
		// A heading of 119 lies close enough to the bearing of about 118.9 to turn the background
		// green and start the sound.
		assertEquals(0xfff0f8db, background(a));
		assertTrue(a.player.isPlaying());
		// A second of looper time lets the 100 ms clip end, so the next turn shows whether facing
		// the Kaaba again replays it.
		shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
		turnTo(119);
		assertFalse("played once until the phone turns away", a.player.isPlaying());
		// Turning away to 200 sets the orange background and rearms the alert, so returning to 119
		// plays the clip again.
		turnTo(200);
		assertEquals(0xffffbb33, background(a));
		turnTo(119);
		assertTrue(a.player.isPlaying());
	}

	@Test
	public void alertFiresFacingKaabaFromJakarta() {
		MainActivity a = startAt(location(-6.2, 106.8));
		// From Jakarta the test takes 295 as facing the Kaaba.
		turnTo(295);
		assertEquals(0xfff0f8db, background(a));
		assertTrue(a.player.isPlaying());
	}

	@Test
	public void gpsIconOpensSettingsAndLocationIconReadsAgain() throws Exception {
		MainActivity a = startAt(location(51.5074, -0.1278));
		a.findViewById(R.id.ImgGps).performClick();
		// The GPS icon is expected to start the location settings for a result.
		Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(-6.2, 106.8));
		a.findViewById(R.id.ImgLocation).performClick();
		assertEquals("-6.2 , 106.8", text(a, R.id.TvCurLongLat));
		// The address list set up for this test is empty, so the city reads "Not Found".
		assertEquals("Not Found", city(a));
	}

	@Test
	public void pauseStopsUpdatesAndResumeRegistersAgain() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		// GPS is enabled at start, so the GPS icon shows star_big_on.
		assertEquals(android.R.drawable.star_big_on, gpsStar(a));
		assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
		c.pause();
		// Pausing must remove the location listeners and the sensor listener; resuming with GPS
		// off must switch the icon and register the sensor listener again.
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
		assertFalse(shadowOf(sensorManager).hasListener(a));
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		c.resume();
		assertEquals(android.R.drawable.star_big_off, gpsStar(a));
		assertTrue(shadowOf(sensorManager).hasListener(a));
	}
}
