/*
 * Shows the sound set for each of three RingtoneManager types (ALL, NOTIFICATION and ALARM) as
 * rows 0, 1 and 2, each with a title, a length in seconds and a link to SetRing. getRing turns
 * each default URI into a MediaStore lookup through MedioUtil.scanAllAudioFiles and fills that
 * row. It runs at start and again on every HOME_RECEIVER broadcast. Tapping a row's image starts
 * or stops playback by broadcasting to the music receiver and writing the state to the shared
 * fields F.CONTACT_ACTIVITY (4), F.CONTACT_MUSICE_TAPY (9 or 10) and F.CONTACT_POSTION. A
 * MANAGE_RECEIVER broadcast reads those fields again and spins only the image of the row that is
 * playing.
 */
package com.example.bell_more.activity.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bell_more.F;
import com.example.bell_more.R;
import com.example.bell_more.activity.BaseActivity;
import com.example.bell_more.util.MedioUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 作用:当前铃声
 */
public class CurrentBellActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One rotation animation is shared by all three images; each receiver branch clears the other
     * two images, so only one image spins at a time.
     */
    private Animation operatingAnim;
    private ImageView current_img, current_img1, current_img2;
    private TextView current_name, current_name1, current_name2, current_text, current_text1, current_text2, current_time, current_time1, current_time2;
    /**
     * Content URI strings for the three default sounds. A null default becomes the text "null"
     * through string concatenation, so these fields are never null after getRing.
     */
    private String newUri, newUri1, newUri2;
    private ArrayList<HashMap<String, Object>> list, list1, list2;
    private HomeBroadCastReceiver receiver;
    private HomeupReceiver receiver2;
    String filePath = Environment.getExternalStorageDirectory() + "/download/m123.mp3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.current_bell);
        initView();
        initData();
    }

    public void initView() {
        current_img = (ImageView) this.findViewById(R.id.current_img);
        current_name = (TextView) this.findViewById(R.id.current_name);
        current_time = (TextView) this.findViewById(R.id.current_time);
        current_text = (TextView) this.findViewById(R.id.current_text);

        current_img1 = (ImageView) this.findViewById(R.id.current_img1);
        current_name1 = (TextView) this.findViewById(R.id.current_name1);
        current_time1 = (TextView) this.findViewById(R.id.current_time1);
        current_text1 = (TextView) this.findViewById(R.id.current_text1);

        current_img2 = (ImageView) this.findViewById(R.id.current_img2);
        current_name2 = (TextView) this.findViewById(R.id.current_name2);
        current_time2 = (TextView) this.findViewById(R.id.current_time2);
        current_text2 = (TextView) this.findViewById(R.id.current_text2);

    }

    public void initData() {
        receiver = new HomeBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.bell_more.activity.MANAGE_RECEIVER");
        // Both receivers stay registered until onDestroy, so initData must run exactly once for
        // each instance.
        registerReceiver(receiver, intentFilter);

        receiver2 = new HomeupReceiver();
        IntentFilter intentFilter2 = new IntentFilter("android.bell_more.activity.HOME_RECEIVER");
        registerReceiver(receiver2, intentFilter2);

        current_text.setOnClickListener(this);
        current_text1.setOnClickListener(this);
        current_text2.setOnClickListener(this);
        getRing();
        // The receivers already exist before operatingAnim is built here. Their onReceive runs on
        // the main thread only after onCreate returns, by which time the animation exists.
        showAnimation();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.current_img:
                // A row counts as playing only when all three shared fields match: state 9,
                // activity 4 and this row's index. Otherwise the tap starts this row, even if
                // another row or another screen was playing.
                if (F.CONTACT_MUSICE_TAPY == 9 && F.CONTACT_ACTIVITY == 4 && F.CONTACT_POSTION == 0) {
                    setStop(0);
                } else {
                    setPlay(0);
                }
                break;
            case R.id.current_img1:
                if (F.CONTACT_MUSICE_TAPY == 9 && F.CONTACT_ACTIVITY == 4 && F.CONTACT_POSTION == 1) {

                    setStop(1);
                } else {
                    setPlay(1);

                }
                break;
            case R.id.current_img2:
                if (F.CONTACT_MUSICE_TAPY == 9 && F.CONTACT_ACTIVITY == 4 && F.CONTACT_POSTION == 2) {
                    setStop(2);
                } else {
                    setPlay(2);
                }
                break;
            case R.id.current_text:
            case R.id.current_text1:
            case R.id.current_text2:
                Intent intent = new Intent(this, SetRing.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * 停止播放
     *
     * @param i 位置
     */
    public void setStop(int i) {
        // Stop sets the state to 10 and sends menage 11, but leaves F.CONTACT_ACTIVITY and
        // F.CONTACT_POSTION unchanged. The same stop message is sent whichever row is given.
        Intent intent = new Intent("android.bell_more.service.MUSICE_RECEIVER");
        F.CONTACT_MUSICE_TAPY = 10;
        intent.putExtra("menage", 11);
        sendBroadcast(intent);
    }

    /**
     * 开始播放
     *
     * @param i 位置
     */
    public void setPlay(int i) {
        Intent intent = new Intent("android.bell_more.service.MUSICE_RECEIVER");

        // The shared fields are set before the broadcast, so any code that reads them after it
        // sees this activity and row as playing.
        F.CONTACT_MUSICE_TAPY = 9;
        F.CONTACT_ACTIVITY = 4;

        intent.putExtra("menage", 9);
        // An index outside 0 to 2 sends the play message without a uri extra and leaves
        // F.CONTACT_POSTION unchanged.
        switch (i) {
            case 0:
                intent.putExtra("uri", newUri + "");
                F.CONTACT_POSTION = 0;
                break;
            case 1:
                intent.putExtra("uri", newUri1 + "");
                F.CONTACT_POSTION = 1;
                break;
            case 2:
                intent.putExtra("uri", newUri2 + "");
                F.CONTACT_POSTION = 2;
                break;
        }
        sendBroadcast(intent);
    }

    public void getRing() {
        // Appending "" turns a null Uri into the string "null", so the prefix checks below never
        // see a null string.
        newUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALL) + "";
        newUri1 = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION) + "";
        newUri2 = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM) + "";

        if (newUri.indexOf("file://") == 0) {
            newUri = newUri.substring(7);
            newUri = MediaStore.Audio.Media.getContentUriForPath(newUri) + "";
        }
        if (newUri1.indexOf("file://") == 0) {
            newUri1 = newUri1.substring(7);
            newUri1 = MediaStore.Audio.Media.getContentUriForPath(newUri1) + "";
        }
        if (newUri2.indexOf("file://") == 0) {
            newUri2 = newUri2.substring(7);
            newUri2 = MediaStore.Audio.Media.getContentUriForPath(newUri2) + "";
        }
        // A null or empty result marks the row as unset: the link reads "设置" and the image loses
        // its click listener, so the row cannot be played.
        list = MedioUtil.scanAllAudioFiles(this, newUri);

        if (list == null || list.size() == 0) {
            current_text.setText("设置");
            current_img.setOnClickListener(null);
        } else {
            current_name.setText(list.get(0).get("musicTitle") + "");
            // The duration arrives as an Object and is parsed from its string form, so a
            // non-numeric value throws NumberFormatException. For example, 183500 ms shows "183秒",
            // and 0 shows nothing.
            int time = Integer.valueOf(list.get(0).get("musicDuration") + "");
            if (time != 0)
                current_time.setText(time / 1000 + "秒");
            else
                current_time.setText("");
            current_text.setText("更改");
            // The listener is attached again on every getRing call, so a row that becomes set
            // after a HOME_RECEIVER broadcast can then be played.
            current_img.setOnClickListener(this);
        }

        list1 = MedioUtil.scanAllAudioFiles(this, newUri1);

        if (list1 == null || list1.size() == 0) {
            current_text1.setText("设置");
            current_img1.setOnClickListener(null);
        } else {
            current_name1.setText(list1.get(0).get("musicTitle") + "");
            int time = Integer.valueOf(list1.get(0).get("musicDuration") + "");
            if (time != 0)
                current_time1.setText(time / 1000 + "秒");
            else
                current_time1.setText("");
            current_text1.setText("更改");
            current_img1.setOnClickListener(this);
        }
        list2 = MedioUtil.scanAllAudioFiles(this, newUri2);

        if (list2 == null || list2.size() == 0) {
            current_text2.setText("设置");
            current_img2.setOnClickListener(null);
        } else {
            current_name2.setText(list2.get(0).get("musicTitle") + "");
            int time = Integer.valueOf(list2.get(0).get("musicDuration") + "");
            if (time != 0)
                current_time2.setText(time / 1000 + "秒");
            else
                current_time2.setText("");
            current_text2.setText("更改");
            current_img2.setOnClickListener(this);
        }

    }

    public void showAnimation() {
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // Fill-after keeps a spinning image at its last rotation frame if the animation ends
        // without being cleared.
        operatingAnim.setFillAfter(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are registered in initData.
        unregisterReceiver(receiver);
        unregisterReceiver(receiver2);
    }

    /**
     * Reads only the shared F fields and ignores the intent's contents, so its result depends on
     * the state written by setPlay, setStop or other screens.
     */
    public class HomeBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断是哪一个Activity点击的
            if (F.CONTACT_ACTIVITY == 4) {
                // A state other than 9, or an activity other than 4, clears all three images, so a
                // stop, or playback started from another screen, stops the spinning here.
                if (F.CONTACT_MUSICE_TAPY == 9) {
                    // A position outside 0 to 2 leaves all three animations as they were.
                    switch (F.CONTACT_POSTION) {
                        case 0:
                            current_img.startAnimation(operatingAnim);
                            current_img1.clearAnimation();
                            current_img2.clearAnimation();
                            break;
                        case 1:
                            current_img.clearAnimation();
                            current_img1.startAnimation(operatingAnim);
                            current_img2.clearAnimation();
                            break;
                        case 2:
                            current_img.clearAnimation();
                            current_img1.clearAnimation();
                            current_img2.startAnimation(operatingAnim);
                            break;
                    }
                } else {
                    current_img.clearAnimation();
                    current_img1.clearAnimation();
                    current_img2.clearAnimation();
                }
            } else {
                current_img.clearAnimation();
                current_img1.clearAnimation();
                current_img2.clearAnimation();
            }
        }
    }

    /**
     * 收到广播后重新读取当前铃声
     */
    public class HomeupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the whole lookup, which rewrites the names, times, link texts and image
            // listeners of all three rows.
            getRing();
        }
    }
}
