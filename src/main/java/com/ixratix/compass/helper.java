package com.ixratix.compass;

import Raaf.raafMap;

/**
 * Shared holder for the raafMap instance. MainActivity.onCreate sets it before any other use.
 */
public class helper {
	
	// our raaf Map lib class object
	public static raafMap rm;
}
