package com.brinevo.sns.bakapp.account;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import com.brinevo.sns.bakapp.R;

/**
 * 关于与帮助：三个标签，内容放在container中
 */
public class AboutFatherActivityGroup extends ActivityGroup {

	ViewGroup container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_father);
		container = (ViewGroup) findViewById(R.id.about_container);
		Button tab1 = (Button) findViewById(R.id.about_tab1);
		Button tab2 = (Button) findViewById(R.id.about_tab2);
		Button tab3 = (Button) findViewById(R.id.about_tab3);
		TabClickListener aboutListener = new TabClickListener(this, tab1, tab2, tab3);
		tab1.setOnClickListener(aboutListener);
		tab2.setOnClickListener(new HelpCenterTabListener(this, tab1, tab2, tab3));
		tab3.setOnClickListener(new ServiceTabListener(this, tab1, tab2, tab3));
		aboutListener.onClick(tab1);
	}
}
