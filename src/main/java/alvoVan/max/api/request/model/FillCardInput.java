package alvoVan.max.api.request.model;

import java.io.Serializable;

/**
 * 充值方式要填写的一项（&lt;input name title minlength maxlength type/&gt;）
 */
public class FillCardInput implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = "";
	private String title = "";
	private int minLength;
	private int maxLength;
	private int type;

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setType(int type) {
		this.type = type;
	}
}
