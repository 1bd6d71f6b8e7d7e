/*
 * Shows the signed-in user's name, masked phone number, real-name status and avatar, all read from
 * the shared Constants.user. Rows open the edit or real-name screens. Returning from the edit
 * screen always refetches the user from the server, replaces Constants.user and redraws. cam()
 * offers gallery or camera, and onActivityResult chains each result into CropImageActivity. The
 * cropped file is then shown at once and uploaded on a background thread. Two fields carry state
 * across these steps: localTempImageFileName from camera launch to camera result, and path from
 * crop result to the upload thread.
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

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity {
    @InjectView(R.id.layout_header)
    RelativeLayout layout_header;
    @InjectView(R.id.layout_name)
    RelativeLayout layout_name;
    @InjectView(R.id.layout_phone)
    RelativeLayout layout_phone;
    @InjectView(R.id.layout_realname)
    RelativeLayout layout_realname;
    @InjectView(R.id.img_header)
    SimpleDraweeView img_header;
    @InjectView(R.id.txt_name)
    TextView txt_name;
    @InjectView(R.id.txt_phone)
    TextView txt_phone;
    @InjectView(R.id.txt_realname)
    TextView txt_realname;

    /**
     * EDIT_INTENT, CHOOSE_IMG, CHOOSE_CAMERA and MODIFY_FINISH are request codes with distinct
     * values (15, 5, 6, 7), so onActivityResult can tell which screen returned.
     */
    private int EDIT_INTENT = 15;
    private int sex = 0;
    private final String IMAGE_PATH = "autohomedrive";
    /**
     * Set when the camera is launched and read back when its result arrives; both ends must build
     * the same file from it.
     */
    private String localTempImageFileName = "";
    private final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    public final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
    /**
     * Resolves to <external storage>/autohomedrive/images/header, where camera captures are
     * written before cropping.
     */
    public final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
            "images/header");
    private static int CHOOSE_IMG = 5;
    private static int CHOOSE_CAMERA = 6;
    private static int MODIFY_FINISH = 7;
    private Context context;
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view has to be set before ButterKnife.inject below, because inject finds the
        // annotated views in it.
        setContentView(R.layout.activity_myinfo);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        showUserInfo();
    }

    public void showUserInfo() {
        // context is assigned here rather than in onCreate, and is used by the real-name intent
        // and the upload toast; showUserInfo runs in onCreate, so it is set before any click.
        context = this;
        setTitle(getResources().getString(R.string.myinfo_title));
        txt_name.setText(Constants.user.getName());
        // Assumes the number has at least seven characters, e.g. "13812345678" becomes "138" +
        // "****" + "5678".
        String phone = Constants.user.getMobile();
        // Mask the middle digits of the mobile number
        txt_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        // Status 0, 1 and 2 select the suc, fail and ing strings; any other value leaves the text
        // as it was.
        int status = Constants.user.getAuthStatus();
        if (status == 0) {
            txt_realname.setText(getString(R.string.myinfo_realname_suc));
        } else if (status == 1) {
            txt_realname.setText(getString(R.string.myinfo_realname_fail));
        } else if (status == 2) {
            txt_realname.setText(getString(R.string.myinfo_realname_ing));
        }

        img_header.setImageURI(Uri.parse(Constants.user.getHeadPortrait()));
    }

    @OnClick({R.id.layout_name, R.id.layout_header, R.id.layout_realname, R.id.layout_phone})
    @Override
    public void onClick(View v) {
        // The name and avatar rows both launch BasicInfoActivity under EDIT_INTENT so their return
        // triggers refreshUserInfo; the real-name row uses startActivity, so coming back from it
        // does not refresh.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_name:
                //修改昵称
                Intent intent = new Intent(MyInfoActivity.this, BasicInfoActivity.class);
                // isFromEdit tells BasicInfoActivity it was opened for editing.
                intent.putExtra("isFromEdit", true);
                startActivityForResult(intent, EDIT_INTENT);
                break;
            case R.id.layout_phone:
                //修改手机号
                break;
            case R.id.layout_header:
                //修改头像
                Intent editIntent = new Intent(MyInfoActivity.this, BasicInfoActivity.class);
                editIntent.putExtra("isFromEdit", true);
                startActivityForResult(editIntent, EDIT_INTENT);
                break;
            case R.id.layout_realname:
                //实名认证
                Intent realNameIntent = new Intent(context, RealNameActivity.class);
                // The current auth status is passed along so RealNameActivity knows the state to
                // show.
                realNameIntent.putExtra("status", Constants.user.getAuthStatus());
                startActivity(realNameIntent);
                break;
        }
    }

    public void cam() {
        // The dialog's two callbacks each dismiss it first and then start a picker whose result
        // comes back through onActivityResult.
        ModifyAvatarDialog dialog = new ModifyAvatarDialog(MyInfoActivity.this, R.style.CustomDialog) {
            @Override
            public void doGoToImg() {
                dismiss();
                Intent intent = new Intent();
                /*开启Pictures画面Type设定为image */
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                /* 取得相片后返回本画面 */
                startActivityForResult(intent, CHOOSE_IMG);
            }

            @Override
            public void doGoToCamera() {
                dismiss();
                // The camera is only started when external storage is mounted, since the capture
                // file lives there; otherwise the choice does nothing.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    try {
                        // The file name is the current time in milliseconds plus ".png", so each
                        // capture gets a new file in the header folder.
                        localTempImageFileName = String.valueOf((new Date())
                                .getTime()) + ".png";
                        if (!FILE_PIC_SCREENSHOT.exists()) {
                            FILE_PIC_SCREENSHOT.mkdirs();
                        }
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(FILE_PIC_SCREENSHOT,
                                localTempImageFileName);
                        Uri u = Uri.fromFile(f);
                        //使用于系统相机
                        intent.putExtra("orientation", 0);
                        // With EXTRA_OUTPUT the camera writes the full image to this file instead
                        // of returning it in the result intent, which is why the camera branch of
                        // onActivityResult ignores data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                        startActivityForResult(intent, CHOOSE_CAMERA);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        };
        // Lets a tap outside the dialog close it without choosing.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EDIT_INTENT is checked without resultCode, so even a cancelled edit refetches the user.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_INTENT) {
            refreshUserInfo();
        } else if (requestCode == CHOOSE_IMG && resultCode == RESULT_OK) { //图库
            if (null != data) {
                Uri uri = data.getData();
                // A URI with an authority (a content URI) is resolved through the MediaStore DATA
                // column to a file path; one without an authority is treated as a file path
                // directly.
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    //查询选择图片
                    Cursor cursor = getContentResolver().query(
                            uri,
                            new String[]{MediaStore.Images.Media.DATA},
                            null,
                            null,
                            null);
                    //返回 没找到选择图片
                    if (null == cursor) {
                        // A null cursor means the provider could not be queried, so no crop is
                        // started.
                        return;
                    }
                    //光标移动至开头 获取图片路径
                    String pathToPicture = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
                    // The cursor is closed before either return path, and a null path (no row
                    // found) stops here.
                    cursor.close();
                    if (pathToPicture == null) {
                        return;
                    }
                    Intent intent = new Intent(MyInfoActivity.this, CropImageActivity.class);
                    intent.putExtra("path", pathToPicture);
                    startActivityForResult(intent, MODIFY_FINISH);
                } else {
                    Intent intent = new Intent(MyInfoActivity.this, CropImageActivity.class);
                    intent.putExtra("path", uri.getPath());
                    startActivityForResult(intent, MODIFY_FINISH);
                }
            }
        } else if (requestCode == CHOOSE_CAMERA && resultCode == RESULT_OK) { //相机
            // Rebuilds the same file the camera was told to write, from the directory and the
            // stored name.
            File f = new File(FILE_PIC_SCREENSHOT,
                    localTempImageFileName);
            Intent intent = new Intent(MyInfoActivity.this, CropImageActivity.class);
            intent.putExtra("path", f.getAbsolutePath());
            startActivityForResult(intent, MODIFY_FINISH);
        } else if (requestCode == MODIFY_FINISH && resultCode == RESULT_OK) {
            // CropImageActivity returns the cropped file's location under the "path" extra.
            if (data != null) {
                path = data.getStringExtra("path");
                // The decoded bitmap is shown right away, before the upload result is known.
                Bitmap b = BitmapFactory.decodeFile(path);
                Drawable drawable = new BitmapDrawable(b);
                img_header.setImageDrawable(drawable);

                // uploadFile returns its result directly, so it runs on a new thread to keep
                // network work off the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        File file = new File(path);
                        if (file.exists()) {
                            // The file is sent as form part "file" with type image/jpeg, along
                            // with the userId and _appid fields.
                            FormFile formFile = new FormFile(file.getName(), file, "file", "image/jpeg");
                            Map<String, String> map = new HashMap<>();
                            map.put("userId", Constants.user.getUserId());
                            map.put("_appid", "YOUR_APP_ID");
                            try {
                                boolean uploaded = HttpRequestUtil.uploadFile(Constants.UPDATE_USERINFO, map, formFile);
                                if (uploaded) {
                                    Utils.showToastShort(context, "上传成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // When the cropped file is gone, nothing is uploaded and only a log
                            // line is written.
                            Utils.showLog("no");
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Fetches the user with the stored auth token, parses the response's "result" object into a
     * User with Gson, then replaces Constants.user and redraws. When parsing fails, user stays
     * null and the screen keeps the old data.
     */
    public void refreshUserInfo() {
        String url = Constants.GET_USERINFO;
        RequestParams params = new RequestParams();
        params.put("auth", preferences.getAutoLogin());
        HttpClientEntity.get(this, params, url, new HttpResultHandler() {
            @Override
            public void onResultJson(String resultJson) {
                super.onResultJson(resultJson);
                User user = null;
                try {
                    JSONObject object = new JSONObject(resultJson);
                    String json = object.getJSONObject("result").toString();
                    user = new Gson().fromJson(json, User.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (user != null) {
                    Constants.user = user;
                    showUserInfo();
                }
            }

            @Override
            public void onResultFail(String message, int statusCode) {
                super.onResultFail(message, statusCode);
            }
        });
    }
}
