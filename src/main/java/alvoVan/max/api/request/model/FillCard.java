package alvoVan.max.api.request.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一种充值方式（FillCardsRequest 的 &lt;fillcard title cardtype notes&gt;），inputs 为其要填写的项
 */
public class FillCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title = "";
	private String cardType = "";
	private String notes = "";
	private List inputs;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setInputs(List inputs) {
		this.inputs = inputs;
	}
}
