/*
 * Shows a compass whose dial turns with the device heading and whose arrow points toward the fixed
 * LocKabah location. onCreate wires the views and buttons, a raafMap stored in helper.rm, a banner
 * ad and an alert sound. onResume registers the orientation sensor and asks for a location, which
 * arrives from getLocation or later through handler_map. update_tb shows coordinates, distance and
 * a city looked up on a background thread. onSensorChanged rotates both images on each reading,
 * lightens the background and plays the sound once when the arrow is within about a degree of
 * straight up.
 */
package com.ixratix.compass;

import Raaf.raafDialog;
import Raaf.raafMap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

@SuppressLint("HandlerLeak")
public class MainActivity extends Activity implements  SensorEventListener {
	// define the display assembly compass picture
	private ImageView image;   
	// record the compass picture angle turned
	private float currentDegree = 0f;
	/**
	 * End angle of the last arrow animation, used as the start of the next so the arrow turns
	 * smoothly.
	 */
	private float kabahDegree = 0f;
	ImageView ImgGps,ImgLocation;
	 // device sensor manager
	private SensorManager mSensorManager;  
	// kaba coord
	Location LocKabah,LocCurrent;
	TextView TvCurLongLat,TvKabahLongLat,TvKabahDistance;
	float fBearing;
	TextView tvCity;
	LinearLayout layout;
	private ImageView imgPanah;
	AssetFileDescriptor afd;
	MediaPlayer player;
	/**
	 * True means the sound may play at the next alignment; it is reset whenever the arrow leaves
	 * the aligned range.
	 */
	Boolean playalert = true;
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_main);
		// assigne kabah location
		LocKabah = new Location("kabah");
		// Fixed target in degrees; every bearing and distance in this class is measured to it.
		LocKabah.setLatitude(21.42160);
		LocKabah.setLongitude(39.82479);
		
		layout = (LinearLayout) findViewById(R.id.LinearLayout1);
		// our compass image 
		image = (ImageView) findViewById(R.id.imageView1); 
		imgPanah =  (ImageView) findViewById(R.id.imageView2);
		ImgGps = (ImageView) findViewById(R.id.ImgGps);
		ImgLocation = (ImageView) findViewById(R.id.ImgLocation);
		ImgGps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// Opens the system location settings; onResume runs again on return and refreshes
				// the GPS star icon.
				startActivityForResult(myIntent, 0);
			}
		});
		ImgLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getLocation(true);
			}
		});
		tvCity = (TextView) findViewById(R.id.TvCityName);
		TvCurLongLat = (TextView) findViewById(R.id.TvCurLongLat);
		TvKabahLongLat = (TextView) findViewById(R.id.TvKabahLongLat);
		TvKabahDistance = (TextView) findViewById(R.id.TvKabahDistance);
		// initialize your android device sensor capabilities 
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE); 
		// handler_map is passed to raafMap; the static helper.rm lets the rest of the app reach
		// the same instance.
		helper.rm = new raafMap(MainActivity.this, handler_map);
		// Create an ad.
	    rAdView.adView = new AdView(this);
	    rAdView.adView.setAdSize(AdSize.SMART_BANNER);
	    rAdView.adView.setAdUnitId(rAdView.AD_UNIT_ID);
	    
	    // Add the AdView to the view hierarchy. The view will have no size
	    // until the ad is loaded.
	    // Create an ad request. Check logcat output for the hashed device ID to
	       // get test ads on a physical device.
	    layout.addView(rAdView.adView);  
	    
	       AdRequest adRequest = new AdRequest.Builder()
	          .addTestDevice(AdRequest.DEVICE_ID_EMULATOR) 
	          .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
	          .build();

	    // Start loading the ad in the background.
	    rAdView.adView.loadAd(adRequest);
	    // The player is prepared once here so onSensorChanged can start it at once; an IOException
	    // is only printed.
	    try {
            afd = getAssets().openFd("alert.wav");
            player = new MediaPlayer();    
            player.setLooping(false);    
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());    
            player.prepare();
	    } catch (IOException e) {
            e.printStackTrace();
	    }
	    
	}
	private final Handler handler_map = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// Any message triggers a refresh; its content is ignored and the location is read from
        	// helper.rm.
        	LocCurrent = helper.rm.getCurrentLocation();
        	update_tb();
        }
	};
	protected void onResume() { 
		super.onResume();
		// Re-checked on each resume because the user may have changed GPS in settings.
		if(helper.rm.CheckGps())
			ImgGps.setImageDrawable(getResources().getDrawable(android.R.drawable.star_big_on));
		else
			ImgGps.setImageDrawable(getResources().getDrawable(android.R.drawable.star_big_off));
		
		TvKabahLongLat.setText(LocKabah.getLatitude() + " , " + LocKabah.getLongitude());
		// for the system's orientation sensor registered listeners
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
		
		// Runs on each resume, so a fresh fix is requested whenever none is known.
		getLocation(false);
		
	    if (rAdView.adView != null) {
	      rAdView.adView.resume();
	    }
	} 

	/**
	 * Uses the last known location first. If GPS is on but none exists, it requests a fix and
	 * shows a waiting header, and handler_map fills LocCurrent when the fix arrives. With GPS off
	 * it only shows a toast.
	 */
	private void getLocation(Boolean requestlocation) {
		LocCurrent = helper.rm.getLastKnownLocation();
		update_tb();
		if(helper.rm.CheckGps() && LocCurrent == null)
		{
			raafDialog.SetToast(getApplicationContext(), "request current location");
			helper.rm.RequestLocation();
			((TextView) findViewById(R.id.TvHeader)).setText("Location Info (waiting for gps)");
		}
		else if(!helper.rm.CheckGps())
		{
			raafDialog.SetToast(getApplicationContext(), "Please turn on gps to get current location");
		}
	}
	protected void update_tb() {
		// have current location
		if (LocCurrent != null) {
			((TextView) findViewById(R.id.TvHeader)).setText("Location Info");
			TvCurLongLat.setText(LocCurrent.getLatitude() + " , " + LocCurrent.getLongitude());
			
			// Stored for reference; onSensorChanged recomputes the bearing itself on each reading.
			fBearing = LocCurrent.bearingTo(LocKabah);
			float fDistance = LocCurrent.distanceTo(LocKabah);
			
			// the Geocoder may wait on the network: look the city up off the UI thread
			final Location here = LocCurrent;
			new Thread() {
				@Override
				public void run() {
					final String city = getLocationName(here.getLatitude(), here.getLongitude());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tvCity.setText(city);
						}
					});
				}
			}.start();
			// distanceTo gives metres; 1234567 m / 1000 = 1234.567, which rounds to 1235 km.
			Integer jarak = Math.round(fDistance/1000);
			TvKabahDistance.setText(jarak.toString() + " km");
			
		}
	}
	@Override 
	protected void onPause() { 
	    // Ads, location updates and sensor events are stopped before super.onPause.
	    if (rAdView.adView != null) {
		      rAdView.adView.pause();
		}
	    helper.rm.pause();
		mSensorManager.unregisterListener(this);
		super.onPause();
	} 
	@Override
	public void onDestroy() {
	   if (rAdView.adView != null) {
	      rAdView.adView.destroy();
	   }
	   super.onDestroy();
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		// For the orientation sensor values[0] is the azimuth in degrees, from 0 to 360. The dial
		// turns to -degree, starting from currentDegree, and setFillAfter keeps it at the final
		// angle.
		float degree = Math.round(event.values[0]); 
		RotateAnimation ra = new RotateAnimation(currentDegree, -degree,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
		ra.setDuration(100); 
		ra.setFillAfter(true); 
		image.startAnimation(ra);
		currentDegree = -degree; 
		
		if (LocCurrent != null) {
			fBearing = LocCurrent.bearingTo(LocKabah);
			// Angle from the heading to the target. Example: heading 100 and bearing 90 give 10,
			// so the arrow turns to -10, ten degrees left of straight up.
			float newBearing  = degree - fBearing;
			
			RotateAnimation ra1 = new RotateAnimation(kabahDegree, -newBearing,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
			ra1.setDuration(100); 
			ra1.setFillAfter(true); 
			imgPanah.startAnimation(ra1);
			kabahDegree = -newBearing;
			
			int idegre = Math.round(kabahDegree);
			
			// Matches -1, 0 or 1, and also -361, -360 or -359, the same direction one full turn
			// away. Example: heading 359.6 rounds to 360; with a bearing of 0.4 the value is
			// -359.6, which rounds to -360 and counts as aligned.
			if((idegre < -358 && idegre > -362) || (idegre < 2 && idegre > -2))
			{
				layout.setBackgroundColor(Color.parseColor("#f0f8db"));
				// Plays once per alignment; the flag blocks repeats until the arrow leaves the
				// range.
				if(playalert){
				player.start();
				playalert = false;
				}
			}
			else{
				layout.setBackgroundColor(Color.parseColor("#ffbb33"));
				playalert = true;
			}
			
		}
	}
	
	/**
	 * Asks the Geocoder for up to 10 addresses and uses only the first non-null one. It returns
	 * "SubAdminArea (Country)", or "AdminArea (Country)" when the sub-area is null. It returns
	 * "Not Found" when there is no address or on IOException.
	 */
	public String getLocationName(double lattitude, double longitude) {
		String cityName = "Not Found";
		Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
		try {
			List<Address> addresses = gcd.getFromLocation(lattitude, longitude,
					10);
			if (addresses == null)
				return cityName;
			// Once set, found makes the rest of the loop skip every later address.
			Boolean found = false;
			for (Address adrs : addresses) {
				if (adrs != null && !found) {
					String city = "" + adrs.getSubAdminArea() + " ("
							+ adrs.getCountryName() + ")";
					if (adrs.getSubAdminArea() != null) {
						cityName = city;
						System.out.println("city ::  " + cityName);
						found = true;
					} else {
						String state = "" + adrs.getAdminArea() + " ("
								+ adrs.getCountryName() + ")";
						cityName = state;
						found = true;
					}
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cityName;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	
}
