package com.calderio.lty.absolute;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.beans.UpdataInfo;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;

import butterknife.ButterKnife;

/**
 * Base of the screens that name their layout: it is set and bound before the subclass goes on.
 */
public abstract class CommonActivity extends AppCompatActivity implements BaseInterface {

    private static final int CHECK_VERSION = 10060;

    protected abstract int getLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
    }

    /**
     * Asks the server for the latest release (phone model and this build's version); when it is
     * another version than this build, a dialog offers its download.
     */
    protected void CheckVersionTask() {
        post("CommonActivity", CHECK_VERSION, ApiManager.getInstance().getApiService().androidAppUpMsg(Build.MODEL, versionName()), this, false);
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        if ("1".equals(result.code) && result.requestCode == CHECK_VERSION && result.content != null) {
            UpdataInfo info = JSON.parseObject(JSON.toJSONString(result.content), UpdataInfo.class);
            if (info.version != null && !info.version.equals(versionName())) {
                new AlertDialog.Builder(this)
                        .setTitle("发现新版本 " + info.version)
                        .setMessage(info.description)
                        .setPositiveButton("立即更新", (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url))))
                        .setNegativeButton("以后再说", null)
                        .show();
            }
        }
    }
}
