package com.android.base.view.image;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ec.testdrive.R;

/**
 * A bottom sheet offering a picture from the gallery (doGoToImg) or the camera (doGoToCamera);
 * cancel closes it.
 */
public abstract class ModifyAvatarDialog extends Dialog implements View.OnClickListener {

    /**
     * theme is passed straight to Dialog.
     */
    public ModifyAvatarDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_modify_avatar);
        // Bottom gravity and full width make it sit as a bottom sheet.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.avatar_gallery).setOnClickListener(this);
        findViewById(R.id.avatar_camera).setOnClickListener(this);
        findViewById(R.id.avatar_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.avatar_gallery) {
            doGoToImg();
        } else if (v.getId() == R.id.avatar_camera) {
            doGoToCamera();
        } else {
            // Only cancel closes it here; after gallery or camera the subclass decides.
            dismiss();
        }
    }

    /** Picks the picture from the gallery. */
    public abstract void doGoToImg();

    /** Takes the picture with the camera. */
    public abstract void doGoToCamera();
}
