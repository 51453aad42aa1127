package com.brinevo.sns.bakapp.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.sns.PersonalInfoDetailActivity;
import com.brinevo.sns.bakapp.sns.ReviewFriendsPhoto;

import portal.PortalServer;

/**
 * A friend's photo: a tap on an upload in the profile's trends shows that photo, "查看相册" opens the photo
 * list, a tap there shows that photo, "保存图片" saves it to the storage card.
 */
public class PhotoListJobTest extends PortalTest
{
	@Test
	public void albumListOpensAndPicksAPhoto() throws Exception
	{
		loggedIn("zhao", "pw");
		PortalServer.Account li = portal.register("lisi", "pw");
		for (int i = 1; i <= 3; i++)
		{
			li.photos.add("http://127.0.0.1:" + portal.port() + "/photo/" + li.userId + "_" + i + ".jpg");
			portal.files.put("/photo/" + li.userId + "_" + i + ".jpg", ("JPEG" + i).getBytes());
		}
		PersonalInfoDetailActivity profile = Robolectric.buildActivity(PersonalInfoDetailActivity.class,
				new Intent().putExtra("accountid", li.userId)).setup().get();
		settle(5000, () -> profile.findViewById(R.id.friends_trends_gift) != null);
		profile.findViewById(R.id.friends_trends_gift).performClick();
		ReviewFriendsPhoto review = Robolectric.buildActivity(ReviewFriendsPhoto.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		final TextView index = (TextView) review.findViewById(R.id.friends_photos_title_text);
		settle(5000, () -> index.getText().length() > 0);
		assertEquals("3/3", index.getText().toString());

		review.findViewById(R.id.review_photo).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(review).getNextStartedActivityForResult();
		assertEquals(PersonalPhotoList.class.getName(), opened.intent.getComponent().getClassName());
		for (String photo : li.photos)
			VolleyTool.getInstance(review).getmImageLoader().remove(photo);
		PersonalPhotoList list = Robolectric.buildActivity(PersonalPhotoList.class, opened.intent).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		// with the photos no longer cached, each cell shows its own photo once the image loader hands on its replies
		settle(5000, () -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return grid.getChildCount() == 3 && grid.getChildAt(0).findViewById(R.id.image_item).getVisibility() == View.VISIBLE;
		});
		assertEquals(3, grid.getChildCount());
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.image_item).getVisibility());

		grid.performItemClick(null, 1, 1);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		shadowOf(review).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertEquals("2/3", index.getText().toString());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		review.findViewById(R.id.sava_photo).performClick();
		settle(5000, () -> "图片已保存到存储卡".equals(ShadowToast.getTextOfLatestToast()));
		File saved = new File(Environment.getExternalStorageDirectory(), "brinevo/image");
		assertArrayEquals("JPEG2".getBytes(), Files.readAllBytes(saved.listFiles()[0].toPath()));
	}
}
