// Stand-in for linchaolong's ImagePicker: startGallery asks the system for an image with
// ACTION_GET_CONTENT (no storage permission needed) and hands the returned Uri to the callback.
// There is no cropper: with cropping on, cropConfig is called and the picked Uri is the cropped one.
package com.linchaolong.android.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.linchaolong.android.imagepicker.cropper.CropImage;

public class ImagePicker {
    private CharSequence mTitle;
    private boolean mCropImage;
    private Callback mCallback;

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setCropImage(boolean cropImage) {
        mCropImage = cropImage;
    }

    public void startGallery(Activity activity, Callback callback) {
        mCallback = callback;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(mTitle == null ? pick : Intent.createChooser(pick, mTitle),
                CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    /** To be called from the activity's onActivityResult; acts only on a successful pick with a Uri. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || mCallback == null) return;
        Uri imageUri = data.getData();
        mCallback.onPickImage(imageUri);
        if (mCropImage) {
            mCallback.cropConfig(CropImage.activity(imageUri));
            mCallback.onCropImage(imageUri);
        }
    }

    /** To be called from the activity's onRequestPermissionsResult; the picker asks for no permission, so nothing waits on it. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public static abstract class Callback {
        public abstract void onPickImage(Uri imageUri);

        public void onCropImage(Uri imageUri) {
        }

        public void cropConfig(CropImage.ActivityBuilder builder) {
        }
    }
}
