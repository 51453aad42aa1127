/*
 * Small activity with three buttons (nearby, fashion and cancel) that all share one
 * NearbyPopupClickListener. It also holds a NearbyFashionHandler, a loadingDialog field and a text
 * field that starts empty; none of these are read within this class.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;

public class NearbyFashionApp extends Activity {
    private Button nearbyButton;
    private Button fashionButton;
    private Button cancelButton;
    LoadingDialog loadingDialog;
    Context context;
    String text;

    /**
     * The listener and handler are built in the constructor with this activity, so both exist
     * before onCreate wires the buttons.
     */
    public NearbyFashionApp() {
        text = "";
        clickListener = new NearbyPopupClickListener(this);
        handler = new NearbyFashionHandler(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_social_nearby_fashion_dialog);
        // context is simply this activity.
        context = this;
        nearbyButton = (Button) findViewById(R.id.find_popup_nearby);
        fashionButton = (Button) findViewById(R.id.find_popup_fashion);
        cancelButton = (Button) findViewById(R.id.find_popup_fashion_cancel);
        nearbyButton.setOnClickListener(clickListener);
        fashionButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener;
    Handler handler;
}
