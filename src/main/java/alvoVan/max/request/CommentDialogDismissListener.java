package alvoVan.max.request;

/**
 * 门户请求的另一种写法：字段名不同，协议与 ApiRequest 相同。
 */
public abstract class CommentDialogDismissListener extends ApiRequest
{
	protected String cmdCode;
	protected String appParam;
	protected int requestId;
	protected String requestBody;
	protected String responseBody;
	protected String errorDesc;

	@Override
	protected String query()
	{
		return requestBody;
	}

	@Override
	protected void received()
	{
		responseBody = response;
	}

	@Override
	protected void notifyHandler()
	{
		if (errorDesc != null)
			description = errorDesc;
		requestCode = requestId;
		super.notifyHandler();
	}
}
