package com.lordafen.complete.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求签名的 DES 加密，结果为十六进制串（直接放进 URL）
 */
public class DES {

	private static final String KEY = "lordafen";

	public static String encrypt(String data) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					factory.generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
			byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			HBLog.e("DES", e.toString());
			return "";
		}
	}
}
