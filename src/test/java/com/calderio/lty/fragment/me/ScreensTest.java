package com.calderio.lty.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.GridView;

import com.calderio.lty.R;
import com.calderio.lty.util.SharedPreferencesHelper;

import org.junit.Test;

public class ScreensTest extends MeTestBase {

    @Test
    public void themeChoiceIsKept() {
        signedIn();
        UpdateThemeActivity theme = open(UpdateThemeActivity.class);

        CheckBox third = ((GridView) theme.findViewById(R.id.update_theme_gridView)).getChildAt(2)
                .findViewById(R.id.image_item_checkbox);
        third.setPressed(true);
        tap(third);

        assertEquals(2, new SharedPreferencesHelper(theme, "userDateSet").getSharedPreference("groundId", 0));
    }

    @Test
    public void aboutUsShowsTheAppAndGoesBack() {
        Activity about = open(AboutUsActivity.class);
        assertTrue(shows(about, "蓝天云盘"));
        tap(about, R.id.about_us_btn_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void liveListShowsItsPage() {
        assertTrue(shows(open(VlcPlayerActivity.class), "直播列表"));
    }
}
