/*
 * Tracks device location through the platform LocationManager and reports it through a Handler.
 * getLocation checks which of the GPS and network providers are enabled. It then either shows a
 * dialog leading to the location settings or registers this object for updates from them. Each
 * update is kept in currentLocation and signalled as an empty message 0, which the handler can
 * answer by calling getCurrentLocation, and pause stops the updates.
 */
package Raaf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

public class raafMap implements LocationListener {

	 Context Ctx;
	 Handler handler;
	 protected LocationManager locationManager;
	 Location currentLocation;
	 
	 /**
	  * Set only by CheckGps; both read false until it has run.
	  */
	 Boolean gps_enabled=false;
	 Boolean network_enabled=false;
	 
	public raafMap(Context ctx){
		Ctx = ctx;
		locationManager = (LocationManager) Ctx.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public raafMap(Context ctx,Handler handle){
		Ctx = ctx;
		handler = handle;
		locationManager = (LocationManager) Ctx.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public Boolean isGpsEnable(){
		return gps_enabled;
	}
	
	public Boolean isNetworkEnable(){
		return network_enabled;
	}
	
	/**
	 * Method untuk mendapatkan last location
	 * @return lokasi terakhir, atau null bila tidak ada
	 */
	public Location getLastKnownLocation(){
		// Falls back from GPS to network to passive, stopping at the first provider with a cached
		// fix; the result also replaces currentLocation.
		String locationProvider=LocationManager.GPS_PROVIDER;
		currentLocation = locationManager.getLastKnownLocation(locationProvider); 
		if(currentLocation==null){
			//try with network
			locationProvider=LocationManager.NETWORK_PROVIDER;
			currentLocation = locationManager.getLastKnownLocation(locationProvider);
		}
		
		if(currentLocation==null){
			//try with passive
			locationProvider=LocationManager.PASSIVE_PROVIDER;
			currentLocation = locationManager.getLastKnownLocation(locationProvider);
		}
		return currentLocation;
	}
	
	/**
	 * Asks for fine accuracy for GPS, otherwise low power and coarse accuracy; false lets a
	 * disabled provider be returned.
	 */
	public String getBestProvider(Boolean isGps){
		Criteria criteria = new Criteria();
		if(isGps)
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
		else{
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		}
		return locationManager.getBestProvider(criteria, false);
	}
	
	/**
	 * Registers for each enabled kind with zero minimum time and distance, so every fix the
	 * provider produces is delivered; returns false without registering when both are off.
	 */
	public Boolean RequestLocation(){
		Boolean retval=false;
		if(CheckGps()){
			if(gps_enabled){
				locationManager.requestLocationUpdates(getBestProvider(true), 0, 0, this);
			}
			
			if(network_enabled){
				locationManager.requestLocationUpdates(getBestProvider(false), 0, 0, this);
			}
			retval=true;
		}
		return retval;
	}
	
	public Boolean CheckGps(){
		//get status
		try {
				gps_enabled=locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			gps_enabled=false;
		}
		
		try {
			network_enabled=locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			network_enabled=false;
		}
		
		// True when at least one of the two providers is enabled.
		return (!gps_enabled && !network_enabled)?false:true;
	}
	
	public void getLocation(Handler handle){
		handler = handle;
				
		CheckGps();
		if(!gps_enabled && !network_enabled)
			ShowBuilderGps();
		else
			RequestLocation();
	}
	
	/**
	 * OK opens the system location settings screen; Cancel only closes the dialog.
	 */
	public void ShowBuilderGps(){
		AlertDialog.Builder builder = new AlertDialog.Builder(Ctx);
	    builder.setTitle("Attention!");
	    builder.setMessage("Sorry, location is not determined. Please enable location providers");
	    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            Ctx.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));            
	        }
	    });
	    builder.setNeutralButton("Cancel",new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        }
	    });
	    builder.create().show();
	}
	
	public Location getCurrentLocation(){
		return currentLocation;
	}


	/**
	 * The location is stored before the message is sent so the handler finds it through
	 * getCurrentLocation.
	 */
	@Override
	public void onLocationChanged(Location location) {
		currentLocation = location;
		if (handler != null){
			handler.sendEmptyMessage(0);
		}
		
	}
	
	
	@Override
	public void onProviderDisabled(String provider) {
		
	}


	@Override
	public void onProviderEnabled(String provider) {
		
	}


	/**
	 * Only the two degraded states show a toast; AVAILABLE is silent.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		 switch (status)
         {
             case android.location.LocationProvider.AVAILABLE:
                         break;
             case android.location.LocationProvider.OUT_OF_SERVICE:
            	 raafDialog.SetToast(Ctx, "GPS Status : Out of Service");
            	 break;
             case android.location.LocationProvider.TEMPORARILY_UNAVAILABLE:
            	 raafDialog.SetToast(Ctx, "GPS Status : Temporarily Unavailable");
                        break;

         }
	}
	
	
	/**
	 * Unregisters this listener from all its providers; RequestLocation or getLocation must run
	 * again to resume updates.
	 */
	public void pause(){
		locationManager.removeUpdates(this);
	}
	
	/**
	 * After this every method that uses locationManager throws NullPointerException, so pause
	 * should come first and the object should not be reused.
	 */
	public void destroy(){
		locationManager = null;		
	}

}
