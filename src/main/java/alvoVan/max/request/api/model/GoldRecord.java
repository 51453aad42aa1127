package alvoVan.max.request.api.model;

import java.io.Serializable;

/**
 * 购买银豆界面的一行（BuyGoldResponse 的 &lt;record name amount text/&gt;），随列表放进 Bundle
 */
public class GoldRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String amount;
	private final String goldText;

	public GoldRecord(String name, String amount, String goldText) {
		this.name = name;
		this.amount = amount;
		this.goldText = goldText;
	}

	public String getName() {
		return name;
	}

	public String getAmount() {
		return amount;
	}

	public String getGoldText() {
		return goldText;
	}
}
