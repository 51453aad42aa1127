/*
 * Base for each HTTP request to the ad server. Perform drives one request: the subclass's
 * BuildParams fills rawReq_ and related fields, and the URL is built from the master domain plus
 * portal_. ExecuteTask is then retried with a pause and a domain switch. On HTTP 200 the
 * subclass's ParseResult reads rawRsp_, and UpNotify reports through a Handler message, a callback
 * or both. finalResult_, httpResultCode_ and failReason_ carry state between these steps and the
 * getters, and CancelTask only stops the flow between attempts.
 */
package com.lordafen.complete.webInterface;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.lordafen.complete.utils.HBLog;
import com.lordafen.complete.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class InterfaceBase implements Runnable
{
	/**
	 * Called by UpNotify on the thread that ran Perform, with the command type and the finished
	 * instance.
	 */
	public interface InterfaceCallback
	{
		void onInterfaceActionComplete(int cmdType, InterfaceBase interfaceInstance);
	}

	private static final String IN_TAG = "APP WALL <-- ";
	private static final String OUT_TAG = "APP WALL --> ";
	
	public static final String ADVERTISEMENT_DOMAIN_NAME = "http://203.0.113.29:10001/adapi";
	
	
	//服务端接口地址，代码中配置
    public static final String AD_DOMAINPAGE = "/integral";   
    public static final String AD_NEWSERVICE = "/newservice";
    
	/**
	 * These select how ExecuteTask sends the request. NONE sends a GET of hostUrl_ + rawReq_,
	 * STRING posts postData_ as form-encoded UTF-8 text, FILE posts postFile_ with
	 * postFileContentType_, and URLENCODEDFORM posts urlEncodedFormEntity_.
	 */
	protected static final int POST_ENTITY_NONE = 0;
	protected static final int POST_ENTITY_STRING = 1;
	protected static final int POST_ENTITY_FILE = 2;
	protected static final int POST_ENTITY_URLENCODEDFORM = 3;
	
	protected static final int MAX_RETRY_TIMES = 3;
	protected static final int HTTP_TIME_OUT = 3 * 1000;	// 3s
	protected static final int HTTP_SO_TIME_OUT = 6 * 1000;	// 6s
	
	protected int PostMethod_ = POST_ENTITY_NONE;

	protected int cmdType_;
	protected boolean isObsolete_ = false;

	protected String masterDomain_;
	protected String slaverDomain_;
	private String currentDomain_;

	protected String ap_;
	protected int si_;
	protected String cd_;
	protected String portal_;

	protected String rawReq_;
	protected String rawRsp_;
	protected String hostUrl_;
	protected String postData_;
	protected Map<String, String> requestParams_;
	protected File postFile_;
	protected String postFileContentType_;
	protected UrlEncodedFormEntity urlEncodedFormEntity_;
	protected InterfaceCallback callback_;
	protected Handler notifyHandler_;

	
	protected Context context;
	/**
	 * Starts as HTTP_FAILED. ExecuteTask overwrites it with the HTTP status, and a subclass's
	 * ParseResult or CheckXMLResult may then replace it with a server result code.
	 */
	protected int finalResult_ = InterfaceConst.INTERFACE_RESULT_HTTP_FAILED;
	protected String failReason_ = "亲，您的网络不太给力喔，请稍后重试";
	protected int httpResultCode_;
	
	/**
	 * retryTimes_ counts retries after the first attempt, so 2 allows three attempts in all.
	 * waitTime is the connection timeout that ExecuteTask uses.
	 */
	protected int retryTimes_ = 2;
	protected int retryWaitTime_ = 500;
	protected int waitTime = 3000;
	
	/* a list of backup domains and ips */
	protected ArrayList<String> backupDomains_ = new ArrayList<String>();
	

	private final void SetupHostDomain()
	{
		// Without a current domain, hostUrl_ keeps its old value and only a warning is logged.
		if (currentDomain_ != null)
		{
			hostUrl_ = currentDomain_ + this.portal_;
		}
		else
		{
			HBLog.w(String.valueOf(cmdType_), "Server Domain has not set yet");
		}
	}
	
	//转化host Domain
	private final void SwitchHostDomain()
	{
		// From the master domain this moves to slaverDomain_, and from anything else, including
		// null, back to masterDomain_. A null slaverDomain_ leaves hostUrl_ on the master URL with
		// a warning.
		if (currentDomain_ != null && currentDomain_.equals(masterDomain_))
		{
			currentDomain_ = slaverDomain_;
		}
		else
		{
			currentDomain_ = masterDomain_;
		}
		SetupHostDomain();
	}

	/**
	 * Makes one request and returns true only for HTTP 200. Any exception, such as a null response
	 * from an unknown PostMethod_, gives false and leaves httpResultCode_ from the previous
	 * attempt.
	 */
	protected boolean ExecuteTask()
	{
		boolean result = false;
		
		// setting
		final HttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		// The connect timeout comes from waitTime (3000 ms by default), while the socket read
		// timeout is fixed at 6 s.
		HttpConnectionParams.setConnectionTimeout(httpParams, waitTime);
		HttpConnectionParams.setSoTimeout(httpParams, HTTP_SO_TIME_OUT);

		try
		{
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			
			HttpResponse response = null;
			
			HBLog.d(OUT_TAG + InterfaceConst.getCmdType(cmdType_), hostUrl_ + rawReq_);
			// On a cmwap or uniwap APN, the proxy host from the preferred APN row is used on port
			// 80. A blank proxy column leaves the client connecting directly.
			if (isNetworkCMWap(context))
			{
				final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
				Cursor mCursor = context.getContentResolver().query(PREFERRED_APN_URI, null,
						null, null, null);
				if (null != mCursor)
				{
					String proxyStr = null;
					try
					{
						if (mCursor.moveToNext())
						{
							proxyStr = mCursor.getString(mCursor.getColumnIndex("proxy"));
						}
					}
					finally
					{
						mCursor.close();
					}						
					if ((proxyStr != null) && (proxyStr.trim().length() > 0))
					{
						HttpHost proxy = new HttpHost(proxyStr, 80);
						httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
					}					
				}
			}
					
			switch (PostMethod_)
			{
			case POST_ENTITY_NONE:
				HttpGet getRequest = new HttpGet(URI.create(hostUrl_ + rawReq_));
				response = httpclient.execute(getRequest);
				break;

			case POST_ENTITY_STRING:
				HBLog.d(OUT_TAG + String.valueOf(cmdType_), postData_);
				HttpPost postStringRequest = new HttpPost(hostUrl_ + rawReq_);
				StringEntity se = new StringEntity(postData_, HTTP.UTF_8);
				se.setContentType("application/x-www-form-urlencoded");
				postStringRequest.setEntity(se);
				response = httpclient.execute(postStringRequest);
				break;

			case POST_ENTITY_FILE:
				HBLog.d(OUT_TAG + String.valueOf(cmdType_), postData_);
				HttpPost postFileRequest = new HttpPost(hostUrl_ + rawReq_);
				FileEntity fe = new FileEntity(postFile_, postFileContentType_);
				postFileRequest.setEntity(fe);
				response = httpclient.execute(postFileRequest);
				break;
				
			case POST_ENTITY_URLENCODEDFORM:
				HBLog.d(OUT_TAG + String.valueOf(cmdType_), postData_);
				HttpPost postEntityRequest = new HttpPost(hostUrl_ + rawReq_);
				postEntityRequest.setEntity(urlEncodedFormEntity_);
				response = httpclient.execute(postEntityRequest);
				break;
			}
			
			HttpEntity resultEntity = null;
			resultEntity = response.getEntity();
			
			// When the entity declares gzip content encoding, it is replaced by a wrapper that
			// inflates the stream, so rawRsp_ is read as decoded text.
			final Header ceheader = resultEntity.getContentEncoding();
			if (ceheader != null) 
			{
				final HeaderElement[] codecs = ceheader.getElements();
				for (int i = 0; i < codecs.length; i++) 
				{
					if (codecs[i].getName().equalsIgnoreCase("gzip")) 
					{
						response.setEntity(new GzipDecompressingEntity(resultEntity));
					}
				}
			}
			
			rawRsp_ = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			httpResultCode_ = response.getStatusLine().getStatusCode();
			
			HBLog.d(IN_TAG + InterfaceConst.getCmdType(cmdType_), String
					.valueOf(httpResultCode_)
					+ " " + rawRsp_);
			// finalResult_ holds the HTTP status here, for example 200, until ParseResult replaces
			// it. isOperationSuccess stays false until then because success is 1.
			finalResult_ = httpResultCode_;

			result = isHttpSuccess();
		}
		catch (ClientProtocolException e)
		{
			result = false;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			result = false;
			e.printStackTrace();
			System.out.println(e.toString());
		}
		catch(Exception e)  //其它异常
		{
			result = false;
			e.printStackTrace();
		}

		return result;
	}
	
	public boolean isHttpSuccess()
	{
		if (httpResultCode_ == HttpStatus.SC_OK)
		{
			return true;
		}

		return false;
	}

	public boolean isOperationSuccess()
	{
		return finalResult_ == InterfaceConst.INTERFACE_RESULT_SUCC;
	}

	// utils
	protected String Encode(String rawData)
	{
		return Tools.k(Tools.escape(rawData));
	}

	/**
	 * Reads the error and description attributes of a response element from an XML reply. A
	 * non-empty error becomes finalResult_, while description is copied even when absent, which
	 * sets failReason_ to null. Malformed XML or a null rawRsp_ sets XML_FAILED.
	 */
	protected void CheckXMLResult()
	{
		try
		{
			StringReader reader = new StringReader(rawRsp_);

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					// 开始元素事件
					if ("response".equalsIgnoreCase(parser.getName()))
					{
						// 属性
						String szTmp = parser.getAttributeValue("", "error");
						if ((szTmp != null) && !"".equals(szTmp))
						{
							finalResult_ = Integer.parseInt(szTmp);
						}

						failReason_ = parser.getAttributeValue("", "description");
					}
					break;
				}
				eventType = parser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			finalResult_ = InterfaceConst.INTERFACE_RESULT_XML_FAILED;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			finalResult_ = InterfaceConst.INTERFACE_RESULT_XML_FAILED;
			e.printStackTrace();
		}
		catch(NullPointerException e)
		{
			finalResult_ = InterfaceConst.INTERFACE_RESULT_XML_FAILED;
			e.printStackTrace();
		}
	}
	
	public int GetLastError()
	{
		return finalResult_;
	}
	
	/**
	 * Both channels fire when both are set. The message carries cmdType_ in what, finalResult_ in
	 * arg1, the HTTP status in arg2 and this instance in obj.
	 */
	protected void UpNotify()
	{
		if (notifyHandler_ != null)
		{
			Message msg = notifyHandler_.obtainMessage();
			msg.what = cmdType_;
			msg.arg1 = finalResult_;
			msg.arg2 = httpResultCode_;
			msg.obj = this;
			notifyHandler_.sendMessage(msg);
		}
		
		if (callback_ != null)
		{
			callback_.onInterfaceActionComplete(cmdType_, this);
		}
	}
	
	/**
	 * Only sets a flag, so a request already in flight still completes. Perform then skips further
	 * retries, parsing and notification.
	 */
	public void CancelTask()
	{
		isObsolete_ = true;
	}
	

	/**
	 * Trace with retryTimes_ at 2: attempt 1 fails, count becomes 1, it sleeps and retries on
	 * master. Attempt 2 fails, count becomes 2, it sleeps and switches to slaver. When attempt 3
	 * fails, count has reached the limit and the loop ends. ParseResult runs only on HTTP 200, but
	 * UpNotify runs on any outcome unless the task was cancelled.
	 */
	protected void Perform()
	{
				
		BuildParams();

		currentDomain_ = masterDomain_;
		SetupHostDomain();

		int count = 0;
		while (ExecuteTask() == false)
		{
			if (count >= retryTimes_ || isObsolete_)
				break;

			count++;

			try
			{
				Thread.sleep(retryWaitTime_);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			// 每重试两次切换一次域名
			if (count % 2 == 0)
			{
				SwitchHostDomain();
			}

			HBLog.w("HTTP Request failed",
					"---------> retry: " + String.valueOf(count) + " errCode: "
							+ String.valueOf(httpResultCode_));

			// A 404 ends retrying only after that round's sleep and possible domain switch. The
			// code tested is from the last response actually received.
			if (httpResultCode_ == 404)
			{
				break;
			}
		}
			
		if (!isObsolete_)
		{
			if (isHttpSuccess())
			{
				ParseResult();
			}

			UpNotify();
		}
	}
	
	public String GetFailReason()
	{
		return failReason_;
	}
	
	public String GetErrorDescription(int errCode)
	{
		String desc;	
		switch(errCode)
		{
		// SUCC and any code other than the two network failures return failReason_, which holds
		// the server description once CheckXMLResult has set one.
		case InterfaceConst.INTERFACE_RESULT_SUCC:
			desc = failReason_;
			break;
		
		case InterfaceConst.INTERFACE_RESULT_HTTP_FAILED:
			desc = "亲，您的网络不太给力喔，请稍后重试";
			break;
			
		case InterfaceConst.INTERFACE_RESULT_XML_FAILED:
			desc = "您的网络访问出现异常，请稍后重试";
			break;
			
		default:
			desc = failReason_;
			break;		
		}
		
		return desc;
	}
	
	//是否走WAP网络代理服务器
	private boolean isNetworkCMWap(Context context) {
		boolean isCMWap = false;
		if (context == null) {
			return isCMWap;
		}
		// 当前使用的APN接入点名称
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			String mode = info.getExtraInfo();
			if ("cmwap".equalsIgnoreCase(mode) || "uniwap".equalsIgnoreCase(mode)) {
				isCMWap = true;
			}
		}
		return isCMWap;
	}
	
	protected abstract void BuildParams();
	

	protected abstract void ParseResult();
	
	/**
	 * Wraps a gzip body so readers get plain bytes. The length is reported as -1 because the
	 * inflated size is unknown until the stream is read.
	 */
	static class GzipDecompressingEntity extends HttpEntityWrapper
	{
		public GzipDecompressingEntity(final HttpEntity entity)
		{
			super(entity);
		}

		@Override
		public InputStream getContent() throws IOException, IllegalStateException
		{
			final InputStream wrappedin = wrappedEntity.getContent();
			return new GZIPInputStream(wrappedin);
		}

		@Override
		public long getContentLength()
		{
			return -1; // length of ungzipped content is not known
		}
	}
}
