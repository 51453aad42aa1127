/*
 * Builds a paged banner from a list of AppBanner entries. The constructor inflates one page per
 * entry, in the layout chosen by the shared banner's style, and puts them in a ViewPager whose
 * adapter reports an endless count. With more than one page it starts a scheduled task that posts
 * page numbers to the handler to auto-advance. Tapping a page launches or fetches details for an
 * app, offers an SMS/dial dialog, or opens a web dialog, depending on btype. Scrolling stops when
 * the view is detached and resumes when it is reattached, and the close controls hide the whole
 * banner.
 */
package com.lordafen.complete;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordafen.complete.bean.AppBanner;
import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.download.DownloadManager;
import com.lordafen.complete.utils.DetailDilogNewStytle;
import com.lordafen.complete.utils.HBLog;
import com.lordafen.complete.utils.ImageMemoryCache;
import com.lordafen.complete.utils.Tools;
import com.lordafen.complete.view.PagerAdapter;
import com.lordafen.complete.view.ViewPager;
import com.lordafen.complete.webInterface.GetBannerDetail;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RaLaBanner extends RelativeLayout {

	private final int CURRENTITEM_TIME = 1;
	/**
	 * Values of appBanner.style: 21 selects the text-and-icon page with a 70 dp pager, 22 the
	 * photo card with a 50 dp pager; any other style adds no pages.
	 */
	private final int APPBANNER_STYLE_2 = 22;
	private final int APPBANNER_STYLE_1 = 21;
	private final String SPF_NAME = "mBanner";
	/**
	 * Preference keys under which a tapped banner's currId and bid wait until the detail reply
	 * (message 267) arrives.
	 */
	public final static String BANNER_CURRID = "currId";
	public final static String BANNER_BID = "bid";
	private Context context;
	private Message ms;
	private DisplayMetrics dms;
	
	/**
	 * 辅助变量
	 */
	private Boolean isDialog =true;
	private Dialog progressDialog;
	private  WebView webview;
	private SharedPreferences spf;
	private ViewPager viewPager;
	private LinearLayout ll_Mss, ll_Phone;
	private ScheduledExecutorService sechExecutorService; // 线程池
	private ArrayList<View> pageViews; // 用于ViewPage的view
	private List<AppBanner> lists;
	private Dialog dialog;
	private BannerPageAdapter adapter; // viewpage的适配器
	private AppBanner appBanner;
	/**
	 * imageview 文字组
	 */
	private TextView tvName,tvContent,tvPreferential;
	private ImageView imvIcon;
	private Button buttonClose;

	public RaLaBanner(Context context) {
		super(context);
	}
	
	/**
	 * appBanner and lists must be non-null: getRLView reads both, so the whole pager is built
	 * inside the constructor.
	 */
	public RaLaBanner(Context context, AppBanner appBanner, List<AppBanner> lists) {
		super(context);
		this.context = context;
		this.appBanner  = appBanner;
		this.lists = lists;
		getRLView();
	}
	
	public void intialView(Context context){
		dms = new DisplayMetrics();
		dms = context.getResources().getDisplayMetrics();
		pageViews = new ArrayList<View>();
		viewPager = new ViewPager(context);
		adapter = new BannerPageAdapter();
		spf = context.getSharedPreferences(SPF_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Each call makes a new executor that fires ScrollTask every time seconds after a 1 s delay,
	 * plus one immediate run on a separate thread.
	 */
	public void startTime(final int time){
		sechExecutorService = Executors.newSingleThreadScheduledExecutor();
		sechExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, time, TimeUnit.SECONDS);
		new Thread(new ScrollTask()).start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes only an executor that onDetachedFromWindow shut down; a single-page banner never
		// had one and stays still.
		if (sechExecutorService != null && sechExecutorService.isShutdown()) {
			startTime(intval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (sechExecutorService != null) {
			sechExecutorService.shutdownNow();
		}
	}

	/**
	 * 加载新的viewPage
	 */
	public void getRLView(){
		intialView(context);
		forViewAdd();
		// Pager height in dp: 50 by default, 70 for style 21.
		int px = 50;
		if(appBanner.style == APPBANNER_STYLE_1){
			px = 70;
		}
		newViewPage(px);
		// The loop leaves intval as the last entry's interval; a 0 there falls back to 3 seconds
		// below.
		for (int i = 0; i < lists.size(); i++) {
			intval =   lists.get(i).intval;
		}
		// A single page gets no timer.
		if(lists.size()>1){
			if(intval == 0){
				intval = 3;
			}
			startTime(intval);
		}
	}

	
	
	/**
	 * 加载ViewPage
	 */
	@SuppressWarnings("deprecation")
	public void newViewPage(int px) {
		viewPager.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,
						dip2px(context, px)));// 计算其加载高度
		viewPager.setAdapter(adapter);// 绑定适配器
		viewPager.setOnPageChangeListener(new pageChangeListener());// 加载监听器
		addView(viewPager);// 加载到视图
		// Starting at pageViews.size() * 100 lands on a multiple of the page count, e.g. 3 pages
		// gives item 300, and 300 % 3 = 0 shows the first page with room to swipe backwards.
		if(lists.size()>1)
		viewPager.setCurrentItem(pageViews.size() * 100);
	}
	
	/**
	 * 给viewPage添加view
	 */
	public void forViewAdd() {
		for (int i = 0; i < lists.size(); i++) {
			AppBanner banner = lists.get(i);
			if(appBanner.style == APPBANNER_STYLE_1){
				photoAndWriterAdd(banner);
			}else if(appBanner.style == APPBANNER_STYLE_2){
				preferentialCardAdd(banner);
			}
		}
	}
	
	/**
	 * 计算ViewPage的高度算法
	 */
	public static int dip2px(Context context, float dipValue) {
		// Rounds to the nearest pixel: 50 dp at density 2.0 gives 100.5, cast to 100; 70 dp at
		// density 1.5 gives 105.5, cast to 105.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * 优惠卡
	 */
	private void preferentialCardAdd(AppBanner banner) {
		// Layout and view ids are looked up by name at run time through Tools.getId.
		View view = View.inflate(context, Tools.getId(context, "banner_photo", "layout"), null);
		ImageView image = (ImageView) view.findViewById(Tools.getId(context, "iv_banner_photo_deffirent", "id"));
		image.setTag(banner.image);
		ImageMemoryCache.loadImage(context, banner.image, image);
		RelativeLayout layout = (RelativeLayout) view.findViewById(Tools.getId(context, "rl_banner_photo", "id"));
		boolean isInstall = Tools.isPkgInstallded(banner.pkg);
		// The rebate badge shows only when a rebate exists and the package is not installed;
		// rebate "5" shows "+5".
		if (banner.rebate != null && !isInstall) {
			layout.setVisibility(View.VISIBLE);
			TextView textView = (TextView) view.findViewById(Tools.getId(context, "tv_banner_photo", "id"));
			textView.setText("+" + banner.rebate);
		} else {
			layout.setVisibility(View.GONE);
		}
		ImageView image2 = (ImageView) view.findViewById(Tools.getId(context, "img_banner_photo_bx", "id"));
		// cls == 1 shows the close icon, and clicking it hides this whole banner through
		// ClickListener.
		if(appBanner.cls == 1){
			image2.setVisibility(View.VISIBLE);
			image2.setOnClickListener(new ClickListener());
		}else{
			image2.setVisibility(View.GONE);
		}
		pageViews.add(view);
	}
	
	private void photoAndWriterAdd(AppBanner banner) {
		View view = View.inflate(context, Tools.getId(context, "banner_logo", "layout"), null);
		tvName = (TextView) view.findViewById(Tools.getId(context, "tv_name", "id"));
		tvName.setText(banner.name);
		tvContent = (TextView) view.findViewById(Tools.getId(context, "tv_content", "id"));
		tvContent.setText(banner.text);
		tvPreferential =  (TextView) view.findViewById(Tools.getId(context, "tv_Banner_logo", "id"));
		boolean isInstall = Tools.isPkgInstallded(banner.pkg);
		// Same rule as the photo card: "赚取" plus the rebate for an uninstalled app with a rebate,
		// otherwise "免费下载".
		if (banner.rebate != null && !isInstall) {
			rebate = "赚取"+banner.rebate;
		}else{
			rebate = "免费下载";
		}
		tvPreferential.setText(rebate);
		imvIcon = (ImageView) view.findViewById(Tools.getId(context, "imvIcon", "id"));
		imvIcon.setTag(banner.image);
		ImageMemoryCache.loadImage(context, banner.image, imvIcon);
		buttonClose = (Button) view.findViewById(Tools.getId(context, "bt_Banner_logo_bx", "id"));
		if(appBanner.cls ==1){
			buttonClose.setVisibility(View.VISIBLE);
			// Id 2 routes the click to listener's case 2, which hides the banner.
			buttonClose.setId(2);
			buttonClose.setOnClickListener(listener);
		}else{
			buttonClose.setVisibility(View.GONE);
		}
		pageViews.add(view);
	}
	
	/**
	 * 自定义dialog
	 */
	public  void  bannerDialog(String phone){
		dialog = new Dialog(context, Tools.getId(context, "dialog", "style"));
		View dialogView = LayoutInflater.from(context).inflate(Tools.getId(context, "banner_dialog", "layout"), null);
		// requestFeature has to come before setContentView.
		dialog.getWindow().requestFeature(1);
		dialog.setContentView(dialogView);
		ll_Mss = (LinearLayout)dialogView.findViewById(Tools.getId(context, "ll_banner_ms", "id"));
		ll_Mss.setOnClickListener(listener);
		// Ids 0 and 1 select SMS and dial in listener; setting them after attaching the listener
		// works because the id is read at click time.
		ll_Mss.setId(0);
		ll_Phone = (LinearLayout)dialogView.findViewById(Tools.getId(context, "ll_banner_phone", "id"));
		ll_Phone.setOnClickListener(listener);
		ll_Phone.setId(1);
		dialog.show();
		// Stored after show(); listener reads phone only on a later click.
		this.phone = phone;
	}
	
	public void  bannerVbviewDialog(String url){
		webview = new WebView(context);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.loadUrl(url);
		dialog = new Dialog(context, Tools.getId(context, "dialog", "style"));
		dialog.getWindow().requestFeature(1);
		dialog.setContentView(webview);
		dialog.show();
	}
	
	private String phone = null,rebate = null;
	/**
	 * select is the next pager item ScrollTask will request, starting at 800; intval is the scroll
	 * period in seconds.
	 */
	private int select = 800,intval=0;
	
	/**
	 * dialog监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on the ids assigned in bannerDialog (0, 1) and photoAndWriterAdd (2).
			switch (v.getId()) {
			case 0:
				if(phone!=null)
				setSMs(phone);
				break;
			case 1:
				if(phone!=null)
				setPhone(phone);
				break;
			case 2:
				setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	};
	
	/*
	 * 设置短信
	 */
	public void setSMs(String phone) {
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phone));
		sendIntent.putExtra("sms_body", "短信");
		context.startActivity(sendIntent);
		// Dismisses the dialog created by the latest bannerDialog call.
		dialog.dismiss();
	}

	/**
	 * 拨打电话
	 */
	public void setPhone(String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// FLAG_ACTIVITY_NEW_TASK lets the dial screen start even when context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		dialog.dismiss();
	}
	
	
	/**
	 * @category 设置viewPage的适配器
	 */
	private class BannerPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Endless while there are pages (positions map back by position % pageViews.size());
			// none when the style added no pages.
			return pageViews.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		@Override
		public void startUpdate(View paramView) {

		}

		String smsAphone = null;
		@Override
		public Object instantiateItem(View container, final int position) {

			try {
				// position % size maps the endless position to a real page; the same View objects
				// are reused on every lap.
				View view = pageViews.get(position % pageViews.size());
				final int  points = position;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View clickedView) {
						// Indexing lists by pageViews.size() relies on one page per list entry, as
						// forViewAdd adds for styles 21 and 22; position 301 with 3 pages picks
						// entry 1.
						AppBanner banner = lists.get(points%pageViews.size());
						// btype 1 launches an installed app or fetches its details, 3 offers
						// SMS/dial, 2 opens adurl in a web dialog; other values do nothing.
						if (banner.btype == 1) {
							boolean isInstall = Tools.isPkgInstallded(banner.pkg);
							if (isInstall) {
								try {
									Tools.launchApp(banner.pkg, banner.adurl, context);
								} catch (Exception e) {
									HBLog.d(e.toString());
								}
							} else {
								
								DownloadManager.getInstance().initDownloadTasks(context);
								banner.currId = appBanner.currId;
								// Saved so the 267 handler can stamp currId and bid onto the
								// AppBean detail it receives.
								spf.edit().putInt(BANNER_CURRID, banner.currId).commit();
								spf.edit().putInt(BANNER_BID, banner.bid).commit();
								// isDialog blocks a second detail request while one is pending. It
								// is reset when the 267 reply arrives.
								if(isDialog){
									isDialog = false;
									progressDialog = DetailDilogNewStytle.showProgressDialog(context);
									progressDialog.show();
									new Thread(new GetBannerDetail(context, handler,banner)).start();
								}
							}
						} else if (banner.btype == 3) {
							smsAphone = null;
							// An 11-character phone number wins, otherwise sms is used; with
							// neither, no dialog opens.
							if(banner.phone!=null&&banner.phone.length() ==11){
								smsAphone = banner.phone;
							}else if(banner.sms!=null){
								smsAphone  = banner.sms;
							}
							if(smsAphone!=null)
							bannerDialog(smsAphone);
						} else if(banner.btype ==2){
							if(banner.adurl!=null)
							bannerVbviewDialog(banner.adurl);
						}
					}
				});
				((ViewPager) container).addView(view, 0);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns the page even if adding it threw, so isViewFromObject still matches it.
			return pageViews.get(position % pageViews.size());

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public void finishUpdate(View paramView) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader) {
		}
	}

	
	/**
	 * @category viewPage页面滑动监听
	 */
	private class pageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// Refreshes the adapter on every scroll state change.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Resyncing after a manual swipe makes auto-scroll continue with the page after the one now shown.
			synchronized (viewPager) {
				select = viewPager.getCurrentItem() + 1; // 选中当前页面时，记录下来（方面后面使用
			}
		}
	}

	
	
	
	/**
	 * Runs on the executor or the one-shot thread and only posts select to handler, which moves
	 * the pager on the main thread, then bumps select for the next tick. Locking on viewPager
	 * keeps this read-and-increment from interleaving with onPageSelected's reset.
	 */
	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				ms = handler.obtainMessage();
				ms.arg1 = select;
				ms.what = CURRENTITEM_TIME;
				handler.sendMessage(ms);
				select++;
			}
		}
	}

	/**
	 * skip keeps asking the wrapped stream until n bytes are gone; when it returns 0, one read()
	 * tells a stalled stream (count one byte, continue) from end of stream (stop, return the
	 * shorter total). E.g. n = 10, skips of 4 then 0 then a byte read gives 5 so far.
	 */
	static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int aByte = read();
					if (aByte < 0) {
						break; // we reached EOF
					} else {
						bytesSkipped = 1; // we read one byte
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}
	
	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// arg1 is the select value posted by ScrollTask.
				viewPager.setCurrentItem(msg.arg1);
				break;
			case 267:
				GetBannerDetail bannerDetail = (GetBannerDetail) msg.obj;
				if (bannerDetail.isHttpSuccess()) {
					AppBean banner = bannerDetail.getBannerDetail();
					if (bannerDetail.isOperationSuccess()) {
						// The ids saved at click time are attached to the detail bean before its
						// dialog opens; 0 if none was saved.
						banner.currId = spf.getInt(BANNER_CURRID, 0);
						banner.bid = spf.getInt(BANNER_BID, 0);
						DetailDilogNewStytle.getDetailDilog(context, banner);
					}
				}
				// getDetailDilog closes it when the detail shows; any other reply closes it here.
				progressDialog.dismiss();
				// Re-enables detail requests for the next tap whether or not this one succeeded.
				isDialog = true;
				break;
				default:
					break;
			}
		};
	};
	
	/**
	 * Hides the banner only; it stays in its parent and the timer keeps running until detach.
	 */
	private class ClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
				setVisibility(View.GONE);
		}
	}	
	
	
}
