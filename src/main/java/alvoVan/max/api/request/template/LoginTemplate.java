package alvoVan.max.api.request.template;

import android.content.Context;

import com.brinevo.sns.bakapp.account.SnsUserLoginApp;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

/**
 * 登录模板：&lt;login/&gt;，会话失效，打开登录页
 */
public class LoginTemplate extends Template {

	@Override
	public void fill(String xmlValues) {
	}

	@Override
	public void show(Context context) {
		ActivityLauncher.launch(context, SnsUserLoginApp.class, null);
	}
}
