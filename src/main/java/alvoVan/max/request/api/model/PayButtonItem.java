package alvoVan.max.request.api.model;

import java.io.Serializable;

/**
 * 付费提示框的一个按钮（&lt;button type price name code/&gt;）：code 为 "cancel" 关闭，"0" 去 VIP 页，
 * 其余为要购买的项
 */
public class PayButtonItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String type;
	private final String price;
	private final String name;
	private final String code;

	public PayButtonItem(String type, String price, String name, String code) {
		this.type = type;
		this.price = price;
		this.name = name;
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
