package alvoVan.max.api.request.template;

import android.content.Context;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

/**
 * 查找好友模板：&lt;searchvcards/&gt;，打开添加好友页
 */
public class SearchVcardsTemplate extends Template {

	@Override
	public void fill(String xmlValues) {
	}

	@Override
	public void show(Context context) {
		ActivityLauncher.launch(context, com.brinevo.sns.bakapp.sns.AddFriendsActivity.class, null);
	}
}
