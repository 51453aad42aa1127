package alvoVan.max.api.request.template;

import android.content.Context;

import com.brinevo.sns.bakapp.sns.SnsChargeListApp;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

/**
 * 充值模板：&lt;fillcards/&gt;，打开充值方式列表
 */
public class FillCardsTemplate extends Template {

	@Override
	public void fill(String xmlValues) {
	}

	@Override
	public void show(Context context) {
		ActivityLauncher.launch(context, SnsChargeListApp.class, null);
	}
}
