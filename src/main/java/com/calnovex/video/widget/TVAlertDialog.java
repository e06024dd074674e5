/*
 * A full-window dialog with a message and up to two buttons, assembled by its Builder. The Builder
 * collects a title, a cancelable flag, and text plus listener for each button. create inflates
 * exit_dialog, sets the message, and shows a button only when its text was set. A click dismisses
 * the dialog and then calls that button's listener with BUTTON_POSITIVE or BUTTON_NEGATIVE.
 * onCreate stretches the window to match its parent in both directions.
 */
package com.calnovex.video.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calnovex.video2.R;

public class TVAlertDialog extends Dialog {

    private Activity mActivity;

    public TVAlertDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public TVAlertDialog(Activity activity, int theme) {
        super(activity, theme);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs when the dialog is first shown, after create has set the content. The
        // window attributes are changed there and then written back with setAttributes, because
        // editing the returned object alone is not enough.
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public static class Builder {
        private Activity activity;
        private String title;

        /**
         * The default is true, so the back key closes the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        private String firstButtonText;
        private String secondButtonText;
        private OnClickListener firstButtonClickListener;
        private OnClickListener secondButtonClickListener;
        private OnClickListener thirdButtonClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Set the Dialog text
         * 
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog text from resource
         * 
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            // The resource id is resolved right away through the activity, so the Builder must
            // have a valid Activity before any resource setter is called.
            this.title = (String) activity.getText(title);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         * 
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setFirstButton(String positiveButtonText, OnClickListener listener) {
            this.firstButtonText = positiveButtonText;
            this.firstButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         * 
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setFirstButton(int positiveButtonText, OnClickListener listener) {
            // An id of -1 means "no button": both fields are left as they were, so text and a
            // listener set earlier stay in place.
            if (positiveButtonText != -1) {
                this.firstButtonText = (String) activity.getText(positiveButtonText);
                this.firstButtonClickListener = listener;
            }
            return this;
        }



        /**
         * Set the negative button resource and it's listener
         * 
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setSecondButton(String negativeButtonText, OnClickListener listener) {
            this.secondButtonText = negativeButtonText;
            this.secondButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         * 
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setSecondButton(int negativeButtonText, OnClickListener listener) {
            // As with the first button, -1 leaves any earlier text and listener untouched.
            if (negativeButtonText != -1) {
                this.secondButtonText = (String) activity.getText(negativeButtonText);
                this.secondButtonClickListener = listener;
            }
            return this;
        }


        
        /**
         * Create the custom dialog
         */
        public TVAlertDialog create() {
            // Each call builds a new dialog and a new view tree. Calling it twice gives two
            // dialogs that share the same listener objects.
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final TVAlertDialog mDialog = new TVAlertDialog(activity, R.style.alertDialog);
            View layout = inflater.inflate(R.layout.exit_dialog, null);
            TextView dialogMessage = ((TextView) layout.findViewById(R.id.dialog_message));
            // A null title shows as empty text.
            dialogMessage.setText(this.title);
            // set the confirm button
            if (firstButtonText != null) {
                Button one = ((Button) layout.findViewById(R.id.operate_one));
                one.setVisibility(View.VISIBLE);
                one.setText(firstButtonText);

                // A button that has text but no listener is shown without a click handler, so
                // clicking it neither dismisses the dialog nor calls anything.
                if (firstButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.operate_one)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The dialog is dismissed first. The listener then gets this dialog
                            // and the positive button constant; mDialog is final so this anonymous
                            // class can capture it.
                            mDialog.dismiss();
                            firstButtonClickListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }

            // set the cancel button
            if (secondButtonText != null) {
                Button two = ((Button) layout.findViewById(R.id.operate_two));
                two.setVisibility(View.VISIBLE);
                two.setText(secondButtonText);

                if (secondButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.operate_two)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // Mirrors the first button, but reports BUTTON_NEGATIVE.
                            secondButtonClickListener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }



            // Set the Content view
            mDialog.setContentView(layout);
            // The cancelable flag goes straight to Dialog.setCancelable, which controls whether
            // the back key cancels the dialog.
            mDialog.setCancelable(cancelable);
            return mDialog;
        }
    }
}
