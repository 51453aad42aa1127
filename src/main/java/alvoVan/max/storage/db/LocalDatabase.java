package alvoVan.max.storage.db;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 本地数据：版本或服务器变了时清空本地的消息库，并记下当前的版本与服务器。
 */
public final class LocalDatabase
{
	public static final String SERVER_URL = "http://service.chat-host.example/portal/android20.do?";

	private LocalDatabase()
	{
	}

	public static void initDatabase()
	{
		MaxApplication.getInstance().deleteDatabase("MessageCenter.db");
		AccountPrefs.put("version", AccountPrefs.VERSION);
		AccountPrefs.put("server_url", SERVER_URL);
	}
}
