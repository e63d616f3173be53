/*
 * Sends a heartbeat carrying the current session id to the server for as long as the service
 * exists. onCreate schedules a timer task that first runs one second later and then every ten
 * minutes. Each run posts a JSON body and ignores the response, and onDestroy cancels the timer.
 * The service is meant to be started rather than bound, since onBind returns null.
 */
package com.jalrelor.proxy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.jalrelor.proxy.ApiHeaders;
import com.jalrelor.proxy.AppContext;
import com.jalrelor.proxy.manager.LoginInfo;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class BeatService extends Service {
    protected Timer timer;
    protected HeartbeatTask heartbeatTask;

    @Override
    public void onCreate() {
        super.onCreate();
        // Passing true makes the timer thread a daemon, so it does not keep the process alive on
        // its own.
        timer = new Timer(true);
        heartbeatTask = new HeartbeatTask();
        // 10 * 60 * 1000 ms is 600000 ms, or ten minutes. schedule uses fixed delay, so each wait
        // counts from the actual start of the previous run.
        timer.schedule(heartbeatTask, 1000L, 10 * 60 * 1000);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * For a session id "abc" this produces {"session_id":"abc"}. The id is read again on every
     * tick, so a new login is picked up without restarting the service.
     */
    public String buildHeartbeatBody() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", LoginInfo.getInstance().getSessionId());
        return new JSONObject(params).toString();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /*关闭Timer*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            Logger.d("关闭服务1");
            timer.cancel();
            // Nulling the field after cancel makes a repeated onDestroy skip this block.
            timer = null;
        }
    }

    protected class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            // Headers are registered again on every tick, so each heartbeat carries the session
            // headers as they are at that moment.
            OkGo.getInstance().addCommonHeaders(ApiHeaders.buildSessionHeaders(BeatService.this));
            OkGo.<String>post(AppContext.getInstance().getApiUrl() + "client/c_heartbeat").tag(this)
                    .upJson(buildHeartbeatBody())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            handleHeartbeatResponse(s, call, response);
                        }

                        public void handleHeartbeatResponse(String s, Call call, Response response) {
                        }
                    });
        }
    }
}
