/*
 * Shows a non-cancelable progress dialog, downloads an APK into a storage folder and installs it.
 * download picks the folder, falling back from external storage to the app's files directory, and
 * passes the inner handler to the HTTP client. The handler closes the dialog on code 0, updates
 * the bar on code 1, and on code 2 closes the dialog and installs the file. The constructor
 * creates a Handler and shows the dialog, so it needs a thread with a Looper.
 */
package com.ixrano.user.util.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.common.App;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.DensityUtil;
import com.ixrano.user.util.StringUtil;

import java.io.File;
import java.io.IOException;

public class DownloadDialog {
	Context context;
	String savePath;
	private AlertDialog dialog;
	private ProgressBar progressBar;
	private TextView sizeText;
	private TextView percentText;
	private ProgressHandler handler;
	/**
	 * Set when the file goes to the app-private files directory, so the installer can read it
	 * after a chmod 644.
	 */
	private boolean needsChmod;	
	private String apkName;
	
	public DownloadDialog(Context context){
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCancelable(false);
		
		Window window = dialog.getWindow();
		window.setContentView(R.layout.customprogressdialog);
		this.progressBar=(ProgressBar)window.findViewById(R.id.download_progress);
		this.sizeText=(TextView)window.findViewById(R.id.download_size);
		this.percentText=(TextView)window.findViewById(R.id.download_precent);
		this.handler = new ProgressHandler();

		// The leading slash lets the name be appended straight to savePath; for example, version
		// name 2.3 gives /ixrano_2.3.apk.
		apkName = "/ixrano_" + DensityUtil.getVersionName(context) + ".apk";

	}
	
	public void download(String url){
		File file = Environment.getExternalStorageDirectory();
		// External storage is used only when it is mounted, exists as a directory and is writable;
		// a subfolder named after the package is created if it is absent.
		if(file != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && file.exists() && file.isDirectory() && file.canWrite()){
			file = new File(file.getAbsolutePath() + File.separator + App.getInstance().getPackageName());
			if(!file.exists()){
				file.mkdir();
			}
			savePath = file.getAbsolutePath();
		}
		// Fallback when external storage is not usable; files stored here need wider permissions
		// before the installer can read them.
		if(StringUtil.isBlank(this.savePath) && context != null){
			savePath = context.getFilesDir().toString();
			needsChmod = true;
		}
		// Reached only when no folder was found, which means external storage was not usable and
		// context is null; the URL would go to a viewer instead.
		if(this.savePath == null){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			if(context != null)
				context.startActivity(intent);
			return;
		}
		
		if(handler != null){
			// A first progress message with a total of zero makes the bar indeterminate before any
			// data arrives.
			Message msg = handler.obtainMessage();
			msg.arg1 = 0;
			msg.arg2 = 0;
			// 1: 下载进度
			msg.what = 1;
			handler.sendMessage(msg);
			
			// The handler is passed along with the folder and file name; the messages it receives
			// are handled below.
			HttpClient.getInstance().downloadFile(this.savePath,apkName, url, handler);
		}	
	}
	
	class ProgressHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg == null)
				return;
			switch(msg.what){
				case 0: // 关闭对话框
					if(dialog != null){
						dialog.dismiss();
					}
					break;
				case 1: // 下载进度
					if (progressBar != null) {
						progressBar.setVisibility(View.VISIBLE);
						sizeText.setVisibility(View.VISIBLE);
						percentText.setVisibility(View.VISIBLE);
						// A total of zero or less means the size is unknown, so the bar spins
						// instead of showing a fraction.
						if(msg.arg2 <= 0){
							progressBar.setIndeterminate(true);
							percentText.setText("0%");
							sizeText.setText("0M/0M");
							progressBar.setMax(0);
							progressBar.setProgress(0);
							return;
						}							
						progressBar.setIndeterminate(false);
						// arg1 is the amount done and arg2 is the total; for example, 512 of 2048
						// fills a quarter of the bar.
						progressBar.setMax(msg.arg2);
						progressBar.setProgress(msg.arg1);
						percentText.setText(StringUtil.percent(msg.arg1, msg.arg2));
						sizeText.setText(StringUtil.formatSize(msg.arg1) + "/" + StringUtil.formatSize(msg.arg2));
					}
					break;
				case 2: // 下载完成，安装
					try {
						if(dialog != null){
							dialog.dismiss();
						}							
						if(context != null && savePath != null){
							// savePath has no trailing separator, so the leading slash in apkName
							// joins the two.
							String fileName = savePath +  apkName;
							if(needsChmod){
								String[] commands = {"chmod","644",fileName};
								// Makes the file readable by other apps so the installer can open
								// it from private storage.
								new ProcessBuilder(commands).start();
							}							

							DensityUtil.installApk(context, fileName);
						}							
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;					
			}
		}
	}
}
