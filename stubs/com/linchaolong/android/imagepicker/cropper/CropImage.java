// Stand-in for linchaolong's CropImage: the picker's request code and the crop settings builder.
// There is no crop screen, so the settings are kept but nothing crops with them.
package com.linchaolong.android.imagepicker.cropper;

import android.net.Uri;

public final class CropImage {
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static final class ActivityBuilder {
        final Uri mSource;
        boolean mMultiTouchEnabled;
        CropImageView.CropShape mCropShape = CropImageView.CropShape.RECTANGLE;
        int mRequestedWidth, mRequestedHeight;
        int mAspectRatioX = 1, mAspectRatioY = 1;

        ActivityBuilder(Uri source) {
            mSource = source;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean enabled) {
            mMultiTouchEnabled = enabled;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            mCropShape = shape;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            mRequestedWidth = width;
            mRequestedHeight = height;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            mAspectRatioX = x;
            mAspectRatioY = y;
            return this;
        }
    }
}
