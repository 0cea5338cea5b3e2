/*
 * Saves a picture given as text into the device gallery. savePicToAlbum stores the input and
 * starts a worker thread that turns it into a bitmap, either by downloading an http address or by
 * decoding the base64 part of a data string, and picks PNG or JPEG plus a timestamped file name.
 * The worker posts message 10000 to a main-thread handler, which writes the bitmap to MediaStore
 * and shows a success or failure toast. picData, bitmap, format and fileName are instance fields
 * shared by both threads, so overlapping calls on one instance overwrite each other's values.
 */
package com.zensario.ahkh.tool;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SavePicUtil {
    private String picData;
    private String fileName;
    private Context context;
    /**
     * bitmap, format and fileName are set by the worker before it sends message 10000 and are read
     * by the handler after it arrives.
     */
    private Bitmap bitmap;
    private Bitmap.CompressFormat format;
    private Handler handler;

    public SavePicUtil(Context context){
        this.context = context;
        // Bound to the main looper so that the toasts and the MediaStore write run on the UI
        // thread rather than on the worker.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10000){
                    Uri uri = saveSignImage(fileName,bitmap,format);
                    if (uri != null){
                        Toast.makeText(SavePicUtil.this.context, "保存图片成功", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(SavePicUtil.this.context, "保存图片失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * H5调用保存图片到相册接口
     * @param picData 调用接口传递过来的图片数据
     */
    public void savePicToAlbum(String picData) {
        this.picData = picData;
        savePic();
    }

    /**
     * 识别当前的类型是网络还是其他
     */
    private void savePic() {
        new Thread() {
            public void run() {
                super.run();
                // The prefix test also accepts https addresses; any other input is treated as a
                // data string.
                if (picData.startsWith("http")) {
                    try {
                        URL url = new URL(picData);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 利用HttpURLConnection对象,我们可以从网络中获取网页数据.
                        InputStream inStream = conn.getInputStream(); // 得到输入流
                        // decodeStream returns null for data that is not an image; the null bitmap
                        // then makes compress throw inside saveSignImage, which returns null, so
                        // the failure toast shows.
                        bitmap = BitmapFactory.decodeStream(inStream);
                        inStream.close();
                        // Matches png anywhere in the address, so .../a.png?x=1 gives PNG with a
                        // .png name; anything else is saved as JPEG with a .jpeg extension.
                        if (picData.contains("png")) {
                            format = Bitmap.CompressFormat.PNG;
                            fileName = "lkxs_" + System.currentTimeMillis() + ".png";
                        } else {
                            format = Bitmap.CompressFormat.JPEG;
                            fileName = "lkxs_" + System.currentTimeMillis() + ".jpeg";
                        }
                        handler.sendEmptyMessage(10000);
                    } catch (Exception e) {
                        // A download failure is only logged, and because no message is sent, no
                        // toast appears.
                        e.printStackTrace();
                    }
                } else {
                    // For "data:image/png;base64,AAAA", the split gives the header
                    // "data:image/png;base64" and the payload "AAAA"; input without a comma is
                    // dropped without any message.
                    String[] str = picData.split(",");
                    if (str.length >= 2) {
                        String imgHead = str[0];//提取头部
                        String img64basecode = str[1];//提取base64编码
                        bitmap = stringtoBitmap(img64basecode);
                        if (imgHead.contains("png")) {
                            format = Bitmap.CompressFormat.PNG;
                            fileName = "lkxs_" + System.currentTimeMillis() + ".png";
                        } else {
                            format = Bitmap.CompressFormat.JPEG;
                            // This branch names JPEG files .jpg, unlike the .jpeg used for
                            // downloaded pictures.
                            fileName = "lkxs_" + System.currentTimeMillis() + ".jpg";
                        }
                        handler.sendEmptyMessage(10000);
                    }
                }
            }
        }.start();
    }

    /**
     * 保存图片到相册
     */
    private Uri saveSignImage(String pictureName, Bitmap bitmap, Bitmap.CompressFormat format) {
        try {
            // 设置保存参数到ContentValues中
            ContentValues contentValues = new ContentValues();
            // 设置文件名
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, pictureName);
            if (format == Bitmap.CompressFormat.JPEG) {
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            } else {
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/PNG");
            }
            // android Q中不再使用DATA字段，而用RELATIVE_PATH代替
            // RELATIVE_PATH是相对路径不是绝对路径
            // 显示的文件夹为Pictures,目录视个人而定，不加可直接保存到external
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //保存图片到pictures目录
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            } else {
                contentValues.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + pictureName);
            }
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                OutputStream fos = context.getContentResolver().openOutputStream(uri);
                if (fos != null) {
                    if (format == Bitmap.CompressFormat.JPEG) {
                        // JPEG is written at quality 90; PNG is lossless, so its quality value has
                        // no effect.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    fos.flush();
                    fos.close();
                }
            } else {
                Log.e("tag", "uri null");
            }
            // A non-null uri is returned even when no output stream could be opened, and the
            // handler then shows the success toast.
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * base64转为bitmap
     */
    private Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input and decodeByteArray
            // returns null for non-image bytes; both cases end with a null result.
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
