package alvoVan.max.services.http;

/**
 * 按服务号找门户服务器，拼出地址（设置了门户地址时请求改发该地址，见 ApiRequest）。
 */
public final class UrlBuilder
{
	private UrlBuilder()
	{
	}

	/** 服务 6（账户与设备）在 service.portal.example，其余在 service.example */
	public static String findServer(int serviceId, String command)
	{
		return serviceId == 6 ? "service.portal.example" : "service.example";
	}

	public static String serviceKey(int serviceId, String command)
	{
		return findServer(serviceId, command);
	}

	public static String toBaseUrl(String server)
	{
		return "http://" + server;
	}

	public static String baseUrl(String server)
	{
		return toBaseUrl(server) + "/";
	}
}
