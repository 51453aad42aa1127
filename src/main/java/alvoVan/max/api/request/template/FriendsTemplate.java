package alvoVan.max.api.request.template;

import android.content.Context;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

/**
 * 好友模板：&lt;friends/&gt;，打开关系页
 */
public class FriendsTemplate extends Template {

	@Override
	public void fill(String xmlValues) {
	}

	@Override
	public void show(Context context) {
		ActivityLauncher.launch(context, com.brinevo.sns.bakapp.sns.RelationshipActivity.class, null);
	}
}
