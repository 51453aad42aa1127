/*
 * Stand-in for the offer-wall and banner ad service of the lordafen SDK (.../adapi/adrequest.do),
 * which cannot be had. It has no offers and no banner. Its requests carry no cd (only bt, ver and the
 * encrypted sign), so they are answered under the empty command; the SDK's address setting (prefs
 * "mMessage", key "adapi") points at "http://127.0.0.1:" + port() + "/adapi".
 */
package portal;

final class AdCommands
{
	/** One JSON reply that the list parsers (no zone) and the banner parser (no banner) both read as empty. */
	static final String EMPTY = "{\"code\":\"1\",\"data\":{\"style\":\"14\",\"zone\":0,\"currId\":0,\"cls\":0,\"banner\":[]}}";

	private AdCommands()
	{
	}

	static void register(PortalServer server)
	{
		server.commands.put("", request -> request.params.containsKey("sign") ? EMPTY
				: PortalServer.reply(-1, "unknown command ", null, null));
	}
}
