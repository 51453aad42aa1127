package alvoVan.max.project.im.service.remote;

import android.os.RemoteException;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.aidl.IImService;

/**
 * 取得登录后的 IM 服务（未登录时为 null）
 */
public class ImServiceHolder
{
	public IImService getRemoteService(boolean create) throws RemoteException
	{
		return MaxApplication.getInstance().getChatService();
	}
}
