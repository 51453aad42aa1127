package alvoVan.max.request.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 付费提示框的内容（needpay 模板），以 "payObj" 交给 NotifyDialog
 */
public class PayObject implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title = "";
	public String iconUrl = "";
	public String firstContent = "";
	public String secondContent = "";
	public final List buttons = new ArrayList();

	public String getTitle() {
		return title;
	}

	public List getButtons() {
		return buttons;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getFirstContent() {
		return firstContent;
	}

	public String getSecondContent() {
		return secondContent;
	}
}
