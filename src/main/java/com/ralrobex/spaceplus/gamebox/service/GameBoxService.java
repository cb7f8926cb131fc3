/*
 * Handles two commands, one after another, on the IntentService worker thread: a scan that sorts
 * installed user apps into games, and a push of package names to the server. The scan first
 * matches packages locally with GameDetector and stores hits in GameDao with type 1. Packages
 * whose last verification is more than a week old are queued for the server. The server's answer
 * map is then written back as type 2 for confirmed games and -2 for rejections; any other result
 * only gets a verification record. A ScanResultEvent is posted on EventBus after each phase that
 * finds games.
 */
package com.ralrobex.spaceplus.gamebox.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.ralrobex.spaceplus.base.config.ServerConfig;
import com.ralrobex.spaceplus.base.utils.DebugUtils;
import com.ralrobex.spaceplus.gamebox.detect.GameDetector;
import com.ralrobex.spaceplus.gamebox.http.AddPackageServer;
import com.ralrobex.spaceplus.gamebox.http.VerifyGamePackageServer;
import com.ralrobex.spaceplus.gamebox.model.GameInfo;
import com.ralrobex.spaceplus.gamebox.model.db.GameDao;
import com.ralrobex.spaceplus.gamebox.model.db.VerifyRecordDao;
import com.google.gson.Gson;
import com.ralsadex.mig.commonframework.base.BaseApplication;
import com.ralsadex.mig.commonframework.network.RetrofitClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import space.oreosupport.OreoServiceHelper;

public class GameBoxService extends IntentService {

    private final String TAG = "GameBoxService";
    /**
     * Filled during each scan with every non-system package, so the server phase can load labels
     * for the names it gets back. It is cleared when a scan starts and otherwise stays on the
     * service object between intents.
     */
    private Map<String, PackageInfo> installedPackages = new HashMap<>();
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, one week; a package is queued again only when more
     * than this has passed since its last verification.
     */
    private final long verifyIntervalMillis= 7 * 24 * 60 * 60 * 1000L;

    public GameBoxService() {
        super("GameBoxService");
    }

    /**
     * The names travel as a string array list extra under "pkg" and are read back in
     * uploadPackages.
     */
    public static void addPackages(Context context, ArrayList<String> packages) {
        Intent service = new Intent(context, GameBoxService.class);
        service.putStringArrayListExtra("pkg", packages);
        service.setAction("ACTION_ADD_PKG_TO_SERVER");

        OreoServiceHelper.startService(context, service);
    }

    /**
     * A SecurityException from starting the service is swallowed, so a scan request can silently
     * do nothing.
     */
    public static void startScan(Context context) {
        try {
            Intent service = new Intent(context, GameBoxService.class);
            service.setAction("ACTION_SCAN_GAME");

            OreoServiceHelper.startService(context, service);
        } catch (SecurityException ignored) {
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            switch (intent.getAction()) {
                case "ACTION_SCAN_GAME":
                    // Locks the class object, the same lock LoadMyGameService takes, so a scan and
                    // a game-list load never overlap; any Throwable from the scan is discarded.
                    synchronized (GameBoxService.class) {
                        try {
                            scanGames();
                        } catch (Throwable e) {
                        }
                    }
                    break;
                case "ACTION_ADD_PKG_TO_SERVER":
                    uploadPackages(intent);
                    break;
            }
        }
    }

    /**
     * Only the first entry of getServerUrls() is used, by both the upload and the verify calls.
     */
    private ServerConfig serverConfig = new ServerConfig(){
    };

    private void uploadPackages(Intent intent) {
        List<String> packages = intent.getStringArrayListExtra("pkg");
        Retrofit retrofit = RetrofitClient.getInstance(BaseApplication.getContext(), serverConfig.getServerUrls()[0]).getRetrofit();
        AddPackageServer service = retrofit.create(AddPackageServer.class);
        // Each name is followed by a comma, so ["a", "b"] is sent as the plain-text body "a,b,",
        // trailing comma included.
        StringBuffer sb = new StringBuffer();
        for (String pkg : packages) {
            sb.append(pkg);
            sb.append(",");
        }
        Call<AddPackageServer.AddPackageResponse> call = service.add(RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"),sb.toString()));
        try {
            // execute() blocks, which works here because onHandleIntent runs off the main thread;
            // network and parse errors are caught and only printed.
            Response<AddPackageServer.AddPackageResponse> response = call.execute();
            if (response != null && response.body() != null) {
                AddPackageServer.AddPackageResponse body = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scanGames() {
        List<PackageInfo> packages = null;
        try {
            // Flag 0 asks for basic package info only; if the call throws, packages stays null and
            // the whole scan is skipped.
            packages = getPackageManager().getInstalledPackages(0);
        } catch (Throwable e) {

        }
        if (packages != null) {
            installedPackages.clear();
            List<String> queryServers = new ArrayList<>();
            long startTime = System.currentTimeMillis();
            if (DebugUtils.isDebug()) Log.e(TAG, "共装App : " + packages.size());
            if (DebugUtils.isDebug()) Log.e(TAG, "开始匹配时间 : " + startTime);
            int testShowed = 0;
            boolean isScanShowed = false;
            int testLocalFoundGames = 0;
            int testServerFoundGames = 0;
            int all = 0;
            //对已安装应用筛选检查
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo pi = packages.get(i);
                // System apps are skipped before anything is recorded, so they are not counted in
                // all and are not available for label lookup.
                if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                all++;
                installedPackages.put(pi.packageName, pi);

                // A package that GameDao reports as present is skipped, so it is neither matched
                // locally nor queued for the server.
                if(GameDao.getInstance(BaseApplication.getContext()).contains(pi.packageName)){
                    continue;
                }
                if (GameDetector.getInstance(getApplicationContext()).isKnownGame(pi.packageName)) {
                    if (DebugUtils.isDebug()) Log.e(TAG, "isGame: " + pi.applicationInfo.loadLabel(getPackageManager()).toString());
                    testLocalFoundGames++;
                    testShowed++;
                    isScanShowed = true;

                    GameInfo game = new GameInfo(pi.packageName, pi.applicationInfo
                            .loadLabel(getPackageManager()).toString(), 1);

                    // Local matches are stored with type 1 and server matches with type 2.
                    GameDao.getInstance(getApplicationContext()).insert(game, false);
                } else {
                    //非本地检索，即可能会在服务器验证
                    long lastVerifyTime = VerifyRecordDao.getInstance(this).getLastVerifyTime(pi.packageName);

                    // A package verified less than a week ago is not queued, and it waits until
                    // the week has passed.
                    if(System.currentTimeMillis() - lastVerifyTime > verifyIntervalMillis){
                        queryServers.add(pi.packageName);
                    }
                }
            }
            long curTime = System.currentTimeMillis();
            if (DebugUtils.isDebug()) Log.e(TAG, "检索App : " + all);
            if (DebugUtils.isDebug()) Log.e(TAG, "本地检索完成 : " + curTime);
            if (DebugUtils.isDebug()) Log.e(TAG, "本地检测到游戏 : " + testLocalFoundGames);
            long time = curTime - startTime;
            if (DebugUtils.isDebug()) Log.e(TAG, "耗时 : " + time);
            if (DebugUtils.isDebug()) Log.e(TAG, "等待服务器验证 : " + queryServers.size());

            // isScanShowed is cleared after posting, so the second event below fires only if the
            // server also finds a game. testShowed keeps counting, so 2 local matches and 1 server
            // match give events carrying 2 and then 3.
            if (isScanShowed) {
                EventBus.getDefault().post(new ScanResultEvent(testShowed));
                isScanShowed = false;
            }

            //服务器验证
            if(queryServers.size() != 0){
                Retrofit retrofit = RetrofitClient.getInstance(BaseApplication.getContext(), serverConfig.getServerUrls()[0]).getRetrofit();
                VerifyGamePackageServer service = retrofit.create(VerifyGamePackageServer.class);

                // The whole queue goes in a single request.
                Call<VerifyGamePackageServer.VerifyResponse> call = service.verify(queryServers);
                try {
                    Response<VerifyGamePackageServer.VerifyResponse> response = call.execute();
                    if(response.isSuccessful()){

                        if (DebugUtils.isDebug()) Log.e(TAG, "服务端检索耗时 : " + (System.currentTimeMillis() - curTime));

                        if(response != null && response.body() != null && response.body().getData() != null){
                            Map<String, String> map = response.body().getData();
                            if (DebugUtils.isDebug()) Log.e(TAG, "服务器匹配结果 : " + new Gson().toJson(map));
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                if("1".equals(entry.getValue())){
                                    // The label comes from installedPackages, filled by the loop
                                    // above, so each returned key is expected to be one of the
                                    // names sent.
                                    GameInfo game = new GameInfo(entry.getKey(), installedPackages.get(entry.getKey())
                                            .applicationInfo.loadLabel(getPackageManager()).toString(),
                                            2);
                                    GameDao.getInstance(getApplicationContext()).insert(game, false);
                                    testServerFoundGames++;
                                    testShowed++;
                                    isScanShowed = true;
                                }else if("-1".equals(entry.getValue())){
                                    // Rejections are stored in GameDao too, with type -2, and do
                                    // not count toward testShowed.
                                    GameInfo game = new GameInfo(entry.getKey(), installedPackages.get(entry.getKey())
                                            .applicationInfo.loadLabel(getPackageManager()).toString(),
                                            -2);
                                    GameDao.getInstance(getApplicationContext()).insert(game, false);
                                }else{
                                    //UNKNOWN
                                    VerifyRecordDao.getInstance(this).markVerified(entry.getKey());
                                }
                            }
                        }
                    }else{
                        // On a non-success status no result is stored and no second event is
                        // posted.
                        if (DebugUtils.isDebug()) Log.e(TAG, "服务器匹配失败 code : " + response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (DebugUtils.isDebug()) Log.e(TAG, "服务器匹配失败: " + e.getMessage());
                }

                if (DebugUtils.isDebug()) Log.e(TAG, "服务端检测到游戏 : " + testServerFoundGames);
                if (DebugUtils.isDebug()) Log.e(TAG, "服务器匹配总耗时 : " + (System.currentTimeMillis() - curTime));

                if (isScanShowed) {
                    EventBus.getDefault().post(new ScanResultEvent(testShowed));
                }
            }
        }
    }

    public class ScanResultEvent {
        public ScanResultEvent(int games) {
        }
    }
}
