package alvoVan.max.api.request.template;

import com.brinevo.sns.bakapp.sns.GiftActvitiy;

/**
 * 礼物模板：&lt;gifts id title accountid/&gt;，打开该分类的礼物
 */
public class GiftsTemplate extends LaunchTemplate {

	public GiftsTemplate() {
		super("gifts", GiftActvitiy.class, "id", "title", "accountid");
	}
}
