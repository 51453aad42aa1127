/*
 * Notice row whose fields are all strings, parsed later by RecentNoticeAdapter.
 */
package com.brinevo.sns.bakapp.sns;

public final class NoticeItem {
	public String noticeId;
	public String type;
	public String content;
	public String timestamp;
	public String locked;

}
