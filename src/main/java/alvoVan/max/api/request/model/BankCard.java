package alvoVan.max.api.request.model;

/**
 * 用过的提款账户（HistoryRequest 的 &lt;card number bank name/&gt;）
 */
public class BankCard {

	private final String cardNumber;
	private final String bankName;
	private final String accountName;

	public BankCard(String cardNumber, String bankName, String accountName) {
		this.cardNumber = cardNumber;
		this.bankName = bankName;
		this.accountName = accountName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public String getAccountName() {
		return accountName;
	}

	/** 选择框中的一行：开户行 卡号 */
	public String getDisplayName() {
		return bankName + " " + cardNumber;
	}
}
