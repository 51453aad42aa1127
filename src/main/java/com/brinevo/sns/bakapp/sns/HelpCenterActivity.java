/*
 * Shows a help screen with a back button and a list of questions and answers. questions and
 * answers are parallel arrays of six entries each, so questions[i] pairs with answers[i]. The
 * second answer is built from three concatenated strings separated by newlines. The arrays are
 * package-visible, so same-package code such as the adapter, which is given this activity, can
 * read them.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

public class HelpCenterActivity extends Activity {
	
	
	
	private TextView titleText;
	ImageView leftIcon;
	private HelpItemAdapter helpAdapter;
	
	String[] questions = new String[]{"巧遇是神马应用？","现金？金币？银豆？","如何“巧遇秀”上榜？",
			"如何现金提款？","如何上传图片？","如何电话热聊？"};
	String answers[] = new String[]{"这是一款提供给新新人类使用的基于位置的社交应用，使用它可以帮助您结识心仪的异性和共同兴趣爱好的朋友，还能共享每时每刻发现的事件和动态。","现金是巧遇交友软件推出的一种高等虚拟货币，可以用来兑换金币，兑换银豆，现金提款等。用户可由高等礼物兑换获得。\n" +
			"金币是巧遇交友软件推出的一种高等虚拟货币，可以用来语聊通话、赠送尊贵礼物、兑换银豆等。\n"+
			"银豆是巧遇交友软件推出的一种普通虚拟货币，可以用来支付软件里面的多种付费服务。",
			"巧遇秀”功能可以增加您的人气，使您得到更多的曝光率，得到更多异性的青睐，在“巧遇秀”里面选择想要竞拍的位置，然后竞拍价格就ok了。",
			"在巧遇交友软件中，您的现金是可以提款到您的银行卡中的。在“财富中心”中，点击“账户提款”进入提款页面，输入您的银行卡号、姓名、支行信息以及提款金额，即可把您的现金提款到您的银行卡上。现金是可以通过金币礼物的兑换获取到的哦!!"," 在“我”里面选择“添加图片”提供“拍照”“相册”两种上传模式。让你随心选择。",
			" 查看他人详情，点击“电话热聊”按钮，即可拨通对方电话。"};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// The title bar must be removed before setContentView; Android refuses window features
		// requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		setContentView(R.layout.help_center);
		
		titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("帮助中心");
		leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		View backBt = findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		// Closing is handled by a separate listener object that holds this activity.
		backBt.setOnClickListener(new HelpCenterCloseListener(this));
		
		helpAdapter = new HelpItemAdapter(this);
		ListView listView = (ListView) findViewById(R.id.help_listview);
		listView.setAdapter(helpAdapter);
	}
}
