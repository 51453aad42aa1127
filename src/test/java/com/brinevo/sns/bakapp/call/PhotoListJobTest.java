package com.brinevo.sns.bakapp.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.sns.ReviewFriendsPhoto;

import portal.PortalServer;

/** A friend's album: "查看相册" opens the photo list, a tap there shows that photo. */
public class PhotoListJobTest extends PortalTest
{
	@Test
	public void albumListOpensAndPicksAPhoto() throws Exception
	{
		loggedIn("zhao", "pw");
		PortalServer.Account li = portal.register("lisi", "pw");
		for (int i = 1; i <= 3; i++)
			li.photos.add("http://127.0.0.1/photo/" + li.userId + "_" + i + ".jpg");
		Intent start = new Intent().putExtra("accoutid", li.userId).putExtra("imageUrl", li.photos.get(0));
		ReviewFriendsPhoto review = Robolectric.buildActivity(ReviewFriendsPhoto.class, start).setup().get();
		final TextView index = (TextView) review.findViewById(R.id.friends_photos_title_text);
		settle(5000, () -> "1/3".equals(index.getText().toString()));

		review.findViewById(R.id.review_photo).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(review).getNextStartedActivityForResult();
		assertEquals(PersonalPhotoList.class.getName(), opened.intent.getComponent().getClassName());
		PersonalPhotoList list = Robolectric.buildActivity(PersonalPhotoList.class, opened.intent).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());

		grid.performItemClick(null, 2, 2);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		shadowOf(review).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertEquals("3/3", index.getText().toString());
	}
}
