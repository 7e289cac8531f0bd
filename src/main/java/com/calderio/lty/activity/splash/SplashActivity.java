/*
 * Decides where the app starts. It reads the saved user id, token, user name and password from the
 * "userDateSet" preferences and asks the server for user info. It then opens MainActivity on
 * success, or QuickLoginActivity on a "0" reply or a transport error for that request. Alongside
 * this, it reports the lower-cased device brand until the server accepts it once, then records a
 * "downloadNumber" flag. Both requests answer through onHttpSuccess and onHttpError, told apart by
 * their request codes.
 */
package com.calderio.lty.activity.splash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calderio.lty.R;
import com.calderio.lty.activity.MainActivity;
import com.calderio.lty.activity.login.QuickLoginActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.UserDate;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.List;

public class SplashActivity extends AppCompatActivity implements  BaseInterface{

    private  final int  USER_LOGIN  = 10001 ;
    private final  int     USER_DOWNLOAD_NUMBER =  10059;
    private String              nameStr = "";
    private String              pwdStr = "";
    private String              brand = "";
    private final  int     GET_USER_INFO = 10022;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String token , userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        setContentView(R.layout.activity_splash);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);


        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置透明状态栏,这样才能让 ContentView 向上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int flag = 0;
            if (Build.VERSION.SDK_INT >= 23) {

                flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            }else{
                flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE ;
            }
            window.getDecorView().setSystemUiVisibility(flag);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);


        }


        // Missing keys read as empty strings, so a first launch still sends the user-info request,
        // with an empty token and user id.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        nameStr   = sharedPreferencesHelper.getSharedPreference("username","").toString();
        pwdStr   = sharedPreferencesHelper.getSharedPreference("pwd","").toString();
        // The flag is written only on a successful reply, so a failed or rejected report leaves it
        // empty and the brand is sent again on the next launch. The brand is lower-cased first, so
        // "Samsung" becomes "samsung".
        if(sharedPreferencesHelper.getSharedPreference("downloadNumber","").equals("")){
            String deviceBrand = Build.BRAND.toLowerCase();
            post("BaseInterface",USER_DOWNLOAD_NUMBER, ApiManager.getInstance().getApiService().numberDownload(deviceBrand),SplashActivity.this,false);
        }
        userId = sharedPreferencesHelper.getSharedPreference("userId","").toString();
        token   =  sharedPreferencesHelper.getSharedPreference("token","").toString();
        // This request decides navigation, so it is sent on every launch whether or not the
        // download report is sent.
        post("BaseInterface", GET_USER_INFO, ApiManager.getInstance().getApiService().getUserInfo(token,userId),SplashActivity.this,true);




    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        if ("1".equals(result.code)) { // 业务成功
            switch (result.requestCode) {
                case USER_DOWNLOAD_NUMBER:
                    sharedPreferencesHelper.put("downloadNumber", "1");
                    break;
                case GET_USER_INFO:
                    // The content is cast to a list of UserDate and only its first entry is used.
                    // That entry is saved, its userId replaces the stored one, and the stored name
                    // and password are written back trimmed.
                    List<UserDate> laData = (List<UserDate>) result.content;
                    UserDate userInfo =  laData.get(0);
                    userInfo.save();
                    sharedPreferencesHelper.put("userId",userInfo.userId);
                    sharedPreferencesHelper.put("username",nameStr.trim());
                    sharedPreferencesHelper.put("pwd",pwdStr.trim());

                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }

        } else if ("0".equals(result.code) && result.requestCode == GET_USER_INFO) { // 业务失败
            Intent intent = new Intent(SplashActivity.this, QuickLoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onHttpError(int requestCode, int errorType, String errorMsg) {
        // Errors from the download report are dropped, and only a failed user-info request
        // redirects to quick login.
        if (requestCode != GET_USER_INFO) {
            return;
        }
        Intent intent = new Intent(SplashActivity.this, QuickLoginActivity.class);
        startActivity(intent);
        finish();
    }
}
