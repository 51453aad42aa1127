package alvoVan.max.api.request.template;

import android.content.Context;
import android.os.Bundle;

import com.brinevo.sns.bakapp.sns.GetVipActivity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

/**
 * 购买 VIP 模板：&lt;buyvip/&gt;，打开尊享特权页
 */
public class BuyVipTemplate extends Template {

	@Override
	public void fill(String xmlValues) {
	}

	@Override
	public void show(Context context) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isVip", false);
		ActivityLauncher.launch(context, GetVipActivity.class, bundle);
	}
}
