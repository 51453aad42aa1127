package alvoVan.max.api.request.template;

/**
 * 交易成功模板：&lt;transctionsuccess title content/&gt;，显示为提示框
 */
public class TransactionSuccessTemplate extends DialogTemplate {

	public TransactionSuccessTemplate() {
		super("transctionsuccess");
	}
}
