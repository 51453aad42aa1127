package com.lordafen.complete.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.lordafen.complete.bean.DataInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetworkDataAsync extends AsyncTask<String, Integer, String> {
	private String url;
	private String dataType;
	private boolean stop;
	private String softId;
	private Context context;
	private View view;
	private int networkType = -1;
	private String extraInfo;
	private DataInterface dataInterface;
	private DefaultHttpClient client = null;

	public NetworkDataAsync(Context context, DataInterface dataInterface, View v) {
		this.context = context;
		this.dataInterface = dataInterface;
		this.view = v;
		stop = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conman.getActiveNetworkInfo();
		if (network != null) {
			HBLog.v("hava network----------->");
			extraInfo = network.getExtraInfo();
			networkType = network.getType();
		} else {
			HBLog.v("no network----------->");
		}
	}

	@Override
	protected String doInBackground(String... p) {
		String data = null;
		url = p[0];
		String downloadType = p[1];
		dataType = p[2];
		if (dataType.equals(Tools.NETWORK_TYPE_EXCHANGE_DATA_INSTAILL)) {
			softId = p[4];
		} else {
			softId = "0";
		}
		if (downloadType.equals(Tools.NETWORK_TYPE_DATA)) {
			data = getDataString(p[0], p[3]);
		} else if (downloadType.equals(Tools.NETWORK_TYPE_FILE)) {
			data = getFileData(p[0], p[3]);
		}
		return data;
	}

	@Override
	protected void onPostExecute(String r) {
		super.onPostExecute(r);
		if (r != null) {
			if (dataType.equals(Tools.NETWORK_TYPE_IMAGE_FILE)) {
				File imgFile = new File(r);
				if (imgFile.exists() && view != null) {
					if (imgFile.length() <= 0) {
						imgFile.delete();
					} else {
						Bitmap bm = BitmapFactory.decodeFile(r);
						ImageMemoryCache.getInstance(context).addBitmapToCache(url, bm);
						ImageView imgView = (ImageView) view.findViewWithTag(url);
						if (imgView != null) {
							imgView.setImageBitmap(bm);
						}
					}
					HBLog.d("从文件缓存读取");
				} else if (view != null) {
					ImageView imgView = (ImageView) view.findViewWithTag(url);
					if (imgView != null) {
						imgView.setBackgroundDrawable(Views.getDeafultDrawable());
					}
				}
			}
			if (dataInterface != null) {
				dataInterface.dataCallback(r, dataType, softId);
			}
		}
	}

	private String getDataString(String url, String method) {
		String jsonData = null;
		if (networkType == -1) {
			return jsonData;
		}
		try {
			HttpResponse resp = null;
			if (method.equals(Tools.METHOD_GET)) {
				resp = getResponse(url);
			} else if (method.equals(Tools.METHOD_POST)) {
				resp = postResponse(url);
			}
			HBLog.v("url", url + "response" + resp.getStatusLine().getStatusCode());
			if (resp != null && resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK && !stop) {
				jsonData = EntityUtils.toString(resp.getEntity());
				HBLog.v("jsonData[" + jsonData + "]");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			onDestory();
		}
		return jsonData;
	}

	private String getFileData(String url, String filePath) {
		if (networkType == -1) {
			return null;
		}
		InputStream inputStream = null;
		OutputStream fos = null;
		HBLog.v("download url[" + url + "]");
		try {
			String pro_url = URLEncoder.encode(url, "utf-8");
			final String encodedUrl = pro_url.replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
			URL file = new URL(encodedUrl);
			HttpURLConnection conn = (HttpURLConnection) file.openConnection();
			conn.setConnectTimeout(6 * 1000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.connect();
			inputStream = conn.getInputStream();
			fos = new FileOutputStream(filePath);
			byte buf[] = new byte[1024];
			while (true) {
				int len = inputStream.read(buf);
				if (len > 0) {
					fos.write(buf, 0, len);
				} else {
					break;
				}
			}
			return filePath;
		} catch (Exception e) {
			e.printStackTrace();
			onDestory();
			return null;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ioe) {
				ioe.printStackTrace();
			}
		}
	}

	private HttpResponse getResponse(String url) {
		HttpResponse resp = null;
		try {
			client = new DefaultHttpClient();
			URI uri = URI.create(url);
			HttpGet httpGet = new HttpGet(uri);
			if (networkType == ConnectivityManager.TYPE_MOBILE && extraInfo != null && extraInfo.contains("wap")) {
				final String proxy_name = Proxy.getDefaultHost();
				final int proxy_port = Proxy.getDefaultPort();
				if (proxy_name != null && proxy_port != -1) {
					HttpHost proxy = new HttpHost(proxy_name, proxy_port, "http");
					HttpHost target = new HttpHost(uri.getHost(), uri.getPort(), "http");
					client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
					resp = client.execute(target, httpGet);
				}
			} else {
				resp = client.execute(httpGet);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onDestory();
		}
		return resp;
	}

	private HttpResponse postResponse(String url) {
		HttpResponse resp = null;
		try {
			client = new DefaultHttpClient();
			String host = url.substring(0, url.indexOf("?"));
			String parms = url.substring(url.indexOf("?") + 1);
			String[] pps = parms.split("&");
			List<NameValuePair> props = new ArrayList<NameValuePair>();
			for (int i = 0; i < pps.length; i++) {
				props.add(new BasicNameValuePair(pps[i].substring(0, pps[i].indexOf("=")), pps[i].substring(pps[i].indexOf("=") + 1)));
			}
			URI uri = URI.create(host);
			HttpPost httpPost = new HttpPost(uri);
			UrlEncodedFormEntity uef = new UrlEncodedFormEntity(props, "utf-8");
			httpPost.setEntity(uef);
			if (networkType == ConnectivityManager.TYPE_MOBILE && extraInfo != null && extraInfo.contains("wap")) {
				final String proxy_name = Proxy.getDefaultHost();
				final int proxy_port = Proxy.getDefaultPort();
				if (proxy_name != null && proxy_port != -1) {
					HttpHost proxy = new HttpHost(proxy_name, proxy_port, "http");
					HttpHost target = new HttpHost(uri.getHost(), uri.getPort(), "http");
					client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
					resp = client.execute(target, httpPost);
				}
			} else {
				resp = client.execute(httpPost);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onDestory();
		}
		return resp;
	}

	private void onDestory() {
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}
}
