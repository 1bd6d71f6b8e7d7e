/*
 * Collects an ID number, a real name and two pictures (front and secondary page), then uploads
 * them in two requests. Tapping a picture area records which slot is being filled in isRight and
 * opens a chooser for the gallery or the camera. The chosen image always passes through
 * CropImageActivity, and the cropped path lands in pathLeft or pathRight with a preview. Finish
 * uploads both files on a worker thread. On success it posts message 0 to handler, whose submit
 * posts the text fields and, on result code 0, opens MainActivity.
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.base.network.HttpClientEntity;
import com.android.base.network.HttpResultHandler;
import com.android.base.network.ResponseModel;
import com.android.base.upload.FormFile;
import com.android.base.upload.HttpRequestUtil;
import com.android.base.util.Utils;
import com.android.base.view.image.CropImageActivity;
import com.android.base.view.image.ModifyAvatarDialog;
import com.calbedor.ec.testdrive.Constants;
import com.calbedor.ec.testdrive.R;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UploadDocActivity extends BaseActivity{

    /**
     * These stay null until ButterKnife.inject in onCreate fills them.
     */
    @InjectView(R.id.edt_idcard)
    EditText edt_idcard;

    @InjectView(R.id.edt_realname)
    EditText edt_realname;

    @InjectView(R.id.layout_drive)
    RelativeLayout layout_drive;
    @InjectView(R.id.layout_move)
    RelativeLayout layout_move;
    @InjectView(R.id.layout_drive_item)
    LinearLayout layout_drive_item;
    @InjectView(R.id.layout_move_item)
    LinearLayout layout_move_item;
    @InjectView(R.id.btn_jump)
    Button btn_jump;
    @InjectView(R.id.btn_finish)
    Button btn_finish;

    @InjectView(R.id.img_drive)
    ImageView img_drive;
    @InjectView(R.id.img_move)
    ImageView img_move;

    /**
     * Set to this in onCreate; used for toasts, HTTP calls and intents built inside anonymous
     * classes.
     */
    private Context context;
    /**
     * The three request codes differ so onActivityResult can tell the gallery, camera and crop
     * results apart.
     */
    private static int CHOOSE_IMG = 5;//选择相册
    private static int CHOOSE_CAMERA = 6;
    private static int MODIFY_FINISH = 7;//裁剪完成

    private final String IMAGE_PATH = "autohomedrive";
    /**
     * Set when the camera is launched and read again in onActivityResult to rebuild the same file
     * path. It stays empty until the camera option is chosen.
     */
    private String localTempImageFileName = "";
    /**
     * Chosen by the tapped layout before the dialog opens. When true, the next cropped image fills
     * pathRight and img_move; when false, pathLeft and img_drive.
     */
    private boolean isRight;                                                                //是否是上传右侧图片
    private final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    /**
     * Both stay empty until a crop result arrives, and finish refuses to upload while either is
     * empty.
     */
    private String pathRight = "";
    private String pathLeft = "";

    /**
     * Resolves to autohomedrive/images/doc under external storage, where camera shots are written.
     */
    public final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
    public final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
            "images/doc");


    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_uploaddoc);
        super.onCreate(savedInstanceState);
        // Injection needs the layout set above, because every required id is looked up in it.
        ButterKnife.inject(this);
        setTitle(getResources().getString(R.string.ownerreg_title));

        context = this;
    }

    @Override
    @OnClick({R.id.btn_finish, R.id.layout_drive, R.id.layout_move, R.id.btn_jump})
    public void onClick(View view) {
        // The base class handles the click first, then the switch acts on this screen's ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_finish:
                // Values are trimmed, so input made only of spaces counts as empty. All three
                // checks show the same toast and stop before any upload starts.
                String idcard = edt_idcard.getText().toString().trim();
                String realname = edt_realname.getText().toString().trim();
                if(TextUtils.isEmpty(idcard)){
                    Utils.showToastShort(context, getString(R.string.data_err));
                    return;
                }
                if(TextUtils.isEmpty(realname)){
                    Utils.showToastShort(context, getString(R.string.data_err));
                    return;
                }
                if(TextUtils.isEmpty(pathLeft) || TextUtils.isEmpty(pathRight)){
                    Utils.showToastShort(context, getString(R.string.data_err));
                    return;
                }
                // uploadFiles returns its boolean only after the request ends, so the call runs on
                // a new thread to keep the UI responsive.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();

                        File leftFile = new File(pathLeft);
                        File rightFile = new File(pathRight);
                        // Both form parts are built only when the left file exists; otherwise the
                        // thread just logs. The left file is sent under part name "file" and the
                        // right under "file1", both as image/jpeg.
                        if (leftFile.exists()) {
                            FormFile leftForm = new FormFile(leftFile.getName(),leftFile,"file","image/jpeg");
                            FormFile rightForm = new FormFile(rightFile.getName(),rightFile,"file1","image/jpeg");
                            FormFile[] fileParams = new FormFile[]{leftForm,rightForm};
                            Map<String,String> textParams = new HashMap<String, String>();
                            textParams.put("userId", Constants.user.getUserId());
                            textParams.put("_appid", "YOUR_APP_ID");
                            try {
                                boolean flag = HttpRequestUtil.uploadFiles(
                                        Constants.UPDATE_OWNDERCAR, textParams, fileParams);
                                // The worker thread does not touch views itself; message 0 moves
                                // the next step onto the handler's thread. A false result or an
                                // exception is only logged, so the user sees no message.
                                if (flag) {
                                    handler.sendEmptyMessage(0);
                                } else {
                                    Utils.showLog("fail");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Utils.showLog("no");
                        }
                    }
                }.start();

                break;
            case R.id.btn_jump:      //跳过(完善我的信息)
                finish();
                break;
            case R.id.layout_drive:  //行驶证正面
                isRight = false;
                cam();
                break;
            case R.id.layout_move:  //行驶证副页
                isRight = true;
                cam();
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage and submit
     * run there. Only what == 0 triggers an action.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    submit();
                    break;
            }
        }
    };

    /**
     * Re-reads and re-checks the text fields because they may have changed during the upload. It
     * then posts userid, realName and cardNumber to UPDATE_USERINFO through HttpClientEntity.
     */
    public void submit(){
        String idcard = edt_idcard.getText().toString().trim();
        String realname = edt_realname.getText().toString().trim();
        if(TextUtils.isEmpty(idcard)){
            Utils.showToastShort(context, getString(R.string.data_err));
        }else if(TextUtils.isEmpty(realname)){
            Utils.showToastShort(context, getString(R.string.data_err));
            return;
        }else if(TextUtils.isEmpty(pathLeft) || TextUtils.isEmpty(pathRight)){
            Utils.showToastShort(context, getString(R.string.data_err));
        }else{
            String url = Constants.UPDATE_USERINFO;
            RequestParams params = new RequestParams();
            params.put("userid", Constants.user.getUserId());
            params.put("realName",realname);
            params.put("cardNumber",idcard);

            HttpClientEntity.post(context, params, url, new HttpResultHandler(){

                @Override
                public void onResultSuccess(ResponseModel resModel, String msg, int resCode) {
                    super.onResultSuccess(resModel, msg, resCode);
                    // Only resCode 0 leads on to MainActivity. removeAllActivity is called right
                    // after startActivity, and any other code does nothing here.
                    if(resCode == 0) {
                        //跳转到主页
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);

                        application.removeAllActivity();
                    }
                }

                @Override
                public void onResultFail(String msg, int resCode) {
                    super.onResultFail(msg, resCode);
                }
            });
        }

    }


    /**
     * 相机
     */
    public void cam() {
        // Both choices dismiss the dialog first and then start another activity for a result.
        ModifyAvatarDialog avatarDialog = new ModifyAvatarDialog(this, R.style.CustomDialog) {
            @Override
            public void doGoToImg() {//to Picture
                dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The gallery result returns under CHOOSE_IMG and carries the picked Uri in data.
                startActivityForResult(intent, CHOOSE_IMG);
            }

            @Override
            public void doGoToCamera() {//to camera

                dismiss();
                // With external storage not mounted, choosing the camera only closes the dialog.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {// camera
                    try {
                        // The name is the current time in milliseconds plus ".png", so a getTime()
                        // of 123456 gives "123456.png".
                        localTempImageFileName = String.valueOf((new Date())
                                .getTime()) + ".png";
                        if (!FILE_PIC_SCREENSHOT.exists()) {
                            // mkdirs creates every missing level of autohomedrive/images/doc at
                            // once.
                            FILE_PIC_SCREENSHOT.mkdirs();
                        }
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(FILE_PIC_SCREENSHOT,
                                localTempImageFileName);

                        Uri u = Uri.fromFile(f);
                        intent.putExtra("orientation", 0);
                        // EXTRA_OUTPUT makes the camera app write the full picture to this file.
                        // That is why the result branch rebuilds the path instead of reading data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);

                        // If no app handles ACTION_IMAGE_CAPTURE, the ActivityNotFoundException is
                        // swallowed and nothing further happens.
                        startActivityForResult(intent, CHOOSE_CAMERA);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }

        };
        avatarDialog.setCanceledOnTouchOutside(true);
        avatarDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_IMG && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // A non-empty authority marks a content Uri. Its file path is then read from the
                // DATA column, and a missing row or null path ends the flow silently.
                if (!TextUtils.isEmpty(uri.getAuthority())) {// content provider
                    Cursor cursor = getContentResolver().query(uri,
                            new String[] { MediaStore.Images.Media.DATA },
                            null, null, null);
                    if (cursor != null) {
                        String path = cursor.moveToFirst() ? cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA)) : null;
                        cursor.close();
                        if (path != null) {
                            Intent intent = new Intent(this, CropImageActivity.class);
                            intent.putExtra("path",path);
                            intent.putExtra("type",true);
                            startActivityForResult(intent,MODIFY_FINISH);
                        }
                    }
                } else {// file managerment
                    // Without an authority, the Uri's path is used directly as the file path.
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("path",uri.getPath());
                    intent.putExtra("type",true);
                    startActivityForResult(intent,MODIFY_FINISH);
                }
            }
        }else if(requestCode == CHOOSE_CAMERA && resultCode == RESULT_OK){
            // The camera branch ignores data and rebuilds the file from the saved name, which
            // matches the file the camera wrote.
            File f = new File(FILE_PIC_SCREENSHOT,
                    localTempImageFileName);
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("path",f.getAbsolutePath());
            intent.putExtra("type",true);
            startActivityForResult(intent, MODIFY_FINISH);
        }else if(requestCode == MODIFY_FINISH && resultCode == RESULT_OK && data != null){
            String path = data.getStringExtra("path");//裁剪后的图片
            if(isRight){
                pathRight = path;
                Bitmap b = BitmapFactory.decodeFile(pathRight);
                Drawable bitmapDrawable = new BitmapDrawable(b);
                img_move.setImageDrawable(bitmapDrawable);
                Intent intent = new Intent();
                intent.putExtra("path",pathRight);
                // setResult passes the latest cropped path back to whatever activity started this
                // one for a result. Each new crop overwrites it.
                setResult(RESULT_OK, intent);
            }else{
                pathLeft = path;
                Bitmap b = BitmapFactory.decodeFile(pathLeft);
                Drawable bitmapDrawable = new BitmapDrawable(b);
                img_drive.setImageDrawable(bitmapDrawable);
                Intent intent = new Intent();
                intent.putExtra("path",pathLeft);
                setResult(RESULT_OK, intent);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // File.delete removes a directory only when it is empty, so this has an effect only if no
        // files remain in images/doc.
        if (FILE_PIC_SCREENSHOT != null) {
            FILE_PIC_SCREENSHOT.delete();
            FILE_PIC_SCREENSHOT.delete();
        }
    }

}
