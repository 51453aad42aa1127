/*
 * Shows the image message passed in the "img_message" extra. onCreate picks a mode from the
 * message type: 1016 and 1017 load the thumbnail through ImageLoadListener for burn-after-reading,
 * 1013 and 1015 load it through ImageTextLoadListener for a direct preview, and any other type
 * goes straight to the burnt layout. The package-private fields are the state that the listener
 * classes and BurnCountDownTimer read and change. On close, setResultCode reports 16 if the image
 * was not viewed, or 17 with the message id once BurnTouchListener has revealed it.
 */
package com.brinevo.sns.bakapp.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.im.message.MessageStore;

import alvoVan.max.project.im.MaxApplication;

public class ChatImgViewActivity  extends Activity {

    private LinearLayout backLayout;
    private TextView titleText;

	// 图片内容布局
	RelativeLayout imgContentLayout;
	// 下载图片布局
	RelativeLayout textContentLayout;
	// 最终布局
	RelativeLayout burnLayout;
	/**
	 * In burn mode this stays hidden behind blurImage until the reveal button is pressed; in
	 * preview mode the loaded thumbnail is set on it directly.
	 */
	ImageView contentImage;
	/**
	 * 模糊背景图
	 */
	ImageView blurImage;
	TextView countdownText;
	TextView hintText;
	Button showImgButton;
	
	/** 应用实例 */
	MaxApplication app;
	
	/** 图片信息 */
	BurnImageMessage imgMessage;
	/** 图片数据库操作对象实例 */
	MessageStore messageStore;
	/** 成功显示图片的标记 */
	int resultCode;
	/** 图片数据 */
	Bitmap image;
	
	/** 主显示图片监听事件 */
	private ImageListener mainImageListener = new ImageLoadListener(this);
	/** 显示字符图片监听事件 */
	private ImageListener textImageListener = new ImageTextLoadListener(this);
	/** 点击阅读显示图片事件 */
	private OnTouchListener burnTouchListener = new BurnTouchListener(
			this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because requesting a feature
        // after the content has been added throws.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // 去除Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.max_im_chat_imgview_layout);

        app = MaxApplication.getInstance();
        messageStore = new MessageStore(this);

    	backLayout = (LinearLayout)this.findViewById(R.id.im_chat_title_gobackview);
    	backLayout.setOnClickListener(new ImgViewCloseListener(this));
        
        titleText = (TextView)this.findViewById(R.id.max_im_title_name);
    	
        imgContentLayout = (RelativeLayout)this.findViewById(R.id.max_im_chat_imglayout_imgcontent);
        textContentLayout = (RelativeLayout)this.findViewById(R.id.max_im_chat_imglayout_textcontent);
        
        contentImage = (ImageView)this.findViewById(R.id.max_im_chat_imglayout_imgview);
        hintText = (TextView)this.findViewById(R.id.max_im_chat_imglayout_textview);
        blurImage = (ImageView)this.findViewById(R.id.max_im_chat_imglayout_imgviewbg);
        countdownText = (TextView)this.findViewById(R.id.max_im_chat_imglayout_countdown);

        showImgButton = (Button)this.findViewById(R.id.max_im_chat_imglayout_showimg);
        // A touch listener rather than a click listener is used so that press and release can be
        // handled separately by BurnTouchListener.
        showImgButton.setOnTouchListener(burnTouchListener);
        
        burnLayout = (RelativeLayout)this.findViewById(R.id.max_im_chat_imglayout_burncontent);
        
        Intent i = getIntent();
        String titleStr = i.getStringExtra("title_text");
        titleText.setText(titleStr);

        // The caller must pass a BurnImageMessage under this key, and both loading paths fetch its
        // thumbnail URL.
        imgMessage = (BurnImageMessage)i.getSerializableExtra("img_message");
        String imgUrl = imgMessage.getThumbnailUrl();

        // Both loading branches show the text layout with a loading hint until a listener callback
        // swaps the layouts.
        if(imgMessage.type == 1017 || imgMessage.type == 1016) {
        	// 下载主图片
        	imgContentLayout.setVisibility(View.GONE);
        	textContentLayout.setVisibility(View.VISIBLE);
        	burnLayout.setVisibility(View.GONE);
        	hintText.setText("图片加载中");
        	VolleyTool
    		.getInstance(this)
    		.getmImageLoader()
			.get(imgUrl, mainImageListener);	
        }
        else if(imgMessage.type == 1015 || imgMessage.type == 1013) {
        	imgContentLayout.setVisibility(View.GONE);
        	textContentLayout.setVisibility(View.VISIBLE);
        	burnLayout.setVisibility(View.GONE);
        	hintText.setText("图片加载中");
        	VolleyTool
    		.getInstance(this)
    		.getmImageLoader()
				.get(imgUrl, textImageListener);	
        }
        else {
            imgContentLayout.setVisibility(View.GONE);
            textContentLayout.setVisibility(View.GONE);
            burnLayout.setVisibility(View.VISIBLE);
        }
        
        // Starts as 16 (not viewed), and only BurnTouchListener raises it to 17.
        resultCode = 16;
    }
	
	// 根据是否已查看图片设置返回结果
	final void setResultCode() {
		// 16 returns no data, while 17 attaches the message id under "img_msg_id" for the caller
		// to read. Any other value leaves the result unset.
		if(resultCode == 16) {
			setResult(resultCode);
		}
		else if(resultCode == 17) {
			Intent i = new Intent();
			i.putExtra("img_msg_id", imgMessage.messageId);
			setResult(resultCode, i);
		}
	}
	

	@Override
	public void onBackPressed() {
		// The result has to be set before super.onBackPressed finishes the activity, and
		// ImgViewCloseListener follows the same order.
		setResultCode();
		super.onBackPressed();
	}

}
