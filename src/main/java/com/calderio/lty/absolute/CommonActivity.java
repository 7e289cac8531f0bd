package com.calderio.lty.absolute;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calderio.lty.all_interface.BaseInterface;

import butterknife.ButterKnife;

/**
 * Base of the screens that name their layout: it is set and bound before the subclass goes on.
 */
public abstract class CommonActivity extends AppCompatActivity implements BaseInterface {

    protected abstract int getLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
    }
}
