package alvoVan.max.api.request.template;

import com.brinevo.sns.bakapp.sns.PersonalInfoDetailActivity;

/**
 * 个人资料模板：&lt;personinfo accountid/&gt;，打开该用户的资料
 */
public class PersonInfoTemplate extends LaunchTemplate {

	public PersonInfoTemplate() {
		super("personinfo", PersonalInfoDetailActivity.class, "accountid");
	}
}
