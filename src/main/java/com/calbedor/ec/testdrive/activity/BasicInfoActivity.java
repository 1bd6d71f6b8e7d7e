/*
 * Edits the user's profile: nickname, sex, city and avatar. The city comes back from
 * PinnedLocationActivity. The avatar comes from the gallery or the camera, then passes through
 * CropImageActivity, which returns a cropped file path. On submit, an empty path means submit()
 * posts the fields as a form and replaces Constants.user with the parsed reply. A set path means a
 * worker thread uploads the fields plus the image as multipart. Both routes then either return to
 * the caller with INTENT_RE, when opened with isFromEdit, or open MainActivity and clear the other
 * activities.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.upload.FormFile;
import com.android.base.upload.HttpRequestUtil;
import com.android.base.util.Utils;
import com.android.base.view.image.CropImageActivity;
import com.android.base.view.image.ModifyAvatarDialog;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.calbedor.ec.testdrive.model.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rey.material.widget.RadioButton;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicInfoActivity extends BaseActivity {


	@InjectView(R.id.edt_nick)
	EditText edt_nick;
	
	@InjectView(R.id.rb_man)
	RadioButton rb_man;
	@InjectView(R.id.rb_wm)
	RadioButton rb_wm;
	@InjectView(R.id.edt_area)
	TextView edt_area;
	@InjectView(R.id.layout_area)
	RelativeLayout layout_area;
	@InjectView(R.id.btn_submit)
	Button btn_submit;
	@InjectView(R.id.img_header)
	SimpleDraweeView img_header;
	
	/**
	 * Request code for the city picker. The request codes here must stay distinct, because
	 * onActivityResult tells the callers apart by value alone.
	 */
	private int CITY_INTENT = 9;
	
	private String cityName;
	
	private String cityId;
	
	/**
	 * 0 matches rb_man and 1 matches rb_wm. The value is sent as a string, such as "0".
	 */
	private int sex = 0;
	
	private Context context;
	
	private static int CHOOSE_IMG = 5;
	private static int CHOOSE_CAMERA = 6;
	private static int MODIFY_FINISH = 7;
	private final String IMAGE_PATH = "autohomedrive";
	/**
	 * Set when the camera is launched and read again when its result arrives, so both steps build
	 * the same file name.
	 */
	private String localTempImageFileName = "";
	private final File FILE_SDCARD = Environment.getExternalStorageDirectory();
	/**
	 * Cropped avatar path. It stays empty until CropImageActivity returns, and whether it is empty
	 * decides which upload route btn_submit takes.
	 */
	private String path = "";
	public final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	/**
	 * Resolves to external storage/autohomedrive/images/header, the folder where camera shots are
	 * written.
	 */
	public final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/header");

	private boolean isFromEdit = false;
	
	/**
	 * Result code returned to the caller after a successful edit, along with the extra data "1".
	 */
	private int INTENT_RE = 15;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		setContentView(R.layout.activity_basicinfo);
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		setTitle(getResources().getString(R.string.basicinfo_title));
		// Defaults to false, which is the first-time setup flow ending in MainActivity.
		isFromEdit = getIntent().getBooleanExtra("isFromEdit", false);
		context = this;
		if(isFromEdit){
			edt_nick.setText(Constants.user.getName());
			// Only sex values 1 and 0 change the radios. Any other value leaves both unchecked and
			// sex at 0.
			if(Constants.user.getSex() == 1){
				rb_man.setChecked(false);
				rb_wm.setChecked(true);
				sex = 1;
			}else if(Constants.user.getSex() == 0){
				rb_wm.setChecked(false);
				rb_man.setChecked(true);
				sex = 0;
			}
			img_header.setImageURI(Uri.parse(Constants.user.getHeadPortrait()));
			// Pre-filling cityId lets submit() pass its city check without a new pick, although
			// edt_area itself is left blank.
			cityId = Constants.user.getCityId();
		}
	}

	@Override
	@OnClick({R.id.rb_man,R.id.rb_wm,R.id.layout_area,R.id.btn_submit,R.id.img_header})
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rb_man:
			// The other radio is cleared by hand so that only one appears checked and sex matches
			// it.
			rb_wm.setChecked(false);
			sex = 0;
			break;
		case R.id.rb_wm:
			rb_man.setChecked(false);
			sex = 1;
			break;
		case R.id.layout_area:
            // 跳转到PINNED列表页面
			Intent intent = new Intent(this, PinnedLocationActivity.class);
			startActivityForResult(intent, CITY_INTENT);
			break;
		case R.id.btn_submit:
			if(TextUtils.isEmpty(path)){
				submit();
			}else{
				// upload the new avatar together with the profile data
				new Thread(){

					@Override
					public void run() {
						super.run();
						// uploadFile returns its outcome directly, so the upload runs on this
						// worker thread instead of the UI thread.
						File file = new File(path);
						String nick = edt_nick.getText().toString().trim();
						// If the cropped file has vanished, the thread only logs and nothing else
						// happens.
						if(file.exists()){
							// The image is sent under the form field "file" as image/jpeg, next to
							// the same profile fields that submit() sends.
							FormFile formfile = new FormFile(file.getName(), file, "file", "image/jpeg");
							Map<String, String> param = new HashMap<>();
							param.put("userId", Constants.user.getUserId());
							param.put("name", nick);
							param.put("sex", sex+"");
							param.put("cityId", cityId);
							param.put("_appid", "YOUR_APP_ID");
							try {
								boolean uploaded = HttpRequestUtil.uploadFile(Constants.UPDATE_USERINFO, param, formfile);
								if(uploaded){
									if(isFromEdit){
										Intent intent = new Intent();
										intent.putExtra("data", "1");
								        setResult(INTENT_RE, intent);
									    finish();
									}else{
										Intent intent = new Intent(context, MainActivity.class);
										startActivity(intent);
										application.removeAllActivity();
									}
								}else{
									// A failed upload is only logged, and the screen stays as it
									// is.
									Utils.showLog("fail");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							Utils.showLog("no");
						}
					}
					
				}.start();
			}
			
			break;
		case R.id.img_header:
			cam();
			break;
		default:
			break;
		}
	}

	public void submit(){
		String nick = edt_nick.getText().toString().trim();
		// The checks run in order, nickname first and then city. Only the first failing check
		// shows a toast, and no request is made.
		if(TextUtils.isEmpty(nick)){
			Utils.showToastShort(context, getString(R.string.basicinfo_nick_null));
		}else if(TextUtils.isEmpty(cityId)){
			Utils.showToastShort(context, getString(R.string.basicinfo_area_null));
		}else{
			String url = Constants.UPDATE_USERINFO;
			RequestParams param = new RequestParams();
			param.put("userId", Constants.user.getUserId());
			param.put("name", nick);
			param.put("sex", sex+"");
			param.put("cityId", cityId);
			HttpClientEntity.post(context, param, url, new HttpResultHandler(){
				@Override
				public void onResultJson(String result) {
					super.onResultJson(result);
					try {
						// The reply is expected to wrap the user in a "result" object. On a
						// JSONException Constants.user keeps its old value, but the success
						// navigation below still runs.
						result = new JSONObject(result).getJSONObject("result").toString();
						User user = new Gson().fromJson(result, User.class);
						Constants.user = user;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(isFromEdit){
						Utils.showToastShort(context, "修改成功");
						Intent intent = new Intent();
						intent.putExtra("data", "1");
				        setResult(INTENT_RE, intent);
					    finish();
					}else{
						Intent intent = new Intent(context, MainActivity.class);
						startActivity(intent);
						application.removeAllActivity();
					}
				}
				@Override
				public void onResultFail(String result, int errorNo) {
					super.onResultFail(result, errorNo);
					
				}
			});
		}
	}
	
	/**
	 * Shows the avatar source dialog: gallery pick (CHOOSE_IMG) or camera capture (CHOOSE_CAMERA),
	 * and both lead on to cropping.
	 */
	public void cam() {  
        ModifyAvatarDialog dialog = new ModifyAvatarDialog(this, R.style.CustomDialog) {  
            @Override  
            public void doGoToImg() {  
                dismiss();  
                Intent intent = new Intent();  
                /*调用大图库*/  
                intent.setAction(Intent.ACTION_PICK);  
                intent.setType("image/*");  
                // The chosen image arrives in onActivityResult under CHOOSE_IMG as a content or
                // file URI.
                startActivityForResult(intent, CHOOSE_IMG);  
            }  
            @Override  
            public void doGoToCamera() {  
                dismiss();  
                // Without mounted external storage, the camera option simply does nothing.
                if (Environment.getExternalStorageState().equals(  
                        Environment.MEDIA_MOUNTED)) {  
                    try {  
                        // The current time in milliseconds names the file, for example
                        // 1234567890123 becomes 1234567890123.png.
                        localTempImageFileName = String.valueOf(new Date().getTime()) + ".png";  
                        if (!FILE_PIC_SCREENSHOT.exists()) {  
                            FILE_PIC_SCREENSHOT.mkdirs();  
                        }  
                        Intent intent = new Intent(  
                                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);  
                        File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);  
                        Uri u = Uri.fromFile(f);  
                        intent.putExtra("orientation", 0);  
                        // With EXTRA_OUTPUT the camera writes to this file, and the CHOOSE_CAMERA
                        // branch rebuilds the same path instead of reading the result intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);  
                        startActivityForResult(intent, CHOOSE_CAMERA);  
                    } catch (ActivityNotFoundException e) {  
                    }  
                }  
            }  
        };  
        dialog.setCanceledOnTouchOutside(true);  
        dialog.show();  
	}
	
	 @Override  
	 protected void onActivityResult(int requestCode, int resultCode,  
	            Intent data) {  
	        super.onActivityResult(requestCode, resultCode, data);  
	        // The city result is accepted whenever data is present, whatever the result code. The
	        // picker supplies the extras "city" and "id".
	        if(requestCode == CITY_INTENT && data != null){
	        	cityName = data.getStringExtra("city");
	        	cityId = data.getStringExtra("id");
	        	edt_area.setText(cityName);
	        }else if (requestCode == CHOOSE_IMG && resultCode == RESULT_OK) {  
	            if (data != null) {  
	                Uri u = data.getData();
	                // A URI with an authority is resolved through the MediaStore DATA column to a
	                // file path. An empty cursor or a null path ends the flow without cropping.
	                String authority = u.getAuthority();
	                if (!TextUtils.isEmpty(authority)) {  
	                    Cursor cursor = getContentResolver().query(u,  
	                            new String[] { MediaStore.Images.Media.DATA },  
	                            null, null, null);  
	                    if (cursor != null) {  
	                        String path = cursor.moveToFirst() ? cursor.getString(cursor  
	                                .getColumnIndex(MediaStore.Images.Media.DATA)) : null;  
	                        cursor.close();   
	                        if (path != null) {
	                            Intent intent = new Intent(this,CropImageActivity.class);
	                            intent.putExtra("path", path);
	                            startActivityForResult(intent, MODIFY_FINISH);  
	                        }
	                    }  
	                } else {  
	                    // A URI without an authority, such as a file URI, already carries the
	                    // path, so it goes straight to cropping.
	                    Intent intent = new Intent(this,CropImageActivity.class);
	                    intent.putExtra("path", u.getPath());
	                    startActivityForResult(intent, MODIFY_FINISH);
	                }  
	            }  
	        } else if (requestCode == CHOOSE_CAMERA && resultCode == RESULT_OK) {  
	            // The file name saved when the camera was launched leads back to the captured
	            // image.
	            File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);  
	            Intent intent = new Intent(this,CropImageActivity.class);
                intent.putExtra("path", f.getAbsolutePath());  
	            startActivityForResult(intent,MODIFY_FINISH);  
	        } else if (requestCode == MODIFY_FINISH && resultCode == RESULT_OK) {  
	            if (data != null) {  
					// Storing the path switches the next submit to the multipart upload route.
					path = data.getStringExtra("path");
					Bitmap mBitmap = BitmapFactory.decodeFile(path);
					// The cropped file is decoded and shown as the avatar preview straight away,
					// before anything is uploaded.
					Drawable bm = new BitmapDrawable(mBitmap);
					img_header.setImageDrawable(bm);
					Intent intent = new Intent();
					intent.putExtra("path", path);
					// This result applies if the activity closes now. A later successful edit
					// replaces it with INTENT_RE.
					setResult(RESULT_OK, intent);
	            }  
	 
	        }   
	    }  
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(FILE_PIC_SCREENSHOT != null){
			// File.delete removes a directory only when it is empty.
			FILE_PIC_SCREENSHOT.delete();
		}

	}
	
}
