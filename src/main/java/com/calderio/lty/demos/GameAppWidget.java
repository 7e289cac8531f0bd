package com.calderio.lty.demos;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.calderio.lty.R;

/**
 * Implementation of App Widget functionality.
 */
public class GameAppWidget extends AppWidgetProvider {

    /**
     * The same action is set on the click broadcast and checked in onReceive, so a click returns
     * here.
     */
    public static final String CLICK_ACTION = "com.caldeRio.lty.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called first so the system update, enable and disable broadcasts still reach their
        // handlers.
        super.onReceive(context, intent);
        if (intent.getAction().equals(CLICK_ACTION)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.game_app_widget);
            // The click handler is attached again because updateAppWidget replaces the widget's
            // whole view set; without it the next click would do nothing.
            Intent clickIntent = new Intent(context, GameAppWidget.class);
            clickIntent.setAction(CLICK_ACTION);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.iv_actor, pendingIntent);

            // 作用于所有的APP WIDGET
            ComponentName gameAppWidget = new ComponentName(context, GameAppWidget.class);
            // Updating by ComponentName applies these views to every instance of this widget at
            // once.
            appWidgetManager.updateAppWidget(gameAppWidget, remoteViews);
        }
    }

    /**
     * Views built here carry the click handler on the actor image.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        // 获取布局文件
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.game_app_widget);
        Intent clickIntent = new Intent(context, GameAppWidget.class);
        clickIntent.setAction(CLICK_ACTION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.iv_actor, pendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 参数：
        // context —— 上下文环境
        // appWidgetManager —— AppWidgetManager对象，用来更新AppWidget
        // appWidgetIds —— appwidget的id

        // 此处遍历每个AppWidget并执行对应的更新任务 通过相应id更新对应的Widget
        for (int appWidgetId : appWidgetIds) {
            // One update per id; an empty array updates nothing.
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
