package alvoVan.max.api.request.template;

/**
 * 文字模板：&lt;text title content/&gt;，显示为提示框
 */
public class TextTemplate extends DialogTemplate {

	public TextTemplate() {
		super("text");
	}
}
