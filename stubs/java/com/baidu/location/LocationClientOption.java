/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the options of a LocationClient. GPS on or
 * off picks Android's gps or network provider; the scan span is the update interval in ms.
 */
package com.baidu.location;

public class LocationClientOption
{
	boolean openGps;
	int scanSpan;

	public void setOpenGps(boolean openGps)
	{
		this.openGps = openGps;
	}

	public void setCoorType(String type)
	{
	}

	public void disableCache(boolean disable)
	{
	}

	public void setScanSpan(int scanSpan)
	{
		this.scanSpan = scanSpan;
	}

	public void setPriority(int priority)
	{
	}
}
