package com.brinevo.sns.bakapp.sns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import alvoVan.max.services.album.model.PhotoItem;
import portal.PortalServer;

public class RelationJobsTest extends PortalTest
{
	@Test
	public void relationTabListsFriendsFansAndVisitorsOfVip() throws Exception
	{
		PortalServer.Account me = loggedIn("rel1", "p1");
		me.vip = true;
		PortalServer.Account friend = portal.register("friend1", "p");
		PortalServer.Account fan = portal.register("fan1", "p");
		PortalServer.Account visitor = portal.register("visitor1", "p");
		me.friends.add(friend.userId);
		fan.friends.add(me.userId);
		me.visitors.add(visitor.userId);
		RelationshipActivity a = Robolectric.buildActivity(RelationshipActivity.class).setup().get();
		settle(5000, () -> a.friends.size() > 0 && a.fans.size() > 0 && a.viewers.size() > 0);
		assertEquals("friend1", ((FriendInfo) a.friendsGridView.getAdapter().getItem(0)).nickname);
		assertEquals("fan1", ((FriendInfo) a.fansGridView.getAdapter().getItem(0)).nickname);
		assertEquals("visitor1", ((FriendInfo) a.friendListHolder.getAdapter().getItem(0)).nickname);
		assertTrue(alvoVan.max.project.im.MaxApplication.getInstance().isVip());
	}

	@Test
	public void friendFoundBySearchIsAddedAndListed() throws Exception
	{
		PortalServer.Account me = loggedIn("rel3", "p1");
		PortalServer.Account other = portal.register("other3", "p");
		other.nickname = "小红";
		AddFriendsActivity a = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		((EditText) a.findViewById(R.id.relations_addfriends_et_name)).setText("小红");
		a.findViewById(R.id.relations_addfriends_iv_search).performClick();
		settle(3000, () -> a.adapter != null);
		assertEquals(1, a.adapter.getCount());
		a.friendsListView.performItemClick(null, 0, 0);
		PersonalInfoDetailActivity profile = Robolectric.buildActivity(PersonalInfoDetailActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		settle(5000, () -> !profile.loadingFlag);
		profile.findViewById(R.id.relation_title_llayout_right).performClick();
		settle(5000, () -> me.friends.contains(other.userId));
		RelationshipActivity r = Robolectric.buildActivity(RelationshipActivity.class).setup().get();
		settle(5000, () -> r.friends.size() > 0);
		assertEquals("小红", ((FriendInfo) r.friends.get(0)).nickname);
	}

	@Test
	public void trendsOfUserLoadPageAndOpenTheCommentedPhoto() throws Exception
	{
		loggedIn("rel4", "p1");
		PortalServer.Account friend = portal.register("friend4", "p");
		PortalServer.Account owner = portal.register("owner4", "p");
		owner.photos.add("http://127.0.0.1/photo/o4.jpg");
		owner.comments.add(new String[] { "1", owner.photos.get(0), friend.userId, "好看", "1700000000000" });
		for (int i = 1; i <= 12; i++)
			friend.photos.add("http://127.0.0.1/photo/t" + i + ".jpg");
		PersonalInfoDetailActivity profile = Robolectric.buildActivity(PersonalInfoDetailActivity.class,
				new Intent().putExtra("accountid", friend.userId)).setup().get();
		settle(5000, () -> !profile.loadingFlag && profile.findViewById(R.id.friends_trends_picture) != null);
		// the friend's comment on owner4's photo, on the profile, opens that photo's comments
		profile.findViewById(R.id.friends_trends_picture).performClick();
		settle(5000, () -> shadowOf(profile).peekNextStartedActivity() != null);
		assertEquals(owner.userId + "01", shadowOf(profile).getNextStartedActivity().getStringExtra("albumid"));

		profile.findViewById(R.id.me_main_btn_moreTrends).performClick();
		FriendsNewTrendsActivity a = Robolectric.buildActivity(FriendsNewTrendsActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		settle(3000, () -> a.adapter != null);
		assertEquals(10, a.adapter.getCount());
		a.pageCount = a.adapter.getCount() + 2;
		new FriendsNewTrendsScrollListener(a).onScrollStateChanged(a.listView, 0);
		settle(3000, () -> a.adapter.getCount() == 13);
		assertEquals(13, a.adapter.getCount());
		// and in the trends list
		a.adapter.getView(0, null, a.listView).findViewById(R.id.friends_trends_picture).performClick();
		settle(5000, () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(owner.userId + "01", comments.getStringExtra("albumid"));
	}

	@Test
	public void commentsLoadPostAndDelete() throws Exception
	{
		PortalServer.Account me = loggedIn("rel5", "p1");
		PortalServer.Account owner = portal.register("owner5", "p");
		owner.photos.add("http://127.0.0.1/photo/o1.jpg");
		owner.comments.add(new String[] { "1", owner.photos.get(0), owner.userId, "好看", "1700000000000" });
		Intent intent = new Intent().putExtra("albumid", owner.userId + "01").putExtra("photoindex", "1/1");
		CommentActivity a = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		settle(3000, () -> a.commentListLayout.getChildCount() == 1);
		assertEquals(1, a.commentListLayout.getChildCount());

		a.findViewById(R.id.comment_button).performClick();
		assertEquals(1, owner.comments.size());

		a.commentInput.setText("真不错");
		a.findViewById(R.id.comment_button).performClick();
		settle(5000, () -> a.commentListLayout.getChildCount() == 2);
		assertEquals(2, owner.comments.size());
		assertEquals(me.userId, owner.comments.get(1)[2]);

		a.commentListLayout.getChildAt(1).performLongClick();
		ListView menu = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		menu.performItemClick(null, 2, 2);
		settle(5000, () -> owner.comments.size() == 1 && a.commentListLayout.getChildCount() == 1);
		assertEquals(1, owner.comments.size());
	}

	/** Robolectric's ViewAnimator shadow keeps a displayed child of its own; with these the framework's code runs. */
	@Implements(android.widget.ViewAnimator.class)
	public static class FrameworkViewAnimator extends ShadowViewGroup
	{
	}

	@Implements(android.widget.ViewFlipper.class)
	public static class FrameworkViewFlipper extends FrameworkViewAnimator
	{
	}

	@Test
	@Config(shadows = { FrameworkViewAnimator.class, FrameworkViewFlipper.class })
	public void ownPhotoDeletedThenTheNextSetAsAvatar() throws Exception
	{
		PortalServer.Account me = loggedIn("rel6", "p1");
		for (int i = 1; i <= 4; i++)
			me.photos.add("http://127.0.0.1/photo/m" + i + ".jpg");
		MeActivity meTab = Robolectric.buildActivity(MeActivity.class).setup().get();
		settle(5000, () -> meTab.albumGallery.getAdapter() != null && meTab.albumGallery.getAdapter().getCount() > 4);
		meTab.albumGallery.performItemClick(null, 0, 0);
		MyPhotosActivity a = Robolectric.buildActivity(MyPhotosActivity.class, shadowOf(meTab).getNextStartedActivity()).setup().get();
		MyPhotosActivity.showNextPhoto(a);
		a.findViewById(R.id.sava_photo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle(3000, () -> me.photos.size() == 3 && a.photos.size() == 3);
		assertFalse(me.photos.contains("http://127.0.0.1/photo/m2.jpg"));
		// deleting the last photo leaves the viewer on the new last one, photo 3
		MyPhotosActivity.showNextPhoto(a);
		a.findViewById(R.id.sava_photo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle(3000, () -> me.photos.size() == 2 && a.photos.size() == 2);
		assertEquals("2/2", a.titleText.getText().toString());
		// the photo shown is the one that the buttons act on
		assertEquals(a.position, a.flipper.getDisplayedChild());
		// the photo now shown is photo 3
		a.findViewById(R.id.review_photo).performClick();
		settle(3000, () -> me.avatar.length() > 0);
		assertEquals("http://127.0.0.1/photo/m3.jpg", me.avatar);
	}

	@Test
	@Config(shadows = { FrameworkViewAnimator.class, FrameworkViewFlipper.class })
	public void deletingTheOnlyPhotoReloadsTheMeTabAndClosesItsLoadingDialog() throws Exception
	{
		PortalServer.Account me = loggedIn("rel8", "p1");
		me.photos.add("http://127.0.0.1/photo/m1.jpg");
		MeActivity meTab = Robolectric.buildActivity(MeActivity.class).setup().get();
		settle(5000, () -> meTab.albumGallery.getAdapter() != null && meTab.albumGallery.getAdapter().getCount() > 1);
		meTab.albumGallery.performItemClick(null, 0, 0);
		Intent viewer = shadowOf(meTab).getNextStartedActivity();
		MyPhotosActivity a = Robolectric.buildActivity(MyPhotosActivity.class, viewer).setup().get();
		a.findViewById(R.id.sava_photo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle(3000, a::isFinishing);
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
		shadowOf(meTab).receiveResult(viewer, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		settle(5000, () -> !meTab.loadingDialog.isShowing());
		assertFalse(meTab.loadingDialog.isShowing());
	}

	@Test
	public void uploadedPhotoReachesThePortalAndShowsInTheAlbum() throws Exception
	{
		PortalServer.Account me = loggedIn("rel7", "p1");
		MeActivity a = Robolectric.buildActivity(MeActivity.class).setup().get();
		settle(5000, () -> a.albumGallery.getAdapter() != null);
		// the picked picture's bytes, as ActivityResultHelper hands them on
		a.handler.obtainMessage(65535, "JPEG".getBytes()).sendToTarget();
		settle(5000, () -> me.photos.size() == 1 && a.albumGallery.getAdapter().getCount() == 1
				&& me.photos.get(0).equals(((PhotoItem) a.albumGallery.getAdapter().getItem(0)).imageUrl));
		assertEquals(me.photos.get(0), ((PhotoItem) a.albumGallery.getAdapter().getItem(0)).imageUrl);
	}
}
