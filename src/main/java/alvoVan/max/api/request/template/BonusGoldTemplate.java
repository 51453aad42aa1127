package alvoVan.max.api.request.template;

/**
 * 赠送金模板：&lt;bonusgold title content/&gt;，显示为提示框
 */
public class BonusGoldTemplate extends DialogTemplate {

	public BonusGoldTemplate() {
		super("bonusgold");
	}
}
