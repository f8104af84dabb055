/*
 * Hosts the main screen: a tab bar that switches between an article list and a video list in one
 * container, plus start-up work and back-to-exit handling. onCreate builds the views and tabs,
 * then starts two background jobs. One, on a short-lived HandlerThread, fills in a missing device
 * token. The other fetches a waiting list and posts it to gHandler on the main thread, which turns
 * the first entry into a system notification. The article list's scroll listener hides and reveals
 * the tab bar through hide and show, and the static fields are shared across the process.
 */
package com.callarex.hhz.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.support.v4.app.FragmentTransaction;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sogou.feedads.api.AdClient;
import com.umeng.message.UmengRegistrar;
import com.pribero.ssy.utils.Contants;
import com.pribero.ssy.utils.StringUtils;
import com.callarex.hhz.R;
import com.callarex.hhz.activity.fragment.VideoFragmentContent;
import com.callarex.hhz.activity.fragment.ZQFragmentContent;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.fragment.BaseFragment;
import com.callarex.hhz.listener.OnListScrollListener;
import com.callarex.hhz.manager.GDListServiceImp;
import com.callarex.hhz.manager.VibratorManager;
import com.callarex.hhz.model.ListModel;
import com.callarex.hhz.servier.GDListService;
import com.callarex.hhz.widget.MRadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主界面Activity
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "MainActivity";

    /**
     * Read by showNotification: true plays the default sound with default lights, false keeps only
     * the default lights and clears the sound.
     */
    public static boolean soundSwitch = true;
    /**
     * Used as both the PendingIntent request code and the notification id, then incremented, so
     * each notification gets its own id and its own one-shot intent instead of replacing the
     * previous one.
     */
    public static int notiyId = 1;
    /**
     * Set true at the end of onCreate and never reset in this class.
     */
    public static boolean hasLogin = false;
    /**
     * Tab fragments in tab order: index 0 is the article list and 1 the video list. showTab
     * indexes this list with the position of the checked button.
     */
    public List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private int fragmentContentId;
    private MRadioGroup radioGroup;
    private Handler mHandler = new Handler();
    private List<Map<String, String>> lifeList = new ArrayList<Map<String, String>>();
    // The Sogou feed-ad client the list fragments share.
    private AdClient adClient;
    /**
     * Created on the main thread by a field initializer, so it is bound to the main looper. That
     * lets GDListManager post to it from a worker thread while the notification and vibration
     * still start on the main thread.
     */
    private Handler gHandler = new Handler() {

        @SuppressLint("ShowToast")
        public void handleMessage(Message msg) {
            // Only what 1 is handled. What 2, sent when the fetch throws, matches no case, so
            // nothing happens.
            switch (msg.what) {
                case 1:
                    ListModel listModel = (ListModel) msg.obj;
                    int size = 0;
                    if (listModel != null && listModel.getListInfo() != null)
                        size = listModel.getListInfo().size();
                    // The size check treats a null model, a null list and an empty list alike.
                    // Only entry 0 is notified, even when the list holds several.
                    if (size != 0) {
                        showNotification(listModel.getListInfo().get(0), MainActivity.this);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        initView();

        RongThread rongThread = new RongThread();
        rongThread.start();
        // getLooper blocks until the started thread has prepared its looper, so this handler is
        // valid when it is created.
        Handler handler = new Handler(rongThread.getLooper());

        handler.postDelayed(new InitRongService(), 0);
        // The post has delay 0, so it is already due, and quitSafely lets due messages run before
        // the looper stops. InitRongService therefore still runs, and the thread ends after it.
        rongThread.quitSafely();
        // Pending work: the first item is notified (gHandler).
        new Thread(new GDListManager(ultraApplication, "")).start();

        // 初始化屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size in pixels is published through the static Contants fields. They hold the
        // size measured when onCreate ran.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Contants.SCREENHEIGHT = dm.heightPixels;
        Contants.SCREENWIDTH = dm.widthPixels;

        hasLogin = true;
    }

    private class RongThread extends HandlerThread {
        RongThread() {
            super("RongThread");
        }
    }

    /**
     * Worker-thread job that fetches the waiting list and sends it to gHandler as message 1 with
     * the model, possibly null, in msg.obj. If any exception is thrown, it sends message 2
     * instead.
     */
    public class GDListManager implements Runnable {
        private UltraApplication ultraApplication;
        private String baseid;

        public GDListManager(UltraApplication ultraApplication, String baseid) {
            this.ultraApplication = ultraApplication;
            this.baseid = baseid;
        }

        public void run() {
            try {
                GDListService gdListService = new GDListServiceImp();
                ListModel listmodel = gdListService.getWaitList(ultraApplication, 1, baseid);
                gHandler.sendMessage(gHandler.obtainMessage(1, listmodel));
            } catch (Exception e) {
                gHandler.sendMessage(gHandler.obtainMessage(2));
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a notification from one list entry: 'basename' gives the title and ticker,
     * 'BaseSummary' the text, and a tap opens OpenWfActivity through a one-shot PendingIntent.
     * notificationToActivity stores the entry's ids in static fields, so a later call overwrites
     * what an earlier notification will open.
     */
    private void showNotification(Map<String, String> info, Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(info.get("basename"));
        builder.setContentText(info.get("BaseSummary"));
        Intent intent = OpenWfActivity.notificationToActivity(this, info);
        builder.setContentIntent(PendingIntent.getActivity(context, notiyId, intent,
                PendingIntent.FLAG_ONE_SHOT));
        builder.setTicker(info.get("basename"));
        // Light colour 0, with 1000 ms on and 2000 ms off.
        builder.setLights(0, 1000, 2000);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        if (soundSwitch)
            builder.setDefaults(Notification.DEFAULT_SOUND
                    | Notification.DEFAULT_LIGHTS);
        else if (!soundSwitch) {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            builder.setSound(null);
        }
        builder.setSmallIcon(R.drawable.logo);
        Notification notification = builder.build();
        NotificationManager nM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Post-increment: the first notification uses id 1, the next uses 2, and so on. The device
        // then vibrates for 1000 ms.
        nM.notify(notiyId++, notification);
        VibratorManager.vibrate(1000);
    }

    /**
     * Runs on RongThread and keeps a stored device token. Only when that token is blank does it
     * ask the registrar for the registration id and save it to the config.
     */
    private class InitRongService implements Runnable {

        public void run() {
            String device_token = ultraApplication.getConfig().getDeviceToken();
            if (StringUtils.isBlank(device_token)) {
                device_token = UmengRegistrar.getRegistrationId(MainActivity.this);
                ultraApplication.getConfig().setDeviceToken(device_token);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void initView() {
        super.initView();
        showSearch();
        setTitle(getString(R.string.maintitle));
        TextView view = (TextView) findViewById(R.id.titleBar_new);

        lifeList = ultraApplication.getConfig().getWfType();
        initTabs();
    }

    /** The tab bar: the article list and the video list, each shown in the content container. */
    private void initTabs() {
        fragmentContentId = R.id.realtabcontent;
        radioGroup = (MRadioGroup) findViewById(R.id.main_radio_group);
        // Scrolling the article list down hides the tab bar. Returning to the top slides the bar
        // up from one bar-height below its place (fromY = height, toY = 0) over the 500 ms that
        // show sets.
        ZQFragmentContent articles = ZQFragmentContent.FACTORY.createInstance("0", getString(R.string.main_tab_article));
        articles.setTabFaceModel(R.string.main_tab_article, R.layout.fragment_zq_content, 0);
        articles.setScrollListener(new OnListScrollListener() {
            @Override
            public void onScrolledDown() {
                hide();
            }

            @Override
            public void onScrolledToTop() {
                show(new TranslateAnimation(0, 0, radioGroup.getHeight(), 0));
            }
        });
        VideoFragmentContent videos = VideoFragmentContent.Companion.newInstance("0", getString(R.string.video));
        videos.setTabFaceModel(R.string.video, R.layout.fragment_video_content, 1);
        fragments.add(articles);
        fragments.add(videos);
        // The checked button's position among the group's children is the tab index, so buttons
        // must be in the same order as fragments. An id that is not found gives -1, which hides
        // every added fragment and shows none.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        radioGroup.setTabs(fragments);
    }

    /**
     * Switches tabs in one transaction. The chosen fragment is added to the container the first
     * time and only shown after that, and every other added fragment is hidden, so fragments keep
     * their state between switches. commitNowAllowingStateLoss applies the change at once and does
     * not throw if the state is already saved.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) transaction.add(fragmentContentId, fragment);
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    public AdClient getAdClient() {
        return adClient;
    }

    public void setAdClient(AdClient adClient) {
        this.adClient = adClient;
    }

    /**
     * GONE rather than INVISIBLE, so the bar stops taking layout space.
     */
    public void hide() {
        radioGroup.setVisibility(View.GONE);
    }

    /**
     * The animation is optional: a null am just makes the bar visible. Otherwise the animation
     * gets a 500 ms duration before it starts.
     */
    public void show(TranslateAnimation am) {
        if (am != null) {
            am.setDuration(500);
            radioGroup.startAnimation(am);
        }
        radioGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBack() {
        onExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bol = false;
        // Only the first down event of Back counts, so holding the key is not a second press.
        // Other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
            onExit();
            bol = true;
        } else {
            bol = super.onKeyDown(keyCode, event);
        }

        return bol;
    }

    /**
     * Time of the last Back press that showed the hint. The starting value 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public void onExit() {
        // Two presses within 2000 ms exit. A press at t shows the hint and stores t. A second
        // press at t+1500 gives 1500, which is not over 2000, so AppExit runs. One at t+2500 shows
        // the hint again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            ultraApplication.AppExit();
        }
    }
}
