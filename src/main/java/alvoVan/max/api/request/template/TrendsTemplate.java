package alvoVan.max.api.request.template;

import com.brinevo.sns.bakapp.sns.FriendsNewTrendsActivity;

/**
 * 动态模板：&lt;trends accountid title(昵称)/&gt;，打开该用户的动态
 */
public class TrendsTemplate extends LaunchTemplate {

	public TrendsTemplate() {
		super("trends", FriendsNewTrendsActivity.class, "accountid", "title=nickname");
		extras.putInt("action", 3);
	}
}
