/*
 * Base class for activities that take or pick a photo through the TakePhoto library and get the
 * outcome in takePhoneResult. onCreate creates the TakePhoto instance first, wrapped so that its
 * calls pass through invoke for a permission check. takePhoto and pickFromGallery read the field
 * directly, so they rely on onCreate having run. Activity results and permission results are
 * forwarded to the library, which reports back through takeSuccess, takeFail or takeCancel.
 */
package com.ixrano.user.activities.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.ixrano.user.util.DensityUtil;

import java.io.File;

public abstract class TakePhoneBaseActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    protected TakePhoto takePhoto;
    protected InvokeParam invokeParam;

    /**
     * 获取 TakePhoto 实例
     */
    protected TakePhoto getTakePhoto() {
        // Wraps TakePhotoImpl in TakePhotoInvocationHandler bound to this InvokeListener, so each
        // TakePhoto call goes through invoke first. The instance is created once and reused.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 拍照
     */
    protected void takePhoto() {
        // The capture is written to temp/ under external storage with the current milliseconds as
        // the name, and the parent folder is created when missing so the camera has a place to
        // write.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        takePhoto.onPickFromCapture(imageUri);
    }

    /**
     * 从相册中获取图片
     */
    protected void pickFromGallery() {
        configGalleryCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        takePhoto.onPickFromGallery();
    }

    /**
     * 拍照或从相册中获取图片成功后,返回图片;
     *
     * @param status   1：获取成功；2：取消或获取失败
     */
    protected abstract void takePhoneResult(TResult result, String errorMsg, int status);

    /************************** TakePhoto start *****************************/
    private void configCompress(TakePhoto takePhoto) {
        // Camera shots are compressed to at most 287 dp converted to pixels for this screen, a
        // larger limit than the 180 dp used for gallery picks.
        int maxSize = DensityUtil.dp2px(this, 287);
        //压缩尺寸
        CompressConfig config = new CompressConfig.Builder().setMaxPixel(maxSize).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, false);

    }

    private void configGalleryCompress(TakePhoto takePhoto) {
        int maxSize = DensityUtil.dp2px(this, 180);
        CompressConfig config = new CompressConfig.Builder().setMaxPixel(maxSize).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, false);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        // An empty builder gives the library's default options, which are applied again before
        // each capture or pick.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        takePhoto.setTakePhotoOptions(builder.create());

    }

    /**
     * 获取TakePhoto 回调监听;
     */
    @Override
    public void takeSuccess(TResult result) {
        // Status 1 means success. takeFail and takeCancel both pass 2, and a cancel passes a null
        // result and message.
        takePhoneResult(result, null, 1);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        takePhoneResult(result, msg, 2);

    }

    @Override
    public void takeCancel() {
        takePhoneResult(null, null, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the takePhoto field is set and its saved state restored
        // before the base class's setup runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The library gets the result first, so a capture or gallery pick it started is handled
        // before the base class sees the result.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the invokeParam saved by invoke, so the library can continue the call that was
        // waiting for permission.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // A WAIT result means a permission request is pending, so the call is kept for
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
    /************************** TakePhoto end *****************************/

}
