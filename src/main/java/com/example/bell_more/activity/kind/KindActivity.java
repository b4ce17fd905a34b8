/*
 * Shows a grid of categories under a search bar that slides open. initData builds a handler on the
 * current looper and binds the adapter to the shared F.listLabel. It then starts the spinning wait
 * image, hides the grid, and queues a background KindActivityService task. When refreshData is
 * called, it stops the spinner, shows the grid and reloads the grid from F.listLabel. The search
 * bar has a collapsed state (magnifier and text label) and an open state (edit text, check button
 * and clear icon). select_content_set switches between the two states; confirming with text opens
 * HomeManageActivity with the query and flag 16.
 */
package com.example.bell_more.activity.kind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bell_more.F;
import com.example.bell_more.R;
import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.adapter.KindAdapter;
import com.example.bell_more.handler.KindActivityHandler;
import com.example.bell_more.thread.KindActivityService;
import com.example.bell_more.util.ThreadUtil;

/**
 * 作用:分类
 */
public class KindActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private TextView title_name;
    private GridView kind_fridview;
    private KindAdapter adapter;
    private ImageView title_work;
    private ImageView wait_img;
    private Animation operatingAnim;
    /**
     * Created in onCreate with Looper.myLooper(), which is the main looper there, so any message
     * this handler handles runs on the UI thread.
     */
    private KindActivityHandler handler;
    private ImageView select_content_magnifier, select_content_delect;
    private EditText select_content_et;
    private TextView select_content_tv, select_content_check;
    /**
     * translateAnimation1 slides the magnifier left and keeps it there; translateAnimation2 slides
     * it back from the left and does not keep an end position.
     */
    private Animation translateAnimation1, translateAnimation2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kindactivity);
        initView();
        initData();
    }

    public void initView() {
        select_content_magnifier = (ImageView) this.findViewById(R.id.select_content_magnifier);
        select_content_tv = (TextView) this.findViewById(R.id.select_content_tv);
        select_content_et = (EditText) this.findViewById(R.id.select_content_et);
        select_content_check = (TextView) this.findViewById(R.id.select_content_check);
        select_content_delect = (ImageView) this.findViewById(R.id.select_content_delect);
        kind_fridview = (GridView) this.findViewById(R.id.kind_gridview);
        back = (ImageView) this.findViewById(R.id.back);
        title_name = (TextView) this.findViewById(R.id.title_name);
        title_work = (ImageView) this.findViewById(R.id.title_work);
        wait_img = (ImageView) this.findViewById(R.id.wait_img);
    }

    public void initData() {
        handler = new KindActivityHandler(Looper.myLooper(), this);
        adapter = new KindAdapter(this, F.listLabel);
        kind_fridview.setAdapter(adapter);
        title_name.setText("分类");
        // The spinner starts and the grid is hidden before the background task is queued, so the
        // grid cannot be seen empty before refreshData runs.
        showAnimation();
        kind_fridview.setVisibility(View.GONE);
        thread();

        select_content_delect.setOnClickListener(this);
        select_content_check.setOnClickListener(this);
        select_content_tv.setOnClickListener(this);
        select_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text shows "取消" and hides the clear icon. Any other
                // text shows "确定" and shows the icon. The same trimmed check decides what
                // select_content_set(2) does.
                String str = select_content_et.getText().toString().trim();
                if (str.equals("")) {
                    select_content_check.setText("取消");
                    select_content_delect.setVisibility(View.GONE);
                } else {
                    select_content_check.setText("确定");
                    select_content_delect.setVisibility(View.VISIBLE);
                }
            }
        });

        // The bar starts collapsed: the edit text, check button and clear icon are hidden and only
        // the label shows.
        select_content_et.setVisibility(View.GONE);
        select_content_check.setVisibility(View.GONE);
        select_content_delect.setVisibility(View.GONE);

    }

    public void showAnimation() {
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // Fill-after keeps the wait image at its last rotation frame if the animation ends before
        // refreshData clears it.
        operatingAnim.setFillAfter(true);
        wait_img.startAnimation(operatingAnim);
        float density = getResources().getDisplayMetrics().density;
        // The slide distance is 35dp converted to pixels plus 0.5; at density 2.0 the width is
        // 70.5 pixels, and both slides use that same distance.
        float width = density * 35 + 0.5f;
        translateAnimation1 = new TranslateAnimation(0, -width, 0, 0);
        translateAnimation1.setDuration(300);
        translateAnimation1.setFillAfter(true);

        translateAnimation2 = new TranslateAnimation(-width, 0, 0, 0);
        translateAnimation2.setDuration(300);
        translateAnimation2.setFillAfter(false);
    }

    /**
     * 放大镜
     */
    public void select_content_set(int what) {

        if (what == 1) {
            // The listener is set again on every open, and each setAnimationListener call replaces
            // the previous listener, so listeners do not pile up.
            translateAnimation1.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The edit text appears only when the slide has finished, and it is cleared at
                    // that moment, so a reopened bar always starts empty.
                    select_content_et.setVisibility(View.VISIBLE);
                    select_content_et.setText("");

                }
            });
            select_content_magnifier.startAnimation(translateAnimation1);
            // The label hides and the check button shows right away, before the slide ends. Until
            // then the check button reads whatever its last text was.
            select_content_tv.setVisibility(View.GONE);
            select_content_check.setVisibility(View.VISIBLE);
        } else {
            // Any value other than 1 (the check button passes 2) takes this path: blank text
            // collapses the bar, and any other text starts a search with it.
            String str = select_content_et.getText().toString().trim();
            if (str.equals("")) {
                // clearAnimation drops the end position that translateAnimation1 kept, so the
                // slide back starts from a known state.
                select_content_magnifier.clearAnimation();
                select_content_magnifier.startAnimation(translateAnimation2);
                select_content_et.setVisibility(View.GONE);
                select_content_tv.setVisibility(View.VISIBLE);
                select_content_check.setVisibility(View.GONE);
                select_content_delect.setVisibility(View.GONE);
            } else {
                Intent intent = new Intent(this, HomeManageActivity.class);
                intent.putExtra("str", str);
                intent.putExtra("flag", 16);
                // The bar stays open after the search starts, so the query is still there when the
                // user returns.
                startActivity(intent);
            }
            // The keyboard is hidden on both the collapse path and the search path, but not when
            // the bar opens.
            hiddenKeyboard();
        }
    }

    public void hiddenKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow is only requested when the input method reports it is active,
        // using the edit text's window token.
        if (im.isActive()) {
            im.hideSoftInputFromWindow(select_content_et.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true, consuming the touch, only when the keyboard was active and a hide was
        // requested; otherwise the event is reported as not handled.
        boolean isHide = false;
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            im.hideSoftInputFromWindow(select_content_et.getWindowToken(), 0);
            isHide = true;
        }
        return isHide;
    }

    public void refreshData() {
        wait_img.clearAnimation();
        wait_img.setVisibility(View.GONE);
        kind_fridview.setVisibility(View.VISIBLE);
        // Reads the shared F.listLabel again, the same static list given to the adapter in
        // initData, so the grid shows whatever that list holds now.
        adapter.setData(F.listLabel);
        adapter.notifyDataSetChanged();
    }

    private void thread() {
        // The task receives the handler built in initData, so initData must create the handler
        // before calling this method.
        ThreadUtil.execute(new KindActivityService(this, handler, 7));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_content_tv:
                // The label opens the bar; the check button either confirms or collapses it,
                // depending on the text.
                select_content_set(1);
                break;
            case R.id.select_content_delect:
                select_content_et.setText("");
                break;
            case R.id.select_content_check:
                select_content_set(2);
                break;
        }

    }
}
