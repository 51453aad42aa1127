package alvoVan.max.services.album.model;

import java.io.Serializable;

/**
 * 相册里的一张照片：地址 url（又名 imageUrl、headUrl、accountId）；头像照片 isHead（又名 isDefault、isAvatar）为真。
 */
public class PhotoItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String albumId = "";
	public String accountId = "";
	public String imageUrl = "";
	public String url = "";
	public String headUrl = "";
	public String originalUrl = "";
	public String progressTag = "";
	public boolean isHead;
	public boolean isDefault;
	public boolean isAvatar;
}
