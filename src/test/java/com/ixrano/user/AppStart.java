package com.ixrano.user;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixrano.user.common.App;
import com.ixrano.user.model.response.OrderConfigResponse;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): runs the app in Robolectric as a user starts it, from the launcher activity to the home screen,
 * printing each screen it reaches and writing a PNG of it into the folder of -Dstart.dir (target/start by default).
 * A runner, not a test: it is not in the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends StartPath {
    private final File folder = new File(System.getProperty("start.dir", "target/start"));
    private int count;

    @Test
    public void start() {
        folder.mkdirs();
        System.out.println("backend stand-in at " + backend.baseUrl() + "; screens go to " + folder.getAbsolutePath());
        Activity home = start((name, screen) -> shot(name, screen.getWindow().getDecorView()));
        pass(3000);
        shot(home.getClass().getSimpleName() + "-banners", home.getWindow().getDecorView());
        StringBuilder types = new StringBuilder();
        for (OrderConfigResponse.ItemTypeResponse type : App.getInstance().getTypeList()) {
            types.append(' ').append(type.getTitle());
        }
        System.out.println("item types from order.config:" + types);
        click(home, R.id.jiajia);
        Dialog tips = ShadowDialog.getLatestDialog();
        shot("tips", tips.getWindow().getDecorView());
    }

    private void shot(String name, View view) {
        File file = new File(folder, String.format("%02d-%s.png", ++count, name));
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("screen: " + name + " -> " + file.getName());
    }
}
