/*
 * Fetches the bidding state of the headline slot at a given position, together with its bidders.
 * buildParams sends the encrypted app parameter and position plus vi and pn from AccountPrefs.
 * parseResponse turns a headline element into a HeadlineBidding and each biduser element into a
 * HeadlineBidUser. Bidders are collected in a list that is attached to the headline on end tags.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.HeadlineBidUser;
import com.brinevo.sns.bakapp.sns.HeadlineBidding;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class HeadlineRequest extends CommentDialogDismissListener {
	private HeadlineBidding headline;
	/**
	 * Page 1 and size 10000 are sent as text, and neither value changes after construction.
	 */
	private String pageNo = "1";
	private String pageSize = "10000";
	private int position;
	private String positionCode = "";

	public HeadlineRequest(Handler handler, int position) {
		this.handler = handler;
		// The app parameter comes from ActivityLauncher here, not from AccountPrefs.
		this.appParam = Codec.encode(Codec.encrypt(ActivityLauncher.getAppParam()));
		this.serviceId = 21;
		this.cmdCode = "2102";
		this.position = position;
		// Example: position 3 is encrypted as the text pos:3.
		this.positionCode = Codec.encode(Codec.encrypt("pos:" + position));
		this.requestId = 6608;
		this.url = "http://service.example/portal/android20.do?";
	}

	// Same request, reported under a different request id.
	public HeadlineRequest(Handler handler, int position, byte alternate) {
		// The alternate byte is not read; requestId 6609 is the only difference from the other
		// constructor.
		this.handler = handler;
		this.appParam = Codec.encode(Codec.encrypt(ActivityLauncher.getAppParam()));
		this.serviceId = 21;
		this.cmdCode = "2102";
		this.position = position;
		this.positionCode = Codec.encode(Codec.encrypt("pos:" + position));
		this.requestId = 6609;
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		StringBuilder builder = new StringBuilder();
		builder.append("cd=").append(this.cmdCode)
				.append("&si=").append(this.serviceId)
				.append("&vi=").append(AccountPrefs.getVi())
				.append("&ap=").append(this.appParam)
				.append("&pc=").append(this.positionCode)
				.append("&pn=").append(AccountPrefs.getPn())
				.append("&pg=").append(this.pageNo)
				.append("&ps=").append(this.pageSize);
		this.requestBody = builder.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader reader = new StringReader(this.responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			// Local to one parse, it stays null if no biduser element appears, and that null is
			// what gets attached to the headline.
			List bidUsers = null;
			for (int eventType = parser.getEventType(); eventType != 1; eventType = parser
					.next()) {
				switch (eventType) {
				case 2:
					if ("response".equalsIgnoreCase(parser
							.getName())) {
						String error = parser.getAttributeValue(
								"", "error");
						if (error != null)
							this.errorCode = Integer.parseInt(error);
						this.errorDesc = parser.getAttributeValue(
								"", "description");
						break;
					}
					if ("headline".equals(parser.getName())) {
						this.headline = new HeadlineBidding();
						this.headline.setPosition(this.position);
						// A missing id, baseprice or minaddprice attribute defaults to 0, and a
						// present one is parsed with Integer.parseInt.
						this.headline
								.setBiddingId(parser.getAttributeValue("",
										"id") == null ? 0 : Integer
										.parseInt(parser
												.getAttributeValue("", "id")));
						this.headline.setCurTime(parser
								.getAttributeValue("", "curtime"));
						this.headline.setShowTime(parser.getAttributeValue(
								"", "showtime"));
						this.headline
								.setTimeLength(parser.getAttributeValue("",
										"timelength") == null ? ""
										: parser.getAttributeValue(
												"", "timelength"));
						// baseprice is stored through setBidderCount, and minaddprice through
						// setStatus.
						this.headline
								.setBidderCount(parser.getAttributeValue("",
										"baseprice") == null ? 0 : Integer
										.parseInt(parser
												.getAttributeValue("",
														"baseprice")));
						this.headline
								.setStatus(parser.getAttributeValue("",
										"minaddprice") == null ? 0 : Integer
										.parseInt(parser
												.getAttributeValue("",
														"minaddprice")));
						break;
					}
					if ("biduser".equals(parser.getName())) {
						HeadlineBidUser bidUser = new HeadlineBidUser();
						// The list is created lazily at the first bidder, so an empty list is
						// never attached.
						if (bidUsers == null)
							bidUsers = new ArrayList();
						bidUser
								.setUserName(parser.getAttributeValue("",
										"accountid"));
						bidUser
								.setNickName(parser.getAttributeValue("",
										"nickname"));
						bidUser
								.setHeadUrl(parser.getAttributeValue("",
										"photourl"));
						bidUser
								.setPrice(parser.getAttributeValue("",
										"bidprice") == null ? 0 : Integer
										.parseInt(parser
												.getAttributeValue("",
														"bidprice")));
						bidUsers.add(bidUser);
					}
					break;
				// Event 3 is END_TAG. Each end tag reattaches the current bidder list, so after
				// the final end tag the headline holds every bidder read, whether it came before
				// or after the headline element.
				case 3:
					if (this.headline != null)
						this.headline.setHeadlineBidUsers(bidUsers);
					break;
				default:
					break;
				}
			}
		} catch (XmlPullParserException e) {
			// -102 marks XML that cannot be parsed, and the headline built so far stays available.
			this.errorCode = -102;
			e.printStackTrace();
			return;
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final HeadlineBidding getHeadline() {
		return this.headline;
	}

	@Override
	public final void run() {
		execute();
	}
}
