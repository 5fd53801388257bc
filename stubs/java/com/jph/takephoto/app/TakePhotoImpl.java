// Stand-in for TakePhoto's TakePhotoImpl (camera and gallery, plain): hands back the PhotoDevice picture, or a cancel, on the main thread.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private final TakeResultListener listener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.listener = listener;
    }

    /** The camera writes its picture into the file of outPutUri, which is the result. */
    @Override
    public void onPickFromCapture(Uri outPutUri) {
        // Instead of opening the camera, this stub copies the PhotoDevice picture into the file of
        // outPutUri; if no picture is set, it counts as a cancel.
        File picture = PhotoDevice.getPicture();
        if (picture == null) {
            hand(null, null);
            return;
        }
        File out = new File(outPutUri.getPath());
        try {
            InputStream in = new FileInputStream(picture);
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
            } finally {
                in.close();
                os.close();
            }
            hand(out, null);
        } catch (IOException e) {
            hand(null, e.getMessage());
        }
    }

    /** The gallery's picture itself is the result. */
    @Override
    public void onPickFromGallery() {
        hand(PhotoDevice.getPicture(), null);
    }

    private void hand(final File file, final String error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.takeFail(null, error);
            } else if (file == null) {
                listener.takeCancel();
            } else {
                listener.takeSuccess(new TResult(new TImage(file.getPath(), file.getPath())));
            }
        });
    }

    /**
     * Ignored in this stub, so no picture is ever compressed.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
