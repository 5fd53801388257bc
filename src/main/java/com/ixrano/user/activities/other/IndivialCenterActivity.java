/*
 * Shows and edits the signed-in member's profile. initUI() wires the views and dialogs, then
 * getMemberData() posts a "member.get" request whose reply, in success(), fills the views, caches
 * the profile and seeds the birthday picker. The avatar comes from the camera through the bottom
 * picture dialog; the photo is uploaded, and netSuccess() passes the returned URL to
 * UserDataUtil.editMember(). Name and job are edited in UpdateUserDataActivity, and
 * onActivityResult() reloads the profile afterwards. Sex and birthday come from the shared
 * WheelPickerDialog via wheelCallBack(); each editMember() call ends in updateDataBack(), which
 * reloads the profile again.
 */
package com.ixrano.user.activities.other;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jph.takephoto.model.TResult;
import com.ixrano.user.R;
import com.ixrano.user.activities.common.TakePhoneBaseActivity;
import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.callback.UploadCallback;
import com.ixrano.user.dialog.WheelPickerDialog;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.MemberRequest;
import com.ixrano.user.model.response.ImgModel;
import com.ixrano.user.model.response.MemberResponse;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.DateUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.StringUtil;
import com.ixrano.user.util.ToastUtil;
import com.ixrano.user.util.UserDataUtil;
import com.ixrano.user.view.CircleImageView;
import com.ixrano.user.view.EditMeWheel;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

public class IndivialCenterActivity extends TakePhoneBaseActivity implements View.OnClickListener, ResultCallback,
		UploadCallback, UserDataUtil.UserDataUpdateListener, EditMeWheel.WheelCallBack {

	private Dialog pictureDialog;

	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;

	public static final int PHOTO_REQUEST_CUT = 3;
	/**
	 * Request codes for UpdateUserDataActivity; onActivityResult() treats both the same way and
	 * reloads the profile.
	 */
	public static final int UPDATE_NAME = 4;
	public static final int UPDATE_JOB = 5;
	RelativeLayout edit_img_layout;
	CircleImageView edit_img;
	RelativeLayout rl_name;
	RelativeLayout rl_invitation_code;
	RelativeLayout rl_sex;
	RelativeLayout rl_age;
	TextView tv_show_phone;
	TextView tv_showname;
	TextView tv_show_invitation_code;
	TextView tv_show_sex;
	TextView tv_show_age;
	TextView tv_show_occupation;
	RelativeLayout rl_occupation;

	/**
	 * One wheel dialog serves both the sex and the birthday pickers, and success() also presets
	 * its birthday, so it must exist before the first profile reply arrives.
	 */
	WheelPickerDialog editMeDialog;

	/**
	 * Parsed from the upload reply; only its image URL is used.
	 */
	private ImgModel imgModel;
	private Handler handler;
	/**
	 * Last profile parsed in success(); it stays null until the first reply, and the rl_age branch
	 * checks for that.
	 */
	MemberResponse response;
	UserDataUtil updateUserDataUtil;
	/**
	 * Birthday parsed from the profile, reused whenever the picker is preset.
	 */
	private Calendar date;
	/**
	 * Copy of the invite code from the last loaded profile.
	 */
	String invitation_code;
	@Override
	protected int getLayout() {
		return R.layout.fragment_indivial_center;
	}

	/**
	 * An empty or failing avatar URL shows the placeholder icon, and loaded avatars are not cached
	 * in memory, so a new image URL shows after reload.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.ic_touxiang).showImageOnFail(R.mipmap.ic_touxiang)
			.resetViewBeforeLoading(false).delayBeforeLoading(1000).cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

	/**
	 * The handler, UserDataUtil and wheel dialog are created before getMemberData(), because the
	 * reply handlers use all three.
	 */
	@Override
	protected void initUI() {
		titleAdapter("个人资料", true, false);

		edit_img_layout = (RelativeLayout) findViewById(R.id.edit_img_layout);
		edit_img = (CircleImageView) findViewById(R.id.edit_img);
		rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		rl_invitation_code = (RelativeLayout) findViewById(R.id.rl_invitation_code);
		tv_showname = (TextView) findViewById(R.id.tv_showname);
		tv_show_invitation_code = (TextView) findViewById(R.id.tv_show_invitation_code);
		tv_show_phone = (TextView) findViewById(R.id.tv_show_phone);
		tv_show_sex = (TextView) findViewById(R.id.tv_show_sex);
		tv_show_age = (TextView) findViewById(R.id.tv_show_age);
		tv_show_occupation = (TextView) findViewById(R.id.tv_show_occupation);
		rl_occupation = (RelativeLayout) findViewById(R.id.rl_occupation);
		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
		rl_age = (RelativeLayout) findViewById(R.id.rl_age);

		edit_img_layout.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		rl_invitation_code.setOnClickListener(this);
		rl_occupation.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_age.setOnClickListener(this);
		handler = new Handler();
		updateUserDataUtil = new UserDataUtil();
		editMeDialog = new WheelPickerDialog(this, this);
		// Builds the picture dialog up front so its two buttons already route clicks to this
		// listener.
		pictureDialog();
		getMemberData();

	}

	/**
	 * The reply is delivered to success() or fail() with the tag "member.get".
	 */
	private void getMemberData() {
		MemberRequest request = new MemberRequest();
		HttpClient.getInstance().postRequest(new CusModelCallback(this, "member.get"), request, "member.get");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The two buttons inside the picture dialog close it after starting the capture or gallery
		// flow.
		case R.id.go_pz:
			takePhoto();
			pictureDialog.dismiss();
			break;
		case R.id.go_xc:
			pickFromGallery();
			pictureDialog.dismiss();
			break;
		case R.id.edit_img_layout:
			pictureDialog.show();
			break;
		case R.id.rl_name:
			// UpdateUserDataActivity gets value 1 with the current nickname as content; the
			// occupation row sends value 2 with the current job.
			Intent intent = new Intent(this, UpdateUserDataActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("value", 1);
			bundle.putString("content", tv_showname.getText().toString());
			intent.putExtras(bundle);
			startActivityForResult(intent, UPDATE_NAME);
			break;
		case R.id.rl_invitation_code:
			startActivityWithString(InviteCodeActivity.class,null);
			break;
		case R.id.rl_occupation:
			Intent use_occupation_intent = new Intent(this, UpdateUserDataActivity.class);
			Bundle use_occupation_bundle = new Bundle();
			use_occupation_bundle.putInt("value", 2);
			use_occupation_bundle.putString("content", tv_show_occupation.getText().toString());
			use_occupation_intent.putExtras(use_occupation_bundle);
			startActivityForResult(use_occupation_intent, UPDATE_JOB);
			break;
		case R.id.rl_sex:
			if (editMeDialog == null) {
				editMeDialog = new WheelPickerDialog(this, this);
			}
			pictureDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			editMeDialog.show();
			// The tag is 1 or 2, set in success() or wheelCallBack(), and null until the profile
			// has loaded. Tag 1 selects wheel index 0; any other value selects index 1.
			if (Integer.valueOf(1).equals(tv_show_sex.getTag())) {
				editMeDialog.showSexWheel(0);
			} else {
				editMeDialog.showSexWheel(1);
			}
			break;
		case R.id.rl_age:
			if (editMeDialog == null) {
				editMeDialog = new WheelPickerDialog(this, this);
			}
			pictureDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			editMeDialog.show();
			// Example: a parsed birthday of 20 May 1990 has Calendar.MONTH 4, so setAge receives
			// (1990, 5, 20), turning the zero-based month into a 1-based one.
			if (response != null && !StringUtil.isBlank(response.getBirthday())) {
				date = DateUtil.parseCalendar(response.getBirthday());
				if (date != null) {
					editMeDialog.setAge(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
					tv_show_age.setText(editMeDialog.getSelectedAge());
				}
			} else {
				// With no profile or no birthday, the picker starts at 1 January 2016.
				editMeDialog.setAge(2016, 1, 1);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so returning from either edit screen reloads the profile,
		// even when the user backed out.
		switch (requestCode) {
		case UPDATE_NAME:
		case UPDATE_JOB:
			getMemberData();
			break;
		default:
			break;
		}
		// Every result is also passed to the base class after the reload is queued.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void pictureDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_capture, null);
		TextView go_xc = (TextView) view.findViewById(R.id.go_xc);
		TextView go_pz = (TextView) view.findViewById(R.id.go_pz);
		go_xc.setOnClickListener(this);
		go_pz.setOnClickListener(this);
		if (view != null) {
			pictureDialog = new Dialog(this, R.style.mydialog2);
			pictureDialog.setContentView(view);
			Window window = pictureDialog.getWindow();
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = window.getAttributes();
			// Stretches the dialog to the full screen width and pins it to the bottom, so it
			// appears as a bottom sheet with its own animation.
			lp.width = display.getWidth();
			window.setAttributes(lp);
			window.setWindowAnimations(R.style.AlterDialogAnima);
			window.setGravity(Gravity.BOTTOM);
		}
	}

	@Override
	public void success(CusModel cusModel, String tag) {
		// This tag must match the one passed to CusModelCallback in getMemberData().
		if ("member.get".equals(tag)) {
			if (cusModel.getData() != null) {
				// The profile is cached under "USERINFO" before the balance check, so it is stored
				// even when the views are then left untouched.
				response = JsonUtil.fromJson(cusModel.getData().toString(), MemberResponse.class);
				PreferenceUtil.putObject(getBaseContext(), "USERINFO", response);
				// A missing profile or a blank balance leaves every view as it was.
				if (response == null || StringUtil.isBlank(response.getBalance())) {
					return;
				}
				ImageLoader.getInstance().displayImage(response.getHead_image(), edit_img, options);
				tv_showname.setText(response.getNickname());
				tv_show_invitation_code.setText(response.getInvite_code());
				invitation_code = response.getInvite_code();
				tv_show_phone.setText(response.getMember_phone());
				// sex tag: 1 = male, 2 = female
				if ("1".equals(response.getSex())) {
					tv_show_sex.setTag(1);
					tv_show_sex.setText("男");
				} else {
					tv_show_sex.setTag(2);
					tv_show_sex.setText("女");
				}
				tv_show_occupation.setText(response.getJob());
				if (response != null && !StringUtil.isBlank(response.getBirthday())) {
					date = DateUtil.parseCalendar(response.getBirthday());
					if (date != null) {
						editMeDialog.setAge(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
						tv_show_age.setText(editMeDialog.getSelectedAge());
					}
				} else {
					editMeDialog.setAge(2016, 1, 1);
				}

			}
		}
	}

	@Override
	public void fail(CusModel cusModel, String tag) {
	}

	@Override
	public void netSuccess(Response response, int count, String path) {
		try {
			String json = response.body().string();
			if (json != null) {
				final CusModel cusModel = JsonUtil.fromJson(json, CusModel.class);
				// The handler was created in initUI() on the UI thread, so the view updates inside
				// this Runnable run there.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Only errcode 10000 with data counts as an accepted upload; any other
						// reply with a message is shown as a toast.
						if (cusModel != null && cusModel.getErrcode() == 10000 && cusModel.getData() != null) {
							imgModel = JsonUtil.fromJson(cusModel.getData().toString(), ImgModel.class);

							if (imgModel.getImage_url() != null) {
								// The image URL is the first editMember argument; this activity is
								// the listener, so updateDataBack() then reloads the profile and
								// shows the stored avatar.
								updateUserDataUtil.editMember(imgModel.getImage_url(), null, null, null, null, IndivialCenterActivity.this);
							}

						} else if (cusModel != null && !StringUtil.isBlank(cusModel.getMessage())) {
							ToastUtil.showLong(cusModel.getMessage());
						}
					}
				});

			}
		} catch (Exception e) {
			// Errors while reading or parsing the body are only printed; no toast is shown.
			e.printStackTrace();
		}

	}

	@Override
	public void netFail(Call call, IOException e, String path) {
	}

	@Override
	protected void takePhoneResult(TResult result, String errorMsg, int status) {
		switch (status) {
		case PHOTO_REQUEST_TAKEPHOTO:
			if (result != null) {
				try {
					File file = new File(result.getImage().getOriginalPath());
					// use the compressed image when the original exceeds 300 KB
					if (file.length() > (300 * 1024)) {
						file = new File(result.getImage().getCompressPath());
					}
					// The local file is shown as a preview right away, before the upload result is
					// known.
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(file));
					edit_img.setImageBitmap(bitmap);
					// Any exception above, such as a failed bitmap decode, skips the upload and
					// leaves the avatar as it was.
					HttpClient.getInstance().uploadFile(this, file, "m_header", "editheader");
				} catch (Exception e) {
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void imgStart(long totalSize, long contentLength, boolean isDone, String path) {
	}

	@Override
	public void imgProgress(int progress, String path) {
	}

	@Override
	public void imgEnd(long totalSize, long contentLength, boolean isDone, String path) {
	}

	@Override
	public void updateDataBack() {
		getMemberData();
	}

	@Override
	public void doCancel(int type) {

	}

	@Override
	public void wheelCallBack(int code, String tag) {
		if (StringUtil.isBlank(tag)) {
			return;
		}
		if (code == 0) {
			// Maps the wheel text to the tag used by onClick(): "男" gives 1, anything else gives
			// 2.
			if (tag.equals("男")) {
				tv_show_sex.setTag(1);
			} else {
				tv_show_sex.setTag(2);
			}
			tv_show_sex.setText(tag);
			// Sex is the fifth editMember argument; the Integer tag becomes the string "1" or "2".
			updateUserDataUtil.editMember(null, null, null, null, tv_show_sex.getTag() + "", this);
		} else {
			tv_show_age.setText(tag);
			if (editMeDialog == null) {
				return;
			}
			// The birthday goes as the second editMember argument, taken from the dialog's own
			// value rather than the displayed text.
			updateUserDataUtil.editMember(null, editMeDialog.getAgeValue(), null, null, null, this);

		}

	}

	@Override
	public void cancelBack() {

	}
}
