/*
 * Bid form for a headline auction. onCreate reads a serialized HeadlineBidding extra into the id
 * and price fields and shows the lowest allowed bid and the round length. It then starts a
 * CountdownThread from the gap between the bidding's show time and current time. submitBid checks
 * the typed amount against the same minimum, shows a loading dialog and runs BidRequest on its own
 * thread, with results going to the handler. formatTime turns milliseconds into HH:MM:SS text.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.api.request.BidRequest;

import java.text.NumberFormat;

public class QiaoyuShowAuctionActivity extends Activity
{
	private HeadlineBidding headlineBidding;
	private TextView priceText;
	TextView timeText;
	Context context;
	private Button auctionButton;
	
	private String roundTime;
	private String downTime;
	private TextView maxTimeText;

	/**
	 * Filled from the extra: minPrice from getBidderCount(), stepPrice from getStatus(), basePrice
	 * from getTopPrice(). All stay 0 when the extra is absent.
	 */
	int minPrice, stepPrice, headlineId;
	
	int basePrice, inputPrice;
	
	EditText beanEdit;

	private View backView;
	
	Handler handler = new AuctionHandler(
			this);

	private View.OnClickListener clickListener = new QiaoyuShowAuctionClickListener(this);

	LoadingDialog progressDialog;

	/**
	 * Input that cannot be parsed as an int (empty, non-numeric or out of range) shows an error
	 * dialog and stops. The minimum is minPrice+stepPrice while basePrice is 0 and
	 * basePrice+stepPrice after that. For example, minPrice 100 and stepPrice 10 with no top price
	 * need at least 110; top price 200 needs 210.
	 */
	static void submitBid(QiaoyuShowAuctionActivity activity)
	{
		try
		{
			activity.inputPrice = Integer.parseInt(activity.beanEdit.getText().toString());
		}catch(Exception e){
			DialogHelper.showDialog(activity.context, null, null,
					"\u5bf9\u4e0d\u8d77\uff0c\u60a8\u8f93\u5165\u7684\u6570\u5b57\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", null, null, -2, -1, null);
			return;
		}
		if (activity.basePrice == 0)
		{
			if (activity.inputPrice < activity.minPrice + activity.stepPrice)
			{
				DialogHelper.showDialog(activity.context, null, null,
						"\u5bf9\u4e0d\u8d77\uff0c\u6700\u4f4e\u51fa\u4ef7\u4e0d\u5f97\u4f4e\u4e8e"
						+ (activity.minPrice + activity.stepPrice) + "\u94f6\u8c46\uff01", null, null, -2, -1, null);
				return;
			}
		}
		else if (activity.inputPrice < activity.stepPrice + activity.basePrice)
		{
			DialogHelper.showDialog(activity.context, null, null,
					"\u5bf9\u4e0d\u8d77\uff0c\u6700\u4f4e\u51fa\u4ef7\u4e0d\u5f97\u4f4e\u4e8e"
					+ (activity.stepPrice + activity.basePrice) + "\u94f6\u8c46\uff01", null, null, -2, -1, null);
			return;
		}
		// The dialog is kept in a field so that later code, such as the handler, can reach it once
		// the bid request answers.
		activity.progressDialog = DialogHelper.showLoading(activity.context, false,
				activity.context.getResources().getString(R.string.progress_dialog_message));
		BidRequest task = new BidRequest(activity.handler, activity.headlineId, activity.inputPrice, "0");
		new Thread(task).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qiaoyushow_auction_main);
		
		context = this;

        headlineBidding=(HeadlineBidding)getIntent().getSerializableExtra("headlineBiddingObject");
        if(headlineBidding!=null){
 	       headlineId=headlineBidding.getBiddingId();
        		basePrice=headlineBidding.getTopPrice();
 	       minPrice=headlineBidding.getBidderCount();
 	       stepPrice=headlineBidding.getStatus();
 	       NumberFormat bsFormat= NumberFormat.getNumberInstance();
 	      bsFormat.setMaximumFractionDigits(1);
 		// Divides getTimeLength() by 60 and keeps at most one decimal, so 90 becomes "1.5" before
 		// the suffix is added.
 		roundTime= bsFormat.format(headlineBidding.getTimeLength()/60.00)+" 小时"
 				;
 		  // A missing downTime becomes "00:00:00", which is the exact value that hides timeText
 		  // below.
 		  downTime =getIntent().getExtras().getString("downTime")==null?"00:00:00":
 			  	getIntent().getExtras().getString("downTime");
 	}
		
		beanEdit = (EditText)findViewById(R.id.bean_edit);
		auctionButton = (Button) findViewById(R.id.auctionButton);
		priceText = (TextView)findViewById(R.id.bidpriceTextView);
		timeText = (TextView)findViewById(R.id.bidTimeTextView);
		maxTimeText = (TextView)findViewById(R.id.maxTime);
		backView=findViewById(R.id.qiaoyushow_auction_title_gobackview);
		auctionButton.setOnClickListener(clickListener);
		backView.setOnClickListener(clickListener);
		
		// Same minimum rule as submitBid, so the displayed price matches what validation will
		// accept.
		int lowestPrice=basePrice==0?(minPrice+stepPrice):(stepPrice+basePrice);
		priceText.setText(""+lowestPrice);
		if("00:00:00".equals(downTime))
		{
			timeText.setVisibility(View.GONE);
		}else
		{
			timeText.setVisibility(View.VISIBLE);
		}
		maxTimeText.setText("每轮秀场时间为: "+roundTime);
		
		if(headlineBidding!=null&&timeText!=null){
			String showtime=headlineBidding.getShowTime();
			String curtime=headlineBidding.getCurTime();
			// Both times are parsed as longs and subtracted. The difference is formatted once here
			// and then handed to CountdownThread with this activity.
			long tmp=Long.parseLong(showtime)-Long.parseLong(curtime);
			timeText.setText(formatTime(tmp));
			CountdownThread t=new CountdownThread(this, tmp);
			t.start();
		}
	}

	/**
	 * delay is in milliseconds. For example, 3725000 gives hours 1, leaves 125000, gives minutes
	 * 2, leaves 5000 and gives seconds 5, so the result is "01:02:05". Each part is padded to two
	 * digits, but 100 or more hours keep all their digits. A negative delay fails every >= check
	 * and yields "00:00:00".
	 */
	static String formatTime(long delay)
	{
		StringBuilder timeString = new StringBuilder();
		try
		{
			long hour,min,secd;
			if (delay >= 3600*1000)
			{
				hour = delay / (3600*1000);
				String hourString = String.valueOf(hour);
				if (hourString.length() == 1)
					hourString = "0"+hourString;
				timeString.append(hourString);
			}
			else
				timeString.append("00");
			timeString.append(":");
			
			// After the hours are taken, only the part below one hour is left for the minute and
			// second steps.
			delay = delay % (3600*1000);
			if (delay >= 60*1000)
			{
				min = delay / (60*1000);
				String minString = String.valueOf(min);
				if (minString.length() == 1)
					minString = "0"+minString;
				timeString.append(minString);
			}
			else
				timeString.append("00");
			timeString.append(":");

			delay = delay % (60*1000);
			if (delay >= 1000)
			{
				secd = delay / 1000;
				String secdString = String.valueOf(secd);
				if (secdString.length() == 1)
					secdString = "0"+secdString;
				timeString.append(secdString);
			}
			else
				timeString.append("00");
		}catch(Exception e){
			e.printStackTrace();
			return "00:00:00";
		}
		return timeString.toString();
	}

	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)   {   
		boolean flag = true;
        // A fresh back press just finishes this screen. Auto-repeats and other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0)
        {   
        	finish();
        }   
        else flag = super.onKeyDown(keyCode, event);
        return flag;
    }
}
