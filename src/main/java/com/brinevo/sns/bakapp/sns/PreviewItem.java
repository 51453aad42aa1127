package com.brinevo.sns.bakapp.sns;

import java.io.Serializable;

/**
 * One nearby user from a vcard of the nearby or search reply. The lists travel between screens as
 * the "vcards" extra, so the item is Serializable.
 */
public final class PreviewItem implements Serializable {
	public String accountId;
	public String nickName;
	public String gender;
	public String age;
	public String cityName;
	public String distance;
	public int onlineStatus;
	public String vip;
	public String logoUrl;
	public String autograph;
}
