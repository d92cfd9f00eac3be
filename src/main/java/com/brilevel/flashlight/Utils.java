/*
 * Holds two public static build flags, one true, one false.
 */
package com.brilevel.flashlight;

public class Utils
{

	public static boolean isGoogleBuild = true;
	public static boolean isAmazoneBuild = false;

}
