package com.android.base.view.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.base.util.FileUtils;
import com.calbedor.ec.testdrive.R;

/**
 * Crops the picture at the "path" extra around its centre: a 300x300 square (an avatar) or, with
 * the "type" extra true (a licence photo), a 600x400 landscape. 确定 saves it as a JPEG and returns
 * RESULT_OK with its "path"; 取消 returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        boolean card = getIntent().getBooleanExtra("type", false);
        // The crop size follows the "type" extra: 600x400 for true, 300x300 otherwise.
        cropped = crop(getIntent().getStringExtra("path"), card ? 600 : 300, card ? 400 : 300);
        // An unreadable picture closes the activity with no result set, so the caller gets
        // RESULT_CANCELED.
        if (cropped == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
        findViewById(R.id.crop_ok).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
    }

    /** The centre of the picture with the aspect of width:height, scaled to that size; null if unreadable. */
    private static Bitmap crop(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so the full picture is not decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Keeps both sides at least the target size. E.g. 4000x3000 to 600x400 gives min(6, 7) =
        // 6, which the decoder rounds down to 4.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        // The largest centred box of the target aspect. E.g. 1000x750 for 600x400 gives w =
        // min(1000, 1125) = 1000, h = 666.
        int w = Math.min(source.getWidth(), source.getHeight() * width / height);
        int h = w * height / width;
        Bitmap centre = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(centre, width, height, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_ok) {
            FileUtils files = new FileUtils(this, 1);
            // The timestamp gives every saved crop a new name.
            String name = "crop_" + System.currentTimeMillis() + ".jpg";
            files.saveBitmapInSD(name, cropped);
            setResult(RESULT_OK, new Intent().putExtra("path", files.getDir() + name));
        }
        finish();
    }
}
