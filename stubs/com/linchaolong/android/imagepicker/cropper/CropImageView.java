// Stand-in for linchaolong's CropImageView: only its crop shape enum is used (there is no crop view).
package com.linchaolong.android.imagepicker.cropper;

public class CropImageView {

    public enum CropShape { RECTANGLE }
}
