/*
 * Screen that shows the photo list passed in the "List" extra as a grid. It hands the chosen
 * position back to its caller through ItemClickListener, or closes through the back button.
 * Without extras the grid gets no adapter, so nothing can be picked.
 */
package com.brinevo.sns.bakapp.call;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.brinevo.sns.bakapp.R;

import java.util.List;

public class PersonalPhotoList extends Activity {
	List photos;
	private GridView photoGrid;
	private PhotoGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		  // Window settings come before setContentView, because Android requires window features
		  // to be requested before any content is set.
		  getWindow().setFormat(PixelFormat.RGBA_8888);
	        // 设置窗体无标题栏
	        requestWindowFeature(Window.FEATURE_NO_TITLE);  
	        // 添加控制视图
		setContentView(R.layout.sns_personal_photos);
		
		findViewById(R.id.personal_photo_title_goback).setOnClickListener(new BackClickListener(this));
		
		photoGrid = (GridView) findViewById(R.id.gridview);
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {

			photos = (List) bundle.get("List");
			adapter = new PhotoGridAdapter(this, photos, photoGrid);
			photoGrid.setAdapter(adapter);
			Drawable d = getResources().getDrawable(R.drawable.bottom_fun_selector);

			photoGrid.setSelector(d);
			photoGrid.setOnItemClickListener(new ItemClickListener(this));
			
		}
	}
}
