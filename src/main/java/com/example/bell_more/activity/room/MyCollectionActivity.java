/*
 * Lists songs in a ListView, backed by entries generated in setData. initData registers a receiver
 * for the MANAGE_RECEIVER action, fills a new list with 30 generated SongInformation entries, and
 * then wraps that list in MyColloctionAdapter. The list is filled before the adapter is built, so
 * the adapter never needs a change notification. onDestroy unregisters the receiver.
 */
package com.example.bell_more.activity.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bell_more.R;
import com.example.bell_more.activity.BaseActivity;
import com.example.bell_more.adapter.MyColloctionAdapter;
import com.example.bell_more.bean.SongInformation;

import java.util.ArrayList;

/**
 * 作用:我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

    // 标题栏定义
    private ImageView back;
    private TextView title_name;
    private ImageView title_work;
    private ListView colloction_listview;

    private MyColloctionAdapter adapter;
    private ArrayList<SongInformation> list;

    private RoomBroadCastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_colloction);
        initView();
        initData();
    }

    public void initView() {
        back = (ImageView) this.findViewById(R.id.back);
        title_name = (TextView) this.findViewById(R.id.title_name);
        title_work = (ImageView) this.findViewById(R.id.title_work);
        colloction_listview = (ListView) this.findViewById(R.id.colloction_listview);
    }

    public void initData() {
        receiver = new RoomBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.bell_more.activity.MANAGE_RECEIVER");
        // Registered for the playback-state action until onDestroy; the receiver currently ignores it.
        registerReceiver(receiver, intentFilter);

        list = new ArrayList<SongInformation>();
        // setData changes the given list in place, so the same list object reaches the adapter
        // with 30 entries already in it.
        setData(list);

        adapter = new MyColloctionAdapter(this, list);
        colloction_listview.setAdapter(adapter);

    }

    /**
     * 模拟数据
     */
    public void setData(ArrayList<SongInformation> list) {
        // Appends rather than replaces, adding 30 entries numbered 0 to 29 on every call. Entry 3,
        // for example, gets name "name3", source "come_to3", count "count3" and time "time3".
        for (int i = 0; i < 30; i++) {
            SongInformation song = new SongInformation();
            song.setName("name" + i);
            song.setCome_from("come_to" + i);
            song.setCount("count" + i);
            song.setTime("time" + i);
            list.add(song);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initData; unregistering a receiver that was never
        // registered would throw IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    public class RoomBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

}
