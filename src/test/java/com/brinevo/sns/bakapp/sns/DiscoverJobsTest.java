package com.brinevo.sns.bakapp.sns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.account.SnsUserLoginApp;

import alvoVan.max.project.im.MaxApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** The find tab, search, the nearby/fashion picker, the meteor preview and a user's profile. */
public class DiscoverJobsTest extends PortalTest
{
	private PortalServer.Account me;

	@Before
	public void logIn()
	{
		me = loggedIn("me", "pw");
		MaxApplication.getInstance().setLatitude(30.5);
		MaxApplication.getInstance().setLongitude(114.3);
	}

	/** Users north of the caller, the first one nearest. */
	private PortalServer.Account[] users(int n)
	{
		PortalServer.Account[] list = new PortalServer.Account[n];
		for (int i = 0; i < n; i++)
		{
			list[i] = portal.register("u" + i, "pw");
			list[i].nickname = "用户" + i;
			list[i].latitude = 30.5 + 0.001 * (i + 1);
			list[i].longitude = 114.3;
		}
		return list;
	}

	private CitySocialFriendActivity home() throws InterruptedException
	{
		final CitySocialFriendActivity home = Robolectric.buildActivity(CitySocialFriendActivity.class).setup().get();
		settle(10000, () -> home.listAdapter != null);
		return home;
	}

	/** Builds the screen that the last click started. */
	private static <T extends Activity> T opened(Activity from, Class<T> screen)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void scrollToEnd(AbsListView list)
	{
		AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
		listener.onScroll(list, list.getCount() - 3, 3, list.getCount());
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void nearbyListLoadsAndPages() throws Exception
	{
		users(30);
		final CitySocialFriendActivity home = home();
		assertEquals(28, home.listAdapter.getCount());
		assertEquals("用户0", ((PreviewItem) home.listAdapter.getItem(0)).nickName);
		assertEquals("111m", ((PreviewItem) home.listAdapter.getItem(0)).distance);
		assertEquals(7, home.gridAdapter.getCount());

		scrollToEnd(home.gridListView);
		settle(10000, () -> home.listAdapter.getCount() == 30);
		assertEquals(30, home.listAdapter.getCount());
		assertEquals(8, home.gridAdapter.getCount());
	}

	@Test
	public void pullToRefreshReloads() throws Exception
	{
		users(2);
		final CitySocialFriendActivity home = home();
		assertEquals(2, home.listAdapter.getCount());
		PortalServer.Account late = portal.register("late", "pw");
		late.latitude = 30.5;
		late.longitude = 114.3;

		long t = SystemClock.uptimeMillis();
		home.gridListView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		home.gridListView.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 50, 0));
		home.gridListView.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 800, 0));
		home.gridListView.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 800, 0));
		settle(10000, () -> home.listAdapter.getCount() == 3);
		assertEquals("late", ((PreviewItem) home.listAdapter.getItem(0)).nickName);
	}

	@Test
	public void switchShowsTheListAndBackTwiceExits() throws Exception
	{
		users(1);
		CitySocialFriendActivity home = home();
		home.findViewById(R.id.city_social_main_switchOrder).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.listViewLayout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.gridLayout).getVisibility());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出巧遇", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}

	/** Opens the search screen from the home screen and picks a gender. */
	private SearchFriendsApp search(CitySocialFriendActivity home, int genderButton)
	{
		home.findViewById(R.id.city_social_main_search).performClick();
		SearchFriendsApp app = opened(home, SearchFriendsApp.class);
		app.findViewById(genderButton).performClick();
		return app;
	}

	@Test
	public void searchByFiltersReturnsMatchingUsers() throws Exception
	{
		PortalServer.Account[] u = users(3);
		u[1].gender = "2";
		u[1].province = "湖北";
		u[1].city = "武汉";
		u[2].gender = "2";
		final CitySocialFriendActivity home = home();

		final SearchFriendsApp app = search(home, R.id.girlBtn);
		// region: 湖北, then its city 武汉
		app.findViewById(R.id.provinceBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(17);
		app.findViewById(R.id.cityBtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("武汉", ((TextView) app.findViewById(R.id.cityBtn)).getText().toString());
		app.findViewById(R.id.search_gotoSearch).performClick();
		settle(10000, app::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());

		shadowOf(home).receiveResult(new Intent(home, SearchFriendsApp.class), Activity.RESULT_OK, shadowOf(app).getResultIntent());
		assertEquals(1, home.listAdapter.getCount());
		assertEquals(u[1].userId, ((PreviewItem) home.listAdapter.getItem(0)).accountId);
	}

	@Test
	public void searchWithoutMatchIsRefused() throws Exception
	{
		users(2);
		CitySocialFriendActivity home = home();
		final SearchFriendsApp app = search(home, R.id.girlBtn);
		app.findViewById(R.id.search_gotoSearch).performClick();
		settle(10000, () -> "暂未搜索到符合该条件的好友!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("暂未搜索到符合该条件的好友!", ShadowToast.getTextOfLatestToast());
		assertFalse(app.isFinishing());
	}

	@Test
	public void fashionPickerReturnsItsListToTheHomeScreen() throws Exception
	{
		PortalServer.Account[] u = users(3);
		u[2].vip = true;
		CitySocialFriendActivity home = home();
		home.findViewById(R.id.city_social_title_nearby_fashion).performClick();
		final NearbyFashionApp picker = opened(home, NearbyFashionApp.class);
		picker.findViewById(R.id.find_popup_fashion).performClick();
		settle(10000, picker::isFinishing);

		shadowOf(home).receiveResult(new Intent(home, NearbyFashionApp.class), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("时尚达人", ((TextView) home.findViewById(R.id.city_social_nearby_fashion_text)).getText().toString());
		assertEquals(3, home.listAdapter.getCount());
		assertEquals(u[2].userId, ((PreviewItem) home.listAdapter.getItem(0)).accountId);
	}

	@Test
	public void meteorPreviewLoadsAndConfirms() throws Exception
	{
		PortalServer.Account[] u = users(4);
		u[1].gender = "2";
		u[3].gender = "2";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewDialog.class);
		intent.putExtra("num", "2");
		intent.putExtra("gender", "美女");
		final PreviewDialog preview = Robolectric.buildActivity(PreviewDialog.class, intent).setup().get();
		settle(10000, () -> preview.names.size() == 2);
		assertEquals(u[1].userId, preview.names.get(0));
		assertEquals(u[3].userId, preview.names.get(1));

		// unpaid: the meteors cost gold
		preview.findViewById(R.id.dialog_sure).performClick();
		settle(10000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("操作失败，金币不足", ShadowToast.getTextOfLatestToast());
		assertFalse(preview.isFinishing());

		portal.credit(me.userId, "gold", 2);
		preview.findViewById(R.id.dialog_sure).performClick();
		settle(10000, preview::isFinishing);
		assertEquals("您洒落了2个流星，获取超多关注。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, me.balance("gold"));
	}

	private PersonalInfoDetailActivity profileOf(CitySocialFriendActivity home) throws InterruptedException
	{
		View row = home.gridAdapter.getView(0, null, home.gridListView);
		((android.view.ViewGroup) row.findViewById(R.id.layout)).getChildAt(0).performClick();
		final PersonalInfoDetailActivity profile = opened(home, PersonalInfoDetailActivity.class);
		settle(10000, () -> !profile.loadingFlag);
		return profile;
	}

	@Test
	public void tapOnAUserOpensTheProfile() throws Exception
	{
		PortalServer.Account[] u = users(1);
		u[0].province = "湖北";
		u[0].city = "武汉";
		u[0].birthday = "1990-05-21";
		u[0].interBeginAge = "22";
		u[0].interEndAge = "28";
		u[0].interRole = "1";
		u[0].interEvent = "一起旅行";
		me.friends.add(u[0].userId);
		u[0].gifts.add("201");
		CitySocialFriendActivity home = home();
		PersonalInfoDetailActivity profile = profileOf(home);
		assertEquals("用户0", ((TextView) profile.findViewById(R.id.relation_title_tv_titleName)).getText().toString());
		assertEquals("湖北  武汉", profile.areaText.getText().toString());
		assertEquals("111m", profile.distanceText.getText().toString());
		assertEquals("想和一个22-28岁的帅哥一起旅行", profile.topFancyText.getText().toString());
		assertEquals("1", profile.funsNumText.getText().toString());
		assertEquals("1", profile.giftNumText.getText().toString());

		// past the free winks a non-VIP's wink is answered with the VIP offer, whose 立即开通 opens the VIP screen
		me.winks.set(3);
		profile.findViewById(R.id.me_main_btn_bottomblink).performClick();
		settle(5000, () -> !profile.loadingDialog.isShowing());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("VIP专享-无限发送眨眼传情", String.valueOf(shadowOf(offer).getTitle()));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(2000, () -> shadowOf(profile).peekNextStartedActivity() != null);
		assertEquals(GetVipActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		profile.findViewById(R.id.me_main_btn_bottomPhone).performClick();
		settle(5000, () -> !profile.loadingDialog.isShowing());
		assertEquals("通话请求已发出，请留意来电", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void photoUploadedOnAProfileReloadsThatProfile() throws Exception
	{
		users(1);
		PersonalInfoDetailActivity profile = profileOf(home());
		// what the upload thread posts on success
		profile.handler.obtainMessage(1, "上传成功").sendToTarget();
		settle(10000, () -> !profile.loadingDialog.isShowing());
		assertFalse(profile.loadingDialog.isShowing());
		assertEquals("用户0", ((TextView) profile.findViewById(R.id.relation_title_tv_titleName)).getText().toString());
	}

	@Test
	public void addThenDeleteFriendChangesTheRelation() throws Exception
	{
		final PortalServer.Account[] u = users(1);
		PersonalInfoDetailActivity profile = profileOf(home());
		assertEquals(1, profile.friendState);

		profile.findViewById(R.id.relation_title_llayout_right).performClick();
		settle(10000, () -> me.friends.contains(u[0].userId) && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已添加好友", ShadowToast.getTextOfLatestToast());
		assertEquals(2, profile.friendState);

		profile.findViewById(R.id.relation_title_llayout_right).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle(10000, () -> !me.friends.contains(u[0].userId) && "已删除好友".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(me.friends.contains(u[0].userId));
		assertEquals(1, profile.friendState);
	}

	@Test
	public void loginStartsTheLocationThatFeedsTheAppCoordinates() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Activity login = Robolectric.buildActivity(SnsUserLoginApp.class).setup().get();
		((TextView) login.findViewById(R.id.acc_et)).setText("me");
		((TextView) login.findViewById(R.id.pwd_et)).setText("pw");
		login.findViewById(R.id.user_login_btn_login).performClick();
		settle(10000, login::isFinishing);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		shadowOf(manager).simulateLocation(fix);
		settle(1000, () -> MaxApplication.getInstance().getLatitude() == 31.23);
		assertEquals(31.23, MaxApplication.getInstance().getLatitude(), 0);
		assertEquals(121.47, MaxApplication.getInstance().getLongitude(), 0);
	}
}
