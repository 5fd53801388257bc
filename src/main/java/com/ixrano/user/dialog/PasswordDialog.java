/*
 * DialogFragment hosting a PasswordInputView; when that view reports completion, the typed text
 * goes to the PasswordCallback set through setCallback. onCreateView builds the view and registers
 * this class as the input's listener. onActivityCreated sets the window animation, and onStart
 * stretches the window to full width with light dimming. A dismissal is also forwarded to the host
 * activity when it implements DialogInterface.OnDismissListener.
 */
package com.ixrano.user.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.view.PasswordInputView;

public class PasswordDialog extends DialogFragment implements PasswordInputView.PasswordInputListener{

    private PasswordInputView passwordInput;
    private PasswordCallback callback;
    private TextView titleText;

    public static PasswordDialog newInstance(){
        return new PasswordDialog();
    }


    /**
     * The callback is held only in a field, not in the fragment arguments, so it has to be set
     * again on a recreated fragment.
     */
    public void setCallback(PasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPasswordComplete() {
        if(callback != null){
            // Sends the full field text; PasswordInputView calls this through the listener
            // registered in onCreateView.
            callback.onPasswordEntered(passwordInput.getText().toString());
        }
    }

    public void clearPassword(){
        // Does nothing until onCreateView has created the input view.
        if(passwordInput != null){
            passwordInput.clearInput();
        }
    }

    public interface PasswordCallback{
        void onPasswordEntered(String password);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogWindowAnim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The feature must be requested before the dialog gets its content view, which the
        // DialogFragment sets after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_pwd, container, false);
        titleText = (TextView) view.findViewById(R.id.dialog_title);
        passwordInput = (PasswordInputView) view.findViewById(R.id.password_text);
        passwordInput.setIEditTextListener(this);
        return view;
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final Activity activity = getActivity();
        // Lets the host activity react to the dismissal without needing a separate callback.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 0.1 dims the background only slightly; these attributes are applied in onStart, once the
        // dialog window exists.
        params.dimAmount = 0.1f;
        // ----------自定义宽高
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
