// Stand-in for the ad SDK's AdSize, which no registry here serves: only the banner size is used.
package com.google.android.gms.ads;

public class AdSize
{
	public static final AdSize BANNER = new AdSize();
}
