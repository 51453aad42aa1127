/*
 * Holds two fixed arrays of resource attribute ids, one with two entries and one with eight, and
 * contains no logic.
 */
package com.brinevo.sns.bakapp;

public final class AttributeIds
{
	public static final int attrs[] =
	{ 0x7f010000, 0x7f010001 };
	public static final int attrsLarge[] =
	{ 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009 };

}
