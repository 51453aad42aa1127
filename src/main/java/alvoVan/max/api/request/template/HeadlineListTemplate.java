package alvoVan.max.api.request.template;

import android.content.Context;

import com.brinevo.sns.bakapp.sns.QiaoyuShowActivity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

/**
 * 头条列表模板：&lt;headlinelist/&gt;，打开巧遇秀
 */
public class HeadlineListTemplate extends Template {

	@Override
	public void fill(String xmlValues) {
	}

	@Override
	public void show(Context context) {
		ActivityLauncher.launch(context, QiaoyuShowActivity.class, null);
	}
}
