// Stand-in for cn.bingoogolapple.photopicker.util.BGAPhotoHelper: plain gallery and camera intents with file:// uris.
package cn.bingoogolapple.photopicker.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BGAPhotoHelper {

    private static final String CSTR_CAPTURE_PREFIX = "Capture_";
    private static final String CSTR_CAPTURE_SUFFIX = ".jpg";
    private static final String CSTR_TIME_FORMAT = "yyyyMMdd_HHmmss";

    private final File mCameraFileDir;
    private String mCameraFilePath;

    public BGAPhotoHelper(File cameraFileDir) {
        mCameraFileDir = cameraFileDir;
        if (!mCameraFileDir.exists()) {
            mCameraFileDir.mkdirs();
        }
    }

    public Intent getChooseSystemGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Creates an empty file in the camera folder for the picture and asks the camera to write
     * into it.
     */
    public Intent getTakePhotoIntent() throws IOException {
        String timeStamp = new SimpleDateFormat(CSTR_TIME_FORMAT, Locale.getDefault()).format(new Date());
        File captureFile = File.createTempFile(CSTR_CAPTURE_PREFIX + timeStamp, CSTR_CAPTURE_SUFFIX, mCameraFileDir);
        mCameraFilePath = captureFile.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createFileUri(captureFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public String getCameraFilePath() {
        return mCameraFilePath;
    }

    public void deleteCameraFile() {
        deleteFile(mCameraFilePath);
        mCameraFilePath = null;
    }

    /**
     * This helper makes no crop file of its own (callers crop with their own intent), so there is
     * nothing to delete.
     */
    public void deleteCropFile() {
    }

    public static Uri createFileUri(File file) {
        return Uri.fromFile(file);
    }

    private static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
