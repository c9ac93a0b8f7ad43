/*
 * Fetches a captcha image off the UI thread and shows it in the registration screen. onPreExecute
 * puts up a non-cancelable progress dialog, doInBackground asks the shared client for the image,
 * and onPostExecute clears owner.captchaTask, dismisses the dialog and either displays the bitmap
 * or flags the captcha input with an error.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.apn.LytException;

public class CaptchaLoadTask extends AsyncTask<Void, Void, Boolean> {

    final RegisterActivity owner;
    private ProgressDialog progressDialog;
    private Bitmap captchaBitmap;

    public CaptchaLoadTask(RegisterActivity owner) {
        this.owner  = owner;
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        // Stays false when the client is null or getImage throws, so onPostExecute takes the error
        // branch.
        Boolean success = false;
        if(LYTApplicationContext.client != null) {
            try {
                captchaBitmap = LYTApplicationContext.client.getImage();
                success = true;
            } catch (LytException e) {
                return success;
            }
        }
        else
            System.err.print("AAAAAAAAAAAAAAAAAAAAAAAA");

        return success;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = owner.createProgressDialog();
        progressDialog.setCancelable(false);
        progressDialog.setMessage(owner.getString(R.string.sending_command));
        progressDialog.show();
    }

    @Override
    protected void onCancelled() {
        owner.signUpTask = null;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        owner.captchaTask = null;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Both checks are needed: a successful call that returned a null bitmap is still treated
        // as an error.
        if(success && captchaBitmap != null)
            owner.captchaImage.setImageBitmap(captchaBitmap);
        else{
            String errorMessage = owner.getString(R.string.error);
            owner.captchaInput.setError(errorMessage);
            owner.captchaInput.requestFocus();
        }
    }
}
