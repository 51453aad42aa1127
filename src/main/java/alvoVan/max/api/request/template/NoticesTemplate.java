package alvoVan.max.api.request.template;

import android.content.Context;
import android.os.Bundle;

import com.brinevo.sns.bakapp.sns.RecentContactActivity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

/**
 * 通知模板：&lt;notices/&gt;，打开系统通知
 */
public class NoticesTemplate extends Template {

	@Override
	public void fill(String xmlValues) {
	}

	@Override
	public void show(Context context) {
		Bundle extras = new Bundle();
		extras.putBoolean("is_from_sys_notice", true);
		ActivityLauncher.launch(context, RecentContactActivity.class, extras);
	}
}
