/*
 * Collects sign-up details, checks them on the device and submits them through RegisterTask,
 * alongside a captcha image loaded by CaptchaLoadTask. onCreate pads the layout below the action
 * bar, puts a new ApiService in LYTApplicationContext.client, binds the views, starts the captcha
 * load and wires the submit and reload listeners. attemptSignUp clears old errors, copies each
 * input into a String field, checks them, and then either focuses a failing field or starts the
 * registration task. Once signUpTask is set, further attempts do nothing.
 */
package com.torrinor.lytmobile.activities;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.net.ApiService;
import com.valnofen.lytmobile.activities.BaseMenuActivity;

public class RegisterActivity extends BaseMenuActivity {
   ImageView captchaImage;
   EditText captchaInput;
   String captchaText;
   RegisterTask signUpTask;
   CaptchaLoadTask captchaTask;
   EditText firstNameInput;
   EditText lastNameInput;
   EditText nationInput;
   EditText cityInput;
   EditText addressInput;
   EditText mailInput;
   EditText repasswordInput;
   EditText passwordInput;
   EditText phoneInput;
   String email;
   String password;
   String repassword;
   String firstName;
   String lastName;
   String nation;
   String city;
   String address;
   String phone;
   private Point screenSize;

   /**
    * Empty or null input is rejected before the pattern runs; otherwise the whole text must match
    * Android's email address pattern.
    */
   public static final boolean isValidEmail(CharSequence target) {
      return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
   }

   /**
    * Each call starts a new CaptchaLoadTask and replaces the reference to any previous one.
    */
   final void loadCaptcha() {
      this.captchaTask = new CaptchaLoadTask(this);
      this.captchaTask.execute(new Void[0]);
   }

   @SuppressLint("NewApi")
   private void bindViews() {
      this.mailInput = (EditText)this.findViewById(R.id.mail_value);
      this.passwordInput = (EditText)this.findViewById(R.id.password_value);
      this.repasswordInput = (EditText)this.findViewById(R.id.repassword_value);
      this.firstNameInput = (EditText)this.findViewById(R.id.first_name_value);
      this.lastNameInput = (EditText)this.findViewById(R.id.last_name_value);
      this.nationInput = (EditText)this.findViewById(R.id.nation_value);
      this.cityInput = (EditText)this.findViewById(R.id.city_value);
      this.addressInput = (EditText)this.findViewById(R.id.address_value);
      this.phoneInput = (EditText)this.findViewById(R.id.phone_value);
      this.captchaInput = (EditText)this.findViewById(R.id.captcha_value);
      this.captchaImage = (ImageView)this.findViewById(R.id.captcha_image);
      this.screenSize = new Point();
      // The size comes from the default display, in pixels.
      this.getWindowManager().getDefaultDisplay().getSize(this.screenSize);
      int dispSize = this.screenSize.x;
      // For example, a 1080-pixel-wide display gives a minimum width of 985.
      this.captchaImage.setMinimumWidth(dispSize - 95);
      // The integer division happens first, so 1080 / 224 is 4 and the height is 224; any width
      // under 224 gives 0.
      this.captchaImage.setMinimumHeight(dispSize / 224 * 56);
   }

   /**
    * Reads actionBarSize through obtainStyledAttributes using tv.data, which is 0 on a new
    * TypedValue, and returns -1 when no dimension is found. The TypedArray is recycled after the
    * read.
    */
   private int getActionBarHeight() {
      int[] abAttr = new int[] {android.R.attr.actionBarSize};
      TypedValue tv = new TypedValue();
      TypedArray attrs = this.obtainStyledAttributes(tv.data, abAttr);
      int abSize = attrs.getDimensionPixelSize(0, -1);
      attrs.recycle();
      return abSize;
   }

   /**
    * Each check runs even after an earlier one fails, so every invalid field shows its error, and
    * focusView ends on the last failing field in check order. For example, a bad email plus an
    * empty phone, with the captcha filled, focuses the phone field.
    */
   protected void attemptSignUp() {
      if(this.signUpTask == null) {
         this.mailInput.setError((CharSequence)null);
         this.passwordInput.setError((CharSequence)null);
         this.repasswordInput.setError((CharSequence)null);
         this.firstNameInput.setError((CharSequence)null);
         this.lastNameInput.setError((CharSequence)null);
         this.nationInput.setError((CharSequence)null);
         this.cityInput.setError((CharSequence)null);
         this.addressInput.setError((CharSequence)null);
         this.phoneInput.setError((CharSequence)null);
         this.captchaInput.setError((CharSequence)null);
         this.email = this.mailInput.getText().toString();
         this.password = this.passwordInput.getText().toString();
         this.repassword = this.repasswordInput.getText().toString();
         this.firstName = this.firstNameInput.getText().toString();
         this.lastName = this.lastNameInput.getText().toString();
         this.nation = this.nationInput.getText().toString();
         this.city = this.cityInput.getText().toString();
         this.address = this.addressInput.getText().toString();
         this.phone = this.phoneInput.getText().toString();
         this.captchaText = this.captchaInput.getText().toString();
         View focusView = null;
         boolean cancel = false;
         if(TextUtils.isEmpty(this.password)) {
            this.passwordInput.setError(this.getString(R.string.insert_valid_value));
            focusView = this.passwordInput;
            cancel = true;
         } else if(this.password.length() < 4) {
            this.passwordInput.setError(this.getString(R.string.insert_valid_value));
            focusView = this.passwordInput;
            cancel = true;
         }

         if(TextUtils.isEmpty(this.email) || !isValidEmail(this.email)) {
            this.mailInput.setError(this.getString(R.string.insert_valid_value));
            focusView = this.mailInput;
            cancel = true;
         }

         // The repeat must equal the password exactly, and it is compared even when the password
         // itself failed.
         if(TextUtils.isEmpty(this.repassword) || !this.repassword.equals(this.password)) {
            this.repasswordInput.setError(this.repassword == null?this.getString(R.string.insert_valid_value):this.getString(R.string.notMatch));
            focusView = this.repasswordInput;
            cancel = true;
         }

         if(TextUtils.isEmpty(this.firstName)) {
            this.firstNameInput.setError(this.getString(R.string.insert_valid_value));
            focusView = this.firstNameInput;
            cancel = true;
         }

         if(TextUtils.isEmpty(this.lastName)) {
            this.lastNameInput.setError(this.getString(R.string.insert_valid_value));
            focusView = this.lastNameInput;
            cancel = true;
         }

         if(TextUtils.isEmpty(this.nation)) {
            this.nationInput.setError(this.getString(R.string.insert_valid_value));
            focusView = this.nationInput;
            cancel = true;
         }

         if(TextUtils.isEmpty(this.address)) {
            this.addressInput.setError(this.getString(R.string.insert_valid_value));
            focusView = this.addressInput;
            cancel = true;
         }

         if(TextUtils.isEmpty(this.phone)) {
            this.phoneInput.setError(this.getString(R.string.insert_valid_value));
            focusView = this.phoneInput;
            cancel = true;
         }

         if(TextUtils.isEmpty(this.captchaText)) {
            this.captchaInput.setError(this.getString(R.string.error_captcha));
            focusView = this.captchaInput;
            cancel = true;
         }

         // cancel is set only together with focusView, so focusView is non-null here.
         if(cancel) {
            focusView.requestFocus();
         } else {
            this.signUpTask = new RegisterTask(this);
            // Passes an array with a single null element rather than an empty array.
            this.signUpTask.execute(new Void[] {null});
         }

      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.lyt_register);
      // The top padding equals the action bar height, so the content starts below the bar.
      int actionBarSize = this.getActionBarHeight();
      this.findViewById(R.id.parentL).setPadding(0, actionBarSize, 0, 0);
      // The client is replaced and the views are bound before the captcha task starts and before
      // any listener can trigger a sign-up.
      LYTApplicationContext.client = new ApiService();
      this.bindViews();
      this.loadCaptcha();
      this.findViewById(R.id.sign_up).setOnClickListener(new RegisterSubmitListener(this));
      this.findViewById(R.id.update_image).setOnClickListener(new RegisterClickListener(this));
   }
}
