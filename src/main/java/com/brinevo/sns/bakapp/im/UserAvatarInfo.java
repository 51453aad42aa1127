/*
 * Serializable contact profile holding a nickname, an account, a signature, a gender code, a
 * default avatar resource id and the avatar image as PNG bytes. The image is kept as bytes, which
 * serialize with the object, unlike a Drawable. setAvatar compresses a bitmap into that array, and
 * getAvatar decodes a new Drawable from it on each call.
 */
package com.brinevo.sns.bakapp.im;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brinevo.sns.bakapp.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * 用户头像信息
 */
public final class UserAvatarInfo implements Serializable
{
	/** 昵称 */
	private String name;

	/** 账号 */
	private String account;

	/** 头像 */
	private int avatarResId;
	
	/** 头像二进制数据 */
	private byte[] avatarBytes;
	
	/** 个性签名 */
	private String signature;
	
	/** 性别 */
	private String gender;

	/**
	 * 获取头像
	 * @return
	 */
	public final Drawable getAvatar() 
	{
		
		// Returns null when no avatar bytes were stored, whether the array was never set or is
		// empty.
		if(avatarBytes == null || avatarBytes.length == 0)
			return null;
		else {
			// "temp.png" is only the source name passed to createFromStream; nothing is written to
			// a file.
			return Drawable.createFromStream(new ByteArrayInputStream(avatarBytes), "temp.png");
		}
	}

	/**
	 * 设置头像
	 * @param value
	 */
	public final void setAvatar(final Drawable value)
	{
		// Only a BitmapDrawable with a non-null bitmap is stored. Null or any other drawable
		// leaves the earlier bytes unchanged.
		if(value != null) {
			if(value instanceof BitmapDrawable) {
	    		Bitmap bit = ((BitmapDrawable) value).getBitmap();
	    		if(bit != null) {
		    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    		// PNG is lossless, so the quality value of 100 has no effect on the output.
		    		bit.compress(Bitmap.CompressFormat.PNG, 100, baos);
		    		this.avatarBytes = baos.toByteArray();
	    		}
			}
		}
	}

	/**
	 * 获取昵称
	 * @return
	 */
	public final String getName()
	{
		return this.name;
	}

	/**
	 * 设置昵称
	 * @param value
	 */
	public final void setName(final String value)
	{
		name = value;
	}
	

	/**
	 * 获取默认头像
	 * @return
	 */
	public final int getAvatarResId() 
	{
		return avatarResId;
	}

	/**
	 * 获取个性签名
	 * @return
	 */
	public final String getSignature()
	{
		return this.signature;
	}

	/**
	 * 设置个性签名
	 * @param value
	 */
	public final void setSignature(final String value)
	{
		this.signature = value;
	}
	
	/**
	 * 获取账号
	 * @return
	 */
	public final String getJid()
	{
		// Returns the value stored by setAccount.
		return this.account;
	}

	/**
	 * 设置账号
	 * @param value
	 */
	public final void setAccount(final String value)
	{
		this.account = value;
	}

	public final void setDefaultAvatar()
	{
		// Sets only the resource id; any avatar bytes stored earlier are kept and still returned
		// by getAvatar.
		this.avatarResId = R.drawable.ic_default_human;
	}

	/**
	 * 设置性别的值
	 * @param genderValue
	 */
	public final void setGender(final String genderValue) {
		// 默认值为"2"
		if (genderValue != null && "男".equals(genderValue)) {
			// "男" maps to "1", and both null and "女" map to "2".
			this.gender = "1";
		} else if (genderValue == null || "女".equals(genderValue)) {
			this.gender = "2";
		} else {
			// Any other value, such as an already coded "1", is stored unchanged.
			this.gender = genderValue;
		}
	}
}
