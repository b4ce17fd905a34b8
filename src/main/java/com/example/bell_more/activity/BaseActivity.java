package com.example.bell_more.activity;

import android.app.ActivityGroup;

/**
 * 嵌入其他 Activity 的页面的父类
 */
public class BaseActivity extends ActivityGroup {
}
