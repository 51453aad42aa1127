package alvoVan.max.project.im.service;

import android.os.AsyncTask;

import alvoVan.max.project.im.service.aidl.IImService;

/**
 * 连接并登录 IM 服务器，参数为 IImService：先报告 1（验证账号），登录成功后报告 2。
 * Raw, as LoginTask overrides onProgressUpdate(Object[]) and casts the steps to Integer[].
 */
public abstract class ImConnectTask extends AsyncTask
{
	@Override
	protected Object doInBackground(Object[] facades)
	{
		publishProgress(new Integer[] { 1 });
		if (!((IImService) facades[0]).connect())
			return Boolean.FALSE;
		publishProgress(new Integer[] { 2 });
		return Boolean.TRUE;
	}
}
