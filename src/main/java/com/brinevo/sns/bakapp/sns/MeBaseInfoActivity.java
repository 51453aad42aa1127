/*
 * Shows and edits the signed-in user's basic profile. A PersonalInfo passed in the launching
 * intent under "personal" fills the text rows, and tapping a row opens an input, single-choice,
 * multi-choice or date dialog. Each dialog records the row it serves in currentFieldId, and its
 * listener writes the result back into the matching TextView through applyInputText,
 * applyChoiceText or applyBirthday. Saving copies the row texts back into personalInfo, flattens
 * them into a key:value string and sends it on a new thread together with the activity handler.
 * onResume starts an account info request on the same handler, and the edited flag decides whether
 * back, intro or signature saves first.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.data.RegionData;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import com.brinevo.sns.bakapp.tools.DeviceUtil;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.ProfileResponse;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.project.im.MaxApplication;


/**
 * @category 我的基本资料
 * 
 */
public class MeBaseInfoActivity extends Activity implements View.OnClickListener{
	/**
	 * Intent extras captured in onCreate; they must carry the serialized PersonalInfo under the
	 * key "personal".
	 */
	private Bundle extras;
	/**
	 * Layout id of the row whose dialog is open. showChoice, showInput and showSingleChoiceArray
	 * set it, and the apply methods switch on it to pick the TextView to fill.
	 */
	int currentFieldId;
	/**
	 * Items of the dialog currently shown, taken from a string-array resource or from a RegionData
	 * array.
	 */
	String[] choices;
	/**
	 * Tick state for the hobby multi-choice dialog, allocated with 30 slots in onCreate, so the
	 * hobby resource array may hold at most 30 entries.
	 */
	boolean[] checked;
	/**
	 * Static, so one value is shared by every instance; showChoice resets it to an empty string
	 * before each hobby dialog.
	 */
	static String  fancySelection;//爱好多选结果
	/**
	 * Becomes true once a value is changed; back, intro and signature all save first when it is
	 * true.
	 */
	Boolean edited;
	Boolean initialized;
	Boolean submitted;
	Boolean resumed;
	boolean customHobby;
	boolean hobbyChosen;
	boolean hobbyConfirmed;
//Views
	private TextView titleText;//标题栏 我的资料
	private TextView accountText;//账号
	TextView nicknameText;//昵称
	TextView genderText;//性别
	TextView birthdayText;//生日
    TextView heightText;//身高
    TextView regionText;//地区 省
    TextView cityText;//地区 城市
    TextView occupationText;//职业
    TextView fancyText;//兴趣爱好
    private TextView introText;//交友意向
    private TextView signatureText;//个性签名
    private TextView fillFullHintText;//编辑个人魅力信息提示语
	private RelativeLayout nicknameLayout; 
	private RelativeLayout genderLayout;
	private RelativeLayout birthdayLayout;
	private RelativeLayout heightLayout;
	private RelativeLayout regionLayout;
	private RelativeLayout cityLayout; 
	private RelativeLayout occupationLayout;
	private RelativeLayout fancyLayout;
	private RelativeLayout introLayout;//交友意向
	private RelativeLayout signatureLayout;//个性签名
	private RelativeLayout fillFullLayout;
	private Button saveButton;
	private AlertDialog dialog;
	PersonalInfo personalInfo;
	LoadingDialog loadingDialog;
	/**
	 * -1 marks that no birthday has been parsed yet, and onClick then starts the picker at
	 * 1990-01-01. birthMonth is zero-based, as DatePickerDialog expects.
	 */
	int birthYear = -1;
	int birthMonth;
	int birthDay;
	/**
	 * Given to the save and account-info threads, so their results arrive on this handler.
	 */
	Handler handler= new BaseInfoHandler(this);
	/**追加爱好多选结果*/
	static String appendFancySelection(Object value){
		// Assigns and returns in one step, so the caller gets the accumulated text; starting from
		// "" and appending "a" then "b" returns "ab".
		return fancySelection = fancySelection + value;
	}
	/**按汉字长度对齐*/
	private static int getDisplayLength(String str){
		// Display width in which each character matching the bracketed range, which includes
		// Chinese characters, counts two and every other character counts one; "张三ab" gives
		// 2+2+1+1 = 6. The limits of 14 and 20 in isInputValid compare against this width.
		int length=0;
		for(int i=0;i<str.length();i++){
			if (str.substring(i,i+1).matches("[Α-￥]")) {
				length +=2;
			} else {
				length ++;
			}
		} 
		return length;
	}
	/**显示选择对话框
	 * @param fieldId
	 * @param title
	 * @param chioceId
	 * @param currentText
	 */
	private void showChoice(int fieldId, String title, int chioceId, String currentText){
		// Stored before the dialog opens so its listeners know which row to update.
		currentFieldId=fieldId;
		choices = getResources().getStringArray(chioceId);
		//爱好多选
		if (fieldId==R.id.me_baseinfo_rrlayout_fancy) {
			// Clears ticks left by an earlier hobby dialog; choices.length must fit the 30-slot
			// checked array.
			for(int i=0;i<choices.length;i++){
				checked[i] = false;
			}
			// The selection is rebuilt from scratch each time the dialog opens.
			fancySelection="";
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder.setMultiChoiceItems(choices, checked, new InterestChoiceListener(this))
								.setNegativeButton("取消", new HobbyCancelListener(this))
								.setPositiveButton("确定", new HobbyConfirmListener(this));
			dialog = builder.create();
			dialog.show();
			dialog.setOnDismissListener(new InterestDismissListener(this));
		} else {
// 单选
			showSingleChoice(title, currentText);
		} 
	}
	//爱好最多可选三项
	/**
	 * 检查多选数量
	 * @param checked
	 * @return
	 */
	protected static boolean exceedsThreeSelected(boolean[] checked) {
		// Counts true entries and stops scanning once the count passes three.
		// {true,true,true,false} gives false, while four trues give true, matching the three-item
		// limit named in the hobby dialog title.
		int count = 0;
		
		for (boolean check : checked) {
			if (check) {
				count++;
			}
			if(count>3){
				break;
			}
		}
		if(count>3){
			return true;
		}
		return false;
	}
	/** 显示输入对话框，输入昵称、职业、身高
	 * @param fieldId
	 * @param title
	 * @param currentText
	 * @param view
	 * @param maxLength
	 */
	final void showInput(int fieldId, String title, String currentText, Context view, int maxLength){
		// The EditText is created on the Context argument while the dialog is built on this
		// activity; every caller in onClick passes this activity.
		currentFieldId=fieldId;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		EditText edit = new EditText(view);
		//限制输入的长度
		InputFilter[] filters={new InputFilter.LengthFilter(maxLength)};  
		// LengthFilter caps the character count, not the doubled width from getDisplayLength.
		// Fourteen Chinese characters therefore pass this filter for a nickname, but their width
		// of 28 is rejected later by isInputValid.
		edit.setFilters(filters);
		//如果是输入身高,只能输入数字
		if(fieldId==R.id.me_baseinfo_rrlayout_height){
			// A numeric keyboard combined with the three-character cap passed by onClick limits
			// height to at most 999.
			edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		edit.setText(currentText);
		edit.requestFocus();
		// Places the cursor after the existing text; currentText must not be null here.
		edit.setSelection(currentText.length());
		builder.setView(edit);
		// The confirm listener is handed the EditText so it can read the typed text and pass it to
		// applyInputText.
		builder.setPositiveButton("确定", new InputConfirmListener(this, edit)).setNegativeButton("取消", new CancelDialogListener(this));
		dialog = builder.create();//创建对话框
		dialog.show();//显示对话框
		// ShowKeyboardTask runs through the activity handler one second after the dialog is shown.
		handler.postDelayed(new ShowKeyboardTask(this, edit), 1000);//一秒钟之后获得焦点
	}
	/** 显示单选对话框(地区、城市)
	 * @param fieldId
	 * @param title
	 * @param chioceStrings
	 * @param currentText
	 */
	private void showSingleChoiceArray(int fieldId, String title, String[] chioceStrings, String currentText){
		currentFieldId=fieldId;
		// Region and city lists come from RegionData instead of a resource id, so they bypass
		// showChoice.
		choices = chioceStrings;
		showSingleChoice(title, currentText);
	}
	/** 输入对话框确定后回填当前字段 */
	static void applyInputText(MeBaseInfoActivity activity, String text){
		// Typed text from the input dialog lands here and goes to whichever row currentFieldId
		// names; an unknown id is ignored.
		switch (activity.currentFieldId) {
		case R.id.me_baseinfo_rrlayout_nickname:
			activity.nicknameText.setText(text);
			break;
		case R.id.me_baseinfo_rrlayout_gender:
			activity.genderText.setText(text);
			break;
		case R.id.me_baseinfo_rrlayout_birthday:
			activity.birthdayText.setText(text);
			break;
		case R.id.me_baseinfo_rrlayout_height:
			activity.heightText.setText(text);
			break;
		case R.id.me_baseinfo_rrlayout_region:
			activity.regionText.setText(text);
			break;
		case R.id.me_baseinfo_rrlayout_city:
			activity.cityText.setText(text);
			break;
		case R.id.me_baseinfo_rrlayout_occupation:
			activity.occupationText.setText(text);
			break;
		case R.id.me_baseinfo_rrlayout_fancy:
			// Single quotes are stripped from hobby text before display, so "a'b" shows as "ab".
			activity.fancyText.setText(text.replace("'", ""));
			break;
		default:
			break;
		}
	}
	/** 以输入框编辑兴趣爱好 */
	static void showFancyInput(MeBaseInfoActivity activity, String title, String currentText, Context context){
		// Opens the plain text input for the hobby row with the same 20-character cap used for
		// occupation.
		activity.showInput(R.id.me_baseinfo_rrlayout_fancy, title, currentText, context, 20);
	}
	/** 显示单选对话框(性别、城市、地区)
	 * @param title
	 * @param currentText
	 */
	private void showSingleChoice(String title, String currentText){
		// Falls back to the first item when currentText matches no choice, for example when the
		// city is still empty.
		int checkedPosition = 0;
		for(int i=0;i<choices.length;i++){
		    if(choices[i].equals(currentText)){
		    	checkedPosition=i;
		    	break;
		    }
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		// Picking an item calls the click listener, which fills the row named by currentFieldId
		// through applyChoiceText.
		builder.setSingleChoiceItems(choices, checkedPosition, new BaseInfoItemClickListener(this));
		dialog = builder.create();//创建对话框
		dialog.show();//显示对话框
	}
	final void populateViews(){
		accountText.setText(personalInfo.account);
		// Role "2" shows 美女, "1" shows 帅哥, and any other value, including null, shows TA; save
		// maps these labels back.
		genderText.setText("2".equals(personalInfo.role)?"美女":"1".equals(personalInfo.role)?"帅哥":"TA");
		nicknameText.setText(personalInfo.nickname);
		birthdayText.setText(personalInfo.birthday);
		heightText.setText(personalInfo.height);
		regionText.setText(personalInfo.province);
		cityText.setText(personalInfo.city);
		occupationText.setText(personalInfo.employment);
		fancyText.setText(personalInfo.hobby);
		saveButton.setText("保 存");
		String interestBirthAge=personalInfo.interBeginAge;//感兴趣的岁数的开始
		String interestAgeEnd=personalInfo.interEndAge;//感兴趣的岁数的结束
		String interestRole=personalInfo.interRole;//感兴趣的异性的类型
		String interestEvent=personalInfo.interEvent;//交友动机
		new DescriptionFormatter();
		// The intro line is formatted only when all four interest values differ from ""; otherwise
		// it is cleared.
		if(!"".equals(interestBirthAge)&&!"".equals(interestAgeEnd)
				&&!"".equals(interestRole)&&!"".equals(interestEvent)){
			introText.setText(DescriptionFormatter.formatDescription(interestBirthAge, interestAgeEnd,interestRole  , interestEvent));
		}else{
			introText.setText("");
		}
		// A null intro becomes an empty signature row.
		if(personalInfo.intro!=null){
			signatureText.setText(personalInfo.intro);
		}else{
			signatureText.setText("");
		}
		// Parses "yyyy-MM-dd" into the picker fields; "1992-07-15" gives birthYear 1992,
		// birthMonth 6 (zero-based) and birthDay 15. A string without two dashes or with
		// non-digits throws here.
		if(!"".equals(personalInfo.birthday) && !(personalInfo.birthday==null)){
			String [] birth=personalInfo.birthday.split("-");
		    birthYear=Integer.parseInt(birth[0]);
		    birthMonth=Integer.parseInt(birth[1])-1;
		    birthDay=Integer.parseInt(birth[2]);
		}
		//完善魅力信息
		if("1".equals(personalInfo.fullfillState)){
			fillFullLayout.setVisibility(View.GONE);
			fillFullHintText.setText(Html.fromHtml("完善<font color='#FF6600' >魅力信息</font>，可提升您的吸引力，获得更多关注哦!"));
		}else{
			fillFullHintText.setText("完善基本资料即可获得丰富奖励哦，快去完善吧!");
		}
	}
	/** 单选对话框选中后回填当前字段 */
	static void applyChoiceText(MeBaseInfoActivity activity, String text){
		// Single-choice results land here; an unknown id is ignored.
		switch (activity.currentFieldId) {
		case R.id.me_baseinfo_rrlayout_gender:
			activity.genderText.setText(text);
			break;
		case R.id.me_baseinfo_rrlayout_region:
			activity.regionText.setText(text);
			//更换地区后清空城市
			activity.cityText.setText("");
			break;
		case R.id.me_baseinfo_rrlayout_city:
			activity.cityText.setText(text);
			break;
		case R.id.me_baseinfo_rrlayout_fancy:
			activity.fancyText.setText(text);
			break;
		default:
			break;
		}
	}
	/**保存用户修改的资料*/
	final void save() {
		// Nothing is written into personalInfo unless every check passes; a failing check shows a
		// toast and leaves the model untouched.
		if(isInputValid()){
			// Inverse of the mapping in populateViews: 帅哥 becomes "1", 美女 becomes "2", and TA or
			// any other text becomes "0".
			if("帅哥".equals(genderText.getText().toString())){
				personalInfo.role= "1";//性别 帅哥
			}else if("美女".equals(genderText.getText().toString())){
				personalInfo.role = "2";//性别 美女
			}else{
				personalInfo.role = "0";//无性别
			}
			personalInfo.nickname= nicknameText.getText().toString();//昵称
			personalInfo.birthday = birthdayText.getText().toString();//生日
			personalInfo.height= heightText.getText().toString();//身高
			personalInfo.province = regionText.getText().toString();//地区
			personalInfo.city = cityText.getText().toString();//城市
			personalInfo.employment= occupationText.getText().toString();//职业
			personalInfo.hobby= fancyText.getText().toString();//爱好
			String params = buildSaveParams();
			// Visible path: a loading dialog is shown and the request runs on a new thread, with
			// results posted to handler.
			loadingDialog = DialogHelper.showLoading(this, true, "正在设置个人信息...");
			new Thread(new ProfileResponse(handler, params)).start();
		}
	}
	/**
	 * Same copy-and-send as save, but without a loading dialog; it runs before opening the intro
	 * or signature screen.
	 */
	private void saveSilently() {
		if(isInputValid()){
			// Cleared before sending, while onResume sets it back to true.
			resumed = false;
			if("帅哥".equals(genderText.getText().toString())){
				personalInfo.role= "1";//性别 帅哥
			}else if("美女".equals(genderText.getText().toString())){
				personalInfo.role = "2";//性别 美女
			}else{
				personalInfo.role = "0";//无性别
			}
			personalInfo.nickname= nicknameText.getText().toString();//昵称
			personalInfo.birthday = birthdayText.getText().toString();//生日
			personalInfo.height= heightText.getText().toString();//身高
			personalInfo.province = regionText.getText().toString();//地区
			personalInfo.city = cityText.getText().toString();//城市
			personalInfo.employment= occupationText.getText().toString();//职业
			personalInfo.hobby= fancyText.getText().toString();//爱好
			String params = buildSaveParams();
			new Thread(new ProfileResponse(handler, params)).start();
		}
	}
	/** 验证输入是否合法
	 * @return
	 */
	private boolean isInputValid() {
		//效验昵称的字符类型
		 String Content=nicknameText.getText().toString();
		 // Each nickname character must be a digit, a letter or in the CJK range 4E00 to 9FA5; the
		 // first other character stops the loop.
		 boolean isCheck=true;
        for(int i = 0; i < Content.length(); i++)  {  
            if (!Character.isDigit(Content.charAt(i)) && !Character.isLetter(Content.charAt(i))) {  //不为字母、不为数字、不为中文
            	  if (!(""+Content.charAt(i)).matches("[\\u4e00-\\u9fa5]")) {  
            		  isCheck=false;
        	            break;
            	  }  
            }
        }
        // Checks run in order and only the first failure is reported, so a nickname error hides
        // any height error.
        if(!isCheck){
			new ToastMessage(this, "昵称只能为数字或中英文字符");
			return false;
		}else if(getDisplayLength(nicknameText.getText().toString())>14 ){
			new ToastMessage(this, "昵称长度不得超过7个汉字或14个英文字符");
			return false;
		}
		//效验身高输入值
		else if(heightText.getText().toString().length()>3){
			new ToastMessage(this, "身高输入有误");
			return false;
		}else if(getDisplayLength(fancyText.getText().toString())>20||getDisplayLength(occupationText.getText().toString())>20){
			new ToastMessage(this, "职业和兴趣爱好填写长度不得超过10个汉字或20个英文字符");
			return false;
		}
		return true;
	}
	
	/** 拼接参数
	 * @return
	 */
	private String buildSaveParams() {
		// Builds pipe-separated key:value pairs, e.g.
		// "nickname:Tom|role:1|birthday:1990-01-05|...". StringBuilder appends a null field as the
		// text "null".
		StringBuilder builder=new StringBuilder();
		builder.append("nickname:")
		.append(personalInfo.nickname)//昵称
		.append("|role:")
		.append(personalInfo.role)//性别 1帅哥2美女
		.append("|birthday:")
		.append(personalInfo.birthday)//生日yyyy-mm-dd
		.append("|city:")
		.append(personalInfo.city)//城市
		.append("|province:")
		.append(personalInfo.province)//省份
		.append("|height:")
		.append(personalInfo.height)//身高
		.append("|hobby:")
		.append(personalInfo.hobby)//爱好
		.append("|employment:")
		.append(personalInfo.employment)//职业
		.append("|status:")
		.append(personalInfo.status)//交友状态
		.append("|intro:")
		.append(personalInfo.intro)//个人介绍
		.append("|interrole:")
		.append(personalInfo.interRole)//感兴趣的异性的类型
		.append("|interbage:")
		.append(personalInfo.interBeginAge)//感兴趣的岁数的开始
		.append("|intereage:")
		.append(personalInfo.interEndAge)//感兴趣的岁数的结束
		.append("|interevent:")
		.append(personalInfo.interEvent)//交友动机
		.append("|signature:")
		.append(DescriptionFormatter.formatDescription(personalInfo.interBeginAge, personalInfo.interEndAge,personalInfo.interRole  , personalInfo.interEvent));
		return builder.toString();
	}
	/** 生日选定后回填生日，格式yyyy-MM-dd */
	static void applyBirthday(MeBaseInfoActivity activity){
		// Marks the form changed, then writes the date with month and day zero-padded; birthYear
		// 1990, birthMonth 0, birthDay 5 gives "1990-01-05".
		activity.edited = true;
		activity.birthdayText.setText(new StringBuilder().append(activity.birthYear).append("-")
				.append(activity.birthMonth + 1 < 10 ? "0" + (activity.birthMonth + 1) : String.valueOf(activity.birthMonth + 1)).append("-")
				.append(activity.birthDay < 10 ? "0" + activity.birthDay : String.valueOf(activity.birthDay)));
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the tapped row id; onCreate registers this activity as the listener for
		// every row except gender when gender is already set.
		switch (v.getId()) {
		case R.id.me_baseinfo_rrlayout_nickname:
			showInput(R.id.me_baseinfo_rrlayout_nickname, "输入昵称", nicknameText.getText().toString(), this, 14);//可输入7个汉字或14个字符
			break;
		case R.id.me_baseinfo_rrlayout_gender:
			showChoice(R.id.me_baseinfo_rrlayout_gender, "选择性别", R.array.role_list, genderText.getText().toString());
			break;
		case R.id.me_baseinfo_rrlayout_birthday:
			//第一次进入生日的时候显示的默认时间
			if(birthYear==-1){
				// Reached only when populateViews parsed no birthday, so the picker opens at 1
				// January 1990.
				birthYear=1990;
				birthMonth=0;
				birthDay=1;
			}
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, birthYear, birthMonth, birthDay);
			
			datePickerDialog.setTitle("设置生日");
			// On API levels above 10 the picker's child views cannot take focus, so the date can
			// only be changed with the spinner controls, not typed.
			if (DeviceUtil.getApiLevel() > 10) { // API 11以上禁止直接编辑日期
				datePickerDialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
			}
			datePickerDialog.show();
			break;
		case R.id.me_baseinfo_rlayout_fillfull:
			Bundle fullFullBundle = new Bundle();
			fullFullBundle.putBoolean("isFromLogin", false);
			// The fill-in screen is told it was not opened from login.
			ActivityLauncher.launch(this, MeFullfill1Activity.class, fullFullBundle);
			break;
		case R.id.me_baseinfo_rrlayout_intro:
			// Unsaved edits are sent first so the next screen, which receives personalInfo, works
			// from the current values.
			if(edited){
				saveSilently();
			}
			Bundle introBundle = new Bundle();
			introBundle.putSerializable("personal", personalInfo  );
			ActivityLauncher.launch(this, SignatureSettingActivity.class, introBundle);
			break;
		case R.id.me_baseinfo_rrlayout_signature:
			if(edited){
				saveSilently();
			}
			Bundle shoBundle = new Bundle();
			shoBundle.putSerializable("personal", personalInfo  );
			ActivityLauncher.launch(this, PersonalShowSettingActivity.class, shoBundle);
			break;
		case R.id.me_baseinfo_rrlayout_height:
			showInput(R.id.me_baseinfo_rrlayout_height, "输入身高", heightText.getText().toString(), this, 3);
			break;
		case R.id.me_baseinfo_rrlayout_region:
			showSingleChoiceArray(R.id.me_baseinfo_rrlayout_region,  "选择地区", RegionData.provinces, regionText.getText().toString());
			// The form counts as edited as soon as the region dialog opens, even if the user then
			// cancels.
			edited=true;
			break;
		case R.id.me_baseinfo_rrlayout_city:
			// Set before the region check, so tapping city with no region still marks the form
			// edited.
			edited=true;
			String currentChioce=regionText.getText().toString();
			String[] citys =null;
			if(null==currentChioce||"".equals(currentChioce)){
				new ToastMessage(this, "请先选择您所在的地区");
				break;
			}
            // RegionData.allRegions is indexed in step with RegionData.provinces, so the matching
            // province index picks its city list.
            for(int i=0;i<RegionData.provinces.length;i++){
            	if(RegionData.provinces[i].equals(currentChioce)){
            		citys=RegionData.allRegions[i];
            	}
            }
			showSingleChoiceArray(R.id.me_baseinfo_rrlayout_city,  "选择城市", citys, cityText.getText().toString());
			break;
		case R.id.me_baseinfo_rrlayout_occupation:
			showInput(R.id.me_baseinfo_rrlayout_occupation, "输入职业", occupationText.getText().toString(), this, 20);
			break;
		case R.id.me_baseinfo_rrlayout_fancy:
			// Only showChoice handles the hobby row as multi-choice; every other caller gets a
			// single-choice list.
			showChoice(R.id.me_baseinfo_rrlayout_fancy, "兴趣爱好(最多可选三项)",R.array.personal_fancy , fancyText.getText().toString());
			break;
		case R.id.me_baseInfo_btn_save:
			save();
			break;
		default:
			break;
		}
	}
	/** 生日选择监听器
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener= new BirthdayDateSetListener(this);

    @Override  
	protected void onCreate(Bundle savedInstanceState) {
		// The window pixel format and the no-title feature are set before setContentView, as
		// requestWindowFeature requires.
		super.onCreate(savedInstanceState);  
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.me_baseinfo_layout);
		// Registers this screen with the application object so it can track open activities.
		MaxApplication.getInstance().addActivity(this);
		extras = getIntent().getExtras();
		// Extras must be present and hold a PersonalInfo; without them this line throws.
		personalInfo = (PersonalInfo) extras.getSerializable("personal");//获取个人信息
		// Sized for up to 30 hobby options; see showChoice.
		checked = new boolean[30];
		edited = false;
		initialized = false;
		submitted = false;
		titleText=(TextView) this.findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("我的资料");
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new BaseInfoBackClickListener(this));
		accountText=(TextView) this.findViewById(R.id.me_baseinfo_tv_accout);//账号
		birthdayText=(TextView) this.findViewById(R.id.me_baseinfo_tv_birthday);//生日
		cityText=(TextView) this.findViewById(R.id.me_baseinfo_tv_city);//所在城市
		fancyText=(TextView) this.findViewById(R.id.me_baseinfo_tv_fancy);//兴趣爱好
		genderText=(TextView) this.findViewById(R.id.me_baseinfo_tv_gender);//性别
		heightText=(TextView) this.findViewById(R.id.me_baseinfo_tv_height);//身高
		nicknameText=(TextView) this.findViewById(R.id.me_baseinfo_tv_nickname);//昵称
		occupationText=(TextView) this.findViewById(R.id.me_baseinfo_tv_occupation);//职业
		regionText=(TextView) this.findViewById(R.id.me_baseinfo_tv_region);//所在省份
		introText= (TextView) this.findViewById(R.id.me_baseinfo_tv_intro);//交友意向
		signatureText= (TextView) this.findViewById(R.id.me_baseinfo_tv_signature);//个性签名
		
		//初始化布局
		birthdayLayout=(RelativeLayout) this.findViewById(R.id.me_baseinfo_rrlayout_birthday);
		cityLayout=(RelativeLayout) this.findViewById(R.id.me_baseinfo_rrlayout_city);
		fancyLayout=(RelativeLayout) this.findViewById(R.id.me_baseinfo_rrlayout_fancy);
		genderLayout=(RelativeLayout) this.findViewById(R.id.me_baseinfo_rrlayout_gender);
		heightLayout=(RelativeLayout) this.findViewById(R.id.me_baseinfo_rrlayout_height);
		nicknameLayout=(RelativeLayout) this.findViewById(R.id.me_baseinfo_rrlayout_nickname);
		occupationLayout=(RelativeLayout) this.findViewById(R.id.me_baseinfo_rrlayout_occupation);
		regionLayout=(RelativeLayout) this.findViewById(R.id.me_baseinfo_rrlayout_region);
		fillFullLayout=(RelativeLayout) this.findViewById(R.id.me_baseinfo_rlayout_fillfull);//完善魅力信息
		fillFullHintText=(TextView) this.findViewById(R.id.me_baseinfo_rlayout_fillfull_hint);
		introLayout=(RelativeLayout) this.findViewById(R.id.me_baseinfo_rrlayout_intro);//交友意向
		signatureLayout=(RelativeLayout) this.findViewById(R.id.me_baseinfo_rrlayout_signature);//个性签名
		saveButton= (Button) this.findViewById(R.id.me_baseInfo_btn_save);//保存按钮
		// Views are filled before listeners are attached, so loading the profile never triggers a
		// click handler.
		populateViews();	
		introLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		fillFullLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		fancyLayout.setOnClickListener(this);
		// Gender can be picked only while role is neither "1" nor "2"; once set, the row gets no
		// listener and its arrow is hidden.
		if(!"1".equals(personalInfo.role)&&!"2".equals(personalInfo.role)){
			genderLayout.setOnClickListener(this);
		}else{//性别已经设置无法编辑，将箭头隐藏
			findViewById(R.id.baseinfo_gender_iv_goright).setVisibility(View.GONE);
		}
		heightLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		occupationLayout.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);	
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: with unsaved edits it starts a save instead of leaving, and otherwise
		// it finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {						
			if(edited	){
				save();
			}else{
				finish();
			}
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onResume() {
		// Runs after onCreate and on every return from the fill-in, intro or signature screens, so
		// the account info request is repeated each time the screen comes back.
		resumed = true;
		new Thread(new AccountInfoTask(handler, "accountid:" + AccountPrefs.getAccountId())).start();
		super.onResume();
	}
}
