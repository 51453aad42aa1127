package alvoVan.max.api.request.template;

import com.brinevo.sns.bakapp.sns.CommentActivity;

/**
 * 评论模板：&lt;albumcomments accountid(照片编号) title/&gt;，打开该照片的评论
 */
public class AlbumCommentsTemplate extends LaunchTemplate {

	public AlbumCommentsTemplate() {
		super("albumcomments", CommentActivity.class, "accountid=albumid", "title=photoindex");
	}
}
