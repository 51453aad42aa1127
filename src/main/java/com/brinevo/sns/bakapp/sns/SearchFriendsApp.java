package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.data.RegionData;

/**
 * 条件搜索：地区、性别、年龄。结果经 onActivityResult 回到发现页。
 */
public class SearchFriendsApp extends Activity {

	Context context;
	SharedPreferences.Editor editor;

	// 省份按钮的 tag 是 0，城市按钮的 tag 是 1
	TextView provinceText;
	TextView cityText;

	String provinceName = "地区";
	String cityName = "市";
	String[] provinces = RegionData.provinces;
	int selectedProvince = -1;

	Button anyGenderBtn;
	Button boyBtn;
	Button girlBtn;
	Button[] roleButtons;
	int selectedRole;

	Spinner ageSpinner;
	int ageId;

	// 搜索条件 k:v|k:v
	String keyword = "";

	LoadingDialog loadingDialog;
	Handler handler = new SearchFriendsHandler(this);

	private View.OnClickListener clickListener = new SearchFilterClickListener(this);

	/**
	 * 显示选中的地区；没有选中时回到“地区”“市”
	 */
	final void configView(boolean selected) {
		if (!selected) {
			selectedProvince = -1;
			editor.putInt("province", -1);
		}
		provinceText.setText(provinceName);
		cityText.setText(cityName);
		editor.commit();
	}

	final void showPick(String[] choices, int index) {
		new AlertDialog.Builder(this).setItems(choices,
				new RegionPickerListener(this, index, choices)).show();
	}

	final void showProvincePick(String[] choices) {
		showPick(choices, Integer.parseInt(provinceText.getTag().toString()));
	}

	final void configRadioRoleSelected(int index, Button[] buttons) {
		roleButtons = buttons;
		selectedRole = index;
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setSelected(i == index);
		}
	}

	final void appendParam(String param) {
		keyword += param;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friends);
		context = this;
		SharedPreferences prefs = getSharedPreferences("search_friends", 0);
		editor = prefs.edit();

		provinceText = (TextView) findViewById(R.id.provinceBtn);
		cityText = (TextView) findViewById(R.id.cityBtn);
		anyGenderBtn = (Button) findViewById(R.id.boyorgrilBtn);
		boyBtn = (Button) findViewById(R.id.boyBtn);
		girlBtn = (Button) findViewById(R.id.girlBtn);
		ageSpinner = (Spinner) findViewById(R.id.search_ageSpinner);
		ArrayAdapter<String> ages = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getResources().getStringArray(
						R.array.search_age_list));
		ageSpinner.setAdapter(ages);

		provinceText.setOnClickListener(clickListener);
		cityText.setOnClickListener(clickListener);
		findViewById(R.id.provinceOrCityBtn).setOnClickListener(clickListener);
		anyGenderBtn.setOnClickListener(clickListener);
		boyBtn.setOnClickListener(clickListener);
		girlBtn.setOnClickListener(clickListener);
		findViewById(R.id.search_gotoSearch).setOnClickListener(clickListener);

		// 上次的条件：ageid 0 是“不限”，在最后一项
		selectedProvince = prefs.getInt("province", -1);
		if (selectedProvince != -1) {
			provinceName = provinces[selectedProvince];
			cityName = RegionData.allRegions[selectedProvince][prefs.getInt("locality", 0)];
		}
		provinceText.setText(provinceName);
		cityText.setText(cityName);
		ageId = prefs.getInt("ageid", 0);
		ageSpinner.setSelection(ageId == 0 ? 6 : ageId - 1);
		configRadioRoleSelected(prefs.getInt("role", 0), new Button[] { anyGenderBtn,
				boyBtn, girlBtn });
	}
}
