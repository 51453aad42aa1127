package com.brinevo.sns.bakapp.sns;

import java.io.Serializable;

/**
 * 相册中的一张照片（accountId、albumId、photoUrl），或它的一条评论（commentId、userId、nickName、
 * avatarUrl、content、time 毫秒数、status）
 */
public class CommentItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String accountId = "";
	public String albumId = "";
	public String photoUrl = "";
	public String commentId = "";
	public String userId = "";
	public String nickName = "";
	public String avatarUrl = "";
	public String content = "";
	public String time = "";
	public String status = "";
}
