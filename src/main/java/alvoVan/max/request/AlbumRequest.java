/*
 * Loads one album's entries and comments in a single page. The constructor encrypts the app
 * parameter and the album id, and buildParams adds page 1 with a page size of 1000. parseResponse
 * walks the reply's start tags: response sets the error fields, list sets the paging values, and
 * each album or comment element becomes a CommentItem added to its list. Both lists are created
 * when the parser reports the start of the document, so the getters return null until a response
 * has been parsed.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.CommentItem;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AlbumRequest extends CommentDialogDismissListener {
	private String albumId;
	/**
	 * Holds CommentItem objects filled from album elements and is replaced by a new list on each
	 * parse.
	 */
	private ArrayList albums;
	private ArrayList comments;
	/**
	 * curPage and totalPage start as "1" but become empty strings when the list element lacks the
	 * attribute.
	 */
	private String curPage = "1";
	private int pageNo = 1;
	/**
	 * With pageNo 1 and pageSize 1000, only the first 1000 entries are requested.
	 */
	private int pageSize = 1000;
	private String totalPage = "1";

	public AlbumRequest(Handler handler, String albumId) {
		this.handler = handler;
		this.cmdCode = "2002";
		this.serviceId = 21;
		this.appParam = Codec.encode(Codec.encrypt(AccountPrefs.getApPrefix() + ","
				+ AccountPrefs.getApSuffix()));
		this.albumId = Codec.encode(Codec.encrypt("albumid:" + albumId));
		this.pageNo = 1;
		this.requestId = 6448;
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		StringBuilder builder = new StringBuilder();
		// Example: pc carries the encrypted album id and is followed by &pg=1&ps=1000.
		builder.append("cd=").append(this.cmdCode)
				.append("&si=").append(this.serviceId)
				.append("&ap=").append(this.appParam)
				.append("&pc=").append(this.albumId)
				.append("&pg=").append(this.pageNo)
				.append("&ps=").append(this.pageSize);
		this.requestBody = builder.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader reader = new StringReader(this.responseBody);
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(reader);
			// Event 0 is START_DOCUMENT, 1 is END_DOCUMENT and 2 is START_TAG; getEventType
			// reports START_DOCUMENT first, so case 0 runs before any element is seen.
			for (int eventType = parser.getEventType(); eventType != 1; eventType = parser
					.next()) {
				switch (eventType) {
				default:
					break;
				case 2:
					String name = parser.getName();
					if (name.equalsIgnoreCase("response")) {
						String error = parser.getAttributeValue("",
								"error");
						if (error != null)
							this.errorCode = Integer.parseInt(error);
						this.errorDesc = parser.getAttributeValue(
								"", "description");
						break;
					}
					if (name.equals("list")) {
						this.totalPage = (parser.getAttributeValue(
								"", "totalPage") == null ? ""
								: parser.getAttributeValue("",
										"totalPage"));
						this.curPage = (parser.getAttributeValue(
								"", "curPage") == null ? ""
								: parser.getAttributeValue("",
										"curPage"));
						break;
					}
					if (name.equals("album")) {
						CommentItem album = new CommentItem();
						// Each attribute read falls back to an empty string when absent, so this
						// parser never leaves a CommentItem field null.
						album.accountId = (parser.getAttributeValue("",
								"accountid") == null ? ""
								: parser.getAttributeValue("",
										"accountid"));
						album.albumId = (parser.getAttributeValue("",
								"albumid") == null ? ""
								: parser.getAttributeValue("",
										"albumid"));
						album.photoUrl = (parser.getAttributeValue("",
								"albumurl") == null ? ""
								: parser.getAttributeValue("",
										"albumurl"));
						this.albums.add(album);
						break;
					}
					if (name.equals("comment")) {
						CommentItem comment = new CommentItem();
						comment.commentId = (parser.getAttributeValue("",
								"commentid") == null ? ""
								: parser.getAttributeValue("",
										"commentid"));
						// For a comment, accountid goes into userId and role into status, whereas
						// for an album accountid fills accountId.
						comment.userId = (parser.getAttributeValue("",
								"accountid") == null ? ""
								: parser.getAttributeValue("",
										"accountid"));
						comment.nickName = (parser.getAttributeValue("",
								"nickname") == null ? ""
								: parser.getAttributeValue("",
										"nickname"));
						comment.status = (parser.getAttributeValue("",
								"role") == null ? ""
								: parser.getAttributeValue("",
										"role"));
						comment.avatarUrl = (parser.getAttributeValue("",
								"photourl") == null ? ""
								: parser.getAttributeValue("",
										"photourl"));
						comment.content = (parser.getAttributeValue("",
								"content") == null ? ""
								: parser.getAttributeValue("",
										"content"));
						comment.time = (parser.getAttributeValue("",
								"timestamp") == null ? ""
								: parser.getAttributeValue("",
										"timestamp"));
						this.comments.add(comment);
						break;
					}
					break;
				// Fresh lists on each parse mean that results from an earlier parse of this object
				// are dropped.
				case 0:
					this.albums = new ArrayList();
					this.comments = new ArrayList();
				}
			}
		} catch (XmlPullParserException e) {
			// On an XML error the method returns with code -102 and keeps any items already added.
			this.errorCode = -102;
			e.printStackTrace();
			return;
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final ArrayList getComments() {
		return this.comments;
	}

	public final ArrayList getAlbums() {
		return this.albums;
	}

	@Override
	public final void run() {
		execute();
	}
}
