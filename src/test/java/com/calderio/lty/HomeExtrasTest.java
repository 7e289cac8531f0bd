package com.calderio.lty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;

import com.calderio.lty.activity.blueskyun.BlueskyunPageActivity;
import com.calderio.lty.demos.GameAppWidget;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The home screen's extras (issue 8), one test a job. */
public class HomeExtrasTest extends AppTestBase {

    /** F8: the brand page shows the picture its entry names, and back closes it. */
    @Test
    public void brandPageShowsItsPictureAndGoesBack() {
        Intent intent = new Intent(context(), BlueskyunPageActivity.class).putExtra("type", "blueskyyun");
        BlueskyunPageActivity page = Robolectric.buildActivity(BlueskyunPageActivity.class, intent).setup().get();
        ImageView picture = page.findViewById(R.id.blueskyun_bg);
        assertEquals(R.mipmap.blueskyyun_bg, shadowOf(picture.getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.title_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** F9: the launcher finds the widget's receiver and info, and a placed widget shows its layout. */
    @Test
    public void widgetIsOfferedAndShowsItsLayout() {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context().getPackageName());
        List<ResolveInfo> receivers = context().getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA);
        assertEquals(GameAppWidget.class.getName(), receivers.get(0).activityInfo.name);
        assertEquals(R.xml.game_app_widget_info, receivers.get(0).activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

        int id = shadowOf(AppWidgetManager.getInstance(context())).createWidget(GameAppWidget.class, R.layout.game_app_widget);
        assertNotNull(shadowOf(AppWidgetManager.getInstance(context())).getViewFor(id).findViewById(R.id.iv_actor));
    }
}
