package com.ixrano.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrano.user.activities.common.MainActivity;
import com.ixrano.user.activities.other.IndivialCenterActivity;
import com.ixrano.user.activities.other.SettingActivity;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.view.wheel.WheelView;
import com.jph.takephoto.app.PhotoDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileJobsTest extends AppTestBase {
    private static final String PHONE = "13800000001";

    /** G1: the profile screen shows the member the backend holds. */
    @Test
    public void profileShowsTheMember() {
        loginAs(PHONE);
        View profile = openProfile().getWindow().getDecorView();
        assertEquals(PHONE, text(profile, R.id.tv_show_phone));
        assertEquals("用户0001", text(profile, R.id.tv_showname));
        assertEquals("男", text(profile, R.id.tv_show_sex));
        assertEquals(member().getInvite_code(), text(profile, R.id.tv_show_invitation_code));
    }

    /** G2: a photo from the camera goes to /upload, and its URL becomes the member's head image. */
    @Test
    public void avatarPhotoIsUploadedAndStored() throws Exception {
        loginAs(PHONE);
        IndivialCenterActivity profile = openProfile();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        PhotoDevice.setPicture(picture);
        click(profile, R.id.edit_img_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.go_pz).performClick();
        waitUntil(() -> String.valueOf(member().getHead_image()).startsWith(backend.baseUrl() + "files/upload-"));
        try (InputStream stored = new URL(member().getHead_image()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), stored.readAllBytes());
        }
    }

    /** G3: sex and birthday are picked on the wheels, the sex wheel opening even before the profile has loaded; reopening it starts at the member's sex. */
    @Test
    public void sexAndBirthdayArePickedOnWheels() {
        loginAs(PHONE);
        backend.failNext("member.get");
        IndivialCenterActivity profile = openProfile();
        click(profile, R.id.rl_sex);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.sexwheel)).setCurrentItem(1);
        wheel.findViewById(R.id.tv_sure_sex).performClick();
        settle();
        assertFalse(wheel.isShowing());
        assertEquals("2", member().getSex());
        click(profile, R.id.rl_sex);
        wheel.findViewById(R.id.tv_sure_sex).performClick();
        settle();
        assertEquals("2", member().getSex());
        assertEquals("女", text(profile.getWindow().getDecorView(), R.id.tv_show_sex));

        click(profile, R.id.rl_age);
        ((WheelView) wheel.findViewById(R.id.year)).setCurrentItem(1990 - 1930);
        ((WheelView) wheel.findViewById(R.id.month)).setCurrentItem(2);
        ((WheelView) wheel.findViewById(R.id.day)).setCurrentItem(4);
        wheel.findViewById(R.id.tv_sure_age).performClick();
        settle();
        assertEquals("1990-03-05", member().getBirthday());
        assertEquals("26岁", text(profile.getWindow().getDecorView(), R.id.tv_show_age));
    }

    /** G4: the name row opens the edit screen; its back arrow, or the system back, saves the name before the screen closes, and the profile shows it. */
    @Test
    public void nicknameIsEditedOnItsOwnScreen() {
        loginAs(PHONE);
        IndivialCenterActivity profile = openProfile();
        click(profile, R.id.rl_name);
        Activity edit = follow();
        assertEquals("名字", text(edit.getWindow().getDecorView(), R.id.tv_comment_title));
        assertEquals("用户0001", text(edit.getWindow().getDecorView(), R.id.edit_update));
        type(edit, R.id.edit_update, "小明");
        click(edit, R.id.ll_back);
        assertTrue(edit.isFinishing());
        returnTo(profile, edit);
        assertEquals("小明", text(profile.getWindow().getDecorView(), R.id.tv_showname));
        assertEquals("小明", member().getNickname());

        click(profile, R.id.rl_name);
        edit = follow();
        type(edit, R.id.edit_update, "小红");
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        settle();
        assertTrue(edit.isFinishing());
    }

    /** The profile-edit fields: the job row writes the job only; a text cleared with the X is not sent. */
    @Test
    public void editScreenWritesOnlyItsOwnFieldAndSkipsBlankText() {
        loginAs(PHONE);
        IndivialCenterActivity profile = openProfile();
        click(profile, R.id.rl_occupation);
        Activity edit = follow();
        assertEquals("职业", text(edit.getWindow().getDecorView(), R.id.tv_comment_title));
        type(edit, R.id.edit_update, "设计师");
        click(edit, R.id.ll_back);
        returnTo(profile, edit);
        assertEquals("设计师", member().getJob());
        assertEquals("用户0001", member().getNickname());

        click(profile, R.id.rl_name);
        edit = follow();
        click(edit, R.id.iv_quxiao);
        assertEquals("", text(edit.getWindow().getDecorView(), R.id.edit_update));
        click(edit, R.id.ll_back);
        assertTrue(edit.isFinishing());
        assertNull(shadowOf(edit).getResultIntent());
        assertEquals("用户0001", member().getNickname());
    }

    /** G5 and J1 from Settings: clearing the cache, "check for updates" when current, about, frequent questions. */
    @Test
    public void settingsClearCacheCheckVersionAboutAndQuestions() {
        loginAs(PHONE);
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.tv_clear);
        assertEquals("缓存清除成功", toast());
        click(settings, R.id.update_app);
        assertEquals("目前已是最新版", toast());
        click(settings, R.id.aboutUs);
        assertEquals("版本号 V1.0", text(follow().getWindow().getDecorView(), R.id.tv_version));
        click(settings, R.id.common_problem);
        WebView page = (WebView) follow().findViewById(R.id.webview_rules);
        assertEquals("http://m.shop.example/post/1012.html", shadowOf(page).getLastLoadedUrl());
    }

    /** G6: blank feedback is refused; written feedback is sent and the screen closes with thanks. */
    @Test
    public void feedbackIsSentUnlessBlank() {
        loginAs(PHONE);
        click(launch(SettingActivity.class), R.id.feedback);
        Activity feedback = follow();
        type(feedback, R.id.feedback_edit, "  ");
        click(feedback, R.id.btn_feedback);
        assertEquals("请输入您的意见", toast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.feedback_edit, "希望增加夜间配送");
        click(feedback, R.id.btn_feedback);
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
    }

    /** J1: a forced newer version found on the home screen, still forced once the screen is recreated (rotation), is downloaded and handed to the installer. */
    @Test
    public void newerVersionIsDownloadedAndInstalledFromHome() throws Exception {
        backend.publishVersion("1.1", "1", "新增夜间配送");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        backend.failNext("version.get");
        backend.failNext("version.get");
        MainActivity home = screen.recreate().get();
        settle();
        DialogFragment update = (DialogFragment) home.getFragmentManager().findFragmentByTag("updateAppDialog");
        View dialog = update.getDialog().getWindow().getDecorView();
        assertEquals("立即升级V1.1", text(dialog, R.id.title));
        assertEquals("新增夜间配送", ((TextView) ((ViewGroup) dialog.findViewById(R.id.content)).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.chacha).getVisibility());
        while (nextStarted() != null) {
        }
        dialog.findViewById(R.id.update_btn).performClick();
        settle();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream served = new URL(backend.baseUrl() + "files/ixrano-user.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        }
    }

    private IndivialCenterActivity openProfile() {
        return launch(IndivialCenterActivity.class);
    }

    /** Hands the edit screen's result back to the profile, as the host does when the edit screen closes. */
    private void returnTo(IndivialCenterActivity profile, Activity edit) {
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        settle();
    }

    /** The member as the backend now holds it (member.get through the app's own client). */
    private MemberResponse member() {
        return JsonUtil.fromJson(post(new MemberRequest(), "member.get").getData().toString(), MemberResponse.class);
    }
}
