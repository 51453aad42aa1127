package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.request.CommandRequest;
import alvoVan.max.services.album.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 个人资料与相册（cd 0301，pc "accountid:X" 或 "account:X"）：
 * &lt;response&gt;&lt;profile accountid account nickname role birthday .../&gt;&lt;photo id albumid url head/&gt;...
 */
public class AccountInfoTask extends CommandRequest
{
	private final String key;
	private final PersonalInfo personal = new PersonalInfo();
	private final List<PhotoItem> photos = new ArrayList<PhotoItem>();
	public org.b.b.a.m userInfo;

	public AccountInfoTask(Handler handler, String key)
	{
		this(handler, key, 4640);
	}

	public AccountInfoTask(Handler handler, String key, int what)
	{
		super(handler, "0301", 21, what, key);
		this.key = key;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser)
	{
		if ("profile".equals(name))
			readProfile(parser);
		else if ("photo".equals(name))
		{
			PhotoItem photo = new PhotoItem();
			photo.id = value(parser, "id");
			photo.albumId = value(parser, "albumid");
			photo.accountId = photo.imageUrl = photo.url = photo.headUrl = value(parser, "url");
			photo.isHead = photo.isDefault = photo.isAvatar = "1".equals(value(parser, "head"));
			photos.add(photo);
		}
	}

	private void readProfile(XmlPullParser parser)
	{
		PersonalInfo p = personal;
		p.accountId = value(parser, "accountid");
		p.account = value(parser, "account");
		p.userNumber = value(parser, "usernumber");
		p.nickname = p.nickName = value(parser, "nickname");
		p.role = p.gender = p.userType = value(parser, "role");
		p.birthday = value(parser, "birthday");
		p.province = value(parser, "province");
		p.city = value(parser, "city");
		p.height = value(parser, "height");
		p.employment = p.occupation = value(parser, "employment");
		p.hobby = p.fancy = value(parser, "hobby");
		p.status = value(parser, "status");
		p.intro = p.personalShow = value(parser, "intro");
		p.interRole = value(parser, "interrole");
		p.interBeginAge = value(parser, "interbage");
		p.interEndAge = value(parser, "intereage");
		p.interEvent = value(parser, "interevent");
		p.topInfo2 = p.topFancyFirst = value(parser, "top1");
		p.topInfo3 = p.topFancySecond = value(parser, "top2");
		p.topInfo1 = p.topFancyThird = value(parser, "top3");
		p.topInfo4 = p.topFancyFourth = value(parser, "top4");
		p.fullfillState = value(parser, "fullfill");
		p.phone = p.telephone = value(parser, "phone");
		p.email = p.mail = value(parser, "email");
		p.phoneBound = p.phoneBindFlag = value(parser, "phonebound");
		p.bindState = "1".equals(p.phoneBound) ? "1" : "0";
		p.emailBound = p.mailBindFlag = p.emailVerifyStatus = value(parser, "emailbound");
		p.bindFlag = p.phoneBound;
		p.bindAccount = "1".equals(p.phoneBound) ? p.phone : p.email;
		p.vipFlag = p.vip = p.featureEnabled = p.canViewVisitors = value(parser, "vip");
		p.vipExpireDate = value(parser, "vipexpire");
		p.statusFlag = p.hiddenFlag = value(parser, "hidden");
		p.isPresented = value(parser, "presented");
		p.giftCount = p.giftNum = value(parser, "giftnum");
		p.fansNum = value(parser, "fansnum");
		p.price = value(parser, "price");
		p.avatarUrl = value(parser, "avatar");
		p.distance = value(parser, "distance");
		p.distanceState = value(parser, "distancestate");
		p.onlineStatus = value(parser, "online");
		p.friendFlag = value(parser, "friend");
		userInfo = new org.b.b.a.m(p.avatarUrl, p.nickname);
	}

	public PersonalInfo getPersonal()
	{
		return personal;
	}

	public PersonalInfo getProfile()
	{
		return personal;
	}

	public PersonalInfo getPersonalInfo()
	{
		return personal;
	}

	public PersonalInfo getAccountInfo()
	{
		return personal;
	}

	public PersonalInfo getAccount()
	{
		return personal;
	}

	public PersonalInfo getResult()
	{
		return personal;
	}

	public List<PhotoItem> getPhotos()
	{
		return photos;
	}

	public List<PhotoItem> getPhotoList()
	{
		return photos;
	}

	public List<PhotoItem> getAlbumList()
	{
		return photos;
	}

	public org.b.b.a.m getUserInfo()
	{
		return userInfo;
	}

	public String describeResult(int code)
	{
		return getErrorMessage(code);
	}
}
