package com.melneza.demuxplayer;

class Version {
	  /**
	   * Returns the version string of the native library.
	   */
	  static final native String NDKversion();
	  
	  /**
	   * Builds the version suffix appended to the player name.
	   */
	  final static String getVersionSuffix()
	  {
		  // Prefixes " + " so the suffix can be appended directly after the player name.
		  return " + " + NDKversion(); 
	  }
}
