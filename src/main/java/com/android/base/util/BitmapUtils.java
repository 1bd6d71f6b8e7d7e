/*
 * Sizes an image view to a fixed dimension-resource height while keeping the bitmap's aspect
 * ratio. It also caches a drawable resource as a JPEG-named file in a FileUtils directory and
 * returns that file's path.
 */
package com.android.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ec.testdrive.R;

import java.io.File;

public class BitmapUtils
{

	public static void setViewParams(Context context ,ImageView img, Bitmap mBitmap){
		int srcWidth     = mBitmap.getWidth();//获取图片大小
		int srcHeight    = mBitmap.getHeight();
		Utils.showLog("srcWidth=="+srcWidth);
		Utils.showLog("srcHeight=="+srcHeight);

		int height = (int) context.getResources().getDimension(R.dimen.user_code_height);
		// Width follows the source ratio: a 200x100 bitmap at height 60 gives 60*200/100 = 120,
		// because the multiply runs before the integer divide.
		int width  = height*srcWidth/srcHeight;
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		img.setLayoutParams(params);
	}


	/**
	 * 获取一张图片路径
	 */
	public static String getPath(Context mContext , int resId){
		String pathName = null;
		Resources r     = mContext.getResources();
		String dir = new FileUtils(mContext , 1).getDir();
		pathName =  dir + "share.jpg";
		File file = new File(pathName);
		// The resource is decoded and saved only when share.jpg is absent, so a later call with a
		// different resId returns the existing file unchanged.
		if (!file.exists()){
			Bitmap bm = BitmapFactory.decodeResource(r, resId);
			if (bm!=null){
				Utils.showToastShort(mContext, "!= null");
			}
			new FileUtils(mContext , 1).saveBitmapInSD("share.jpg", bm);
			bm.recycle();
			System.gc();
		}
		return pathName;
	}
}
