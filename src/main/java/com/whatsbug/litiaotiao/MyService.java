/*
 * Foreground service that posts one low-importance notification and keeps running; the
 * notification text comes from the 前台服务文案 MMKV key and is read on each start command.
 */
package com.whatsbug.litiaotiao;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.mmkv.MMKV;

import app.listeners.AppConfig;

/**
 * 描述：前台服务，用一条通知保持李跳跳在后台运行
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MMKV.initialize(this);
        String text = MMKV.defaultMMKV().decodeString(AppConfig.keys.get("前台服务文案"));
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists is allowed, so every start can make this
        // call.
        manager.createNotificationChannel(new NotificationChannel("service", "前台服务", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, "service")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text != null ? text : "李跳跳正在运行")
                .build();
        // The same notification id 1 is used each time, so a restart updates one notification
        // instead of adding another.
        startForeground(1, notification);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
