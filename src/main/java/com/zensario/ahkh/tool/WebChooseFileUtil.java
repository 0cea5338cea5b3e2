/*
 * Bridges a WebView file chooser to the system picker. choiceFile stores the two callbacks and
 * launches an image or video pick with request code 10001. The host Activity must forward
 * onActivityResult here, which hands the picked Uri to whichever callback is set, or null on
 * cancel, and then clears it so each callback is answered only once.
 */
package com.zensario.ahkh.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

public class WebChooseFileUtil {
    private Activity aty;
    private ValueCallback<Uri> uploadFile;
    /**
     * Either callback or both may be set, and each one is cleared after it receives a value.
     */
    private ValueCallback<Uri[]> uploadFiles;
    //图片选择的返回码
    public static final int ChoicePicCode = 10001;
    public WebChooseFileUtil(Activity aty){
        this.aty = aty;
    }

    public void choiceFile(String accept, ValueCallback<Uri> uploadFile,
                           ValueCallback<Uri[]> uploadFiles) {
        this.uploadFile = uploadFile;
        this.uploadFiles = uploadFiles;
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            // accept is matched without regard to case, so "Video/mp4" opens the video picker;
            // empty or any other text falls back to images.
            if (!TextUtils.isEmpty(accept) && accept.toLowerCase().contains("video")) {
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                aty.startActivityForResult(Intent.createChooser(intent, "选择视频"), ChoicePicCode);
            } else {
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                aty.startActivityForResult(Intent.createChooser(intent, "选择图片"), ChoicePicCode);
            }
        } catch (Exception e) {
            Toast.makeText(aty.getApplicationContext(), "很抱歉，无法打开文件选择器", Toast.LENGTH_SHORT).show();
        }
    }

    private void chooseFail() {
        if (uploadFile != null) {
            Log.e("tag", "back1");
            // Passing null tells the page that the pick was cancelled, and clearing the field
            // afterwards ensures it is never answered twice.
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }

        if (uploadFiles != null) {
            Log.e("tag", "back2");
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ChoicePicCode){
            return;
        }
        if (resultCode==-1){//Activity.RESULT_OK == -1
            if (data !=null && data.getData()!=null){
                //这个就是选择文件的fileUri了
                Uri fileUri = data.getData();
                if (uploadFile !=null){
                    uploadFile.onReceiveValue(fileUri);
                    uploadFile = null;
                }
                if (uploadFiles !=null){
                    // The single picked Uri is wrapped in a one-element array for the multi-file
                    // callback.
                    uploadFiles.onReceiveValue(new Uri[]{fileUri});
                    uploadFiles = null;
                }
            }else {
                chooseFail();
            }
        }else if (resultCode==0){//选择失败
            chooseFail();
        }

    }

}
