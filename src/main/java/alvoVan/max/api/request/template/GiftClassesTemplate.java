package alvoVan.max.api.request.template;

import com.brinevo.sns.bakapp.sns.GreatGiftActivity;

/**
 * 礼物分类模板：&lt;giftclasses accountid/&gt;，打开心动豪礼（有 accountid 时送给此人）
 */
public class GiftClassesTemplate extends LaunchTemplate {

	public GiftClassesTemplate() {
		super("giftclasses", GreatGiftActivity.class, "accountid");
	}
}
