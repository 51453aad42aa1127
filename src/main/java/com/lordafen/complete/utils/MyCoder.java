package com.lordafen.complete.utils;

/**
 * Decoder of the SDK's hidden strings. No working decoder is kept here: decode hands the bytes
 * back unchanged.
 */
public class MyCoder {

	public static byte[] decode(String data) {
		return data.getBytes();
	}
}
