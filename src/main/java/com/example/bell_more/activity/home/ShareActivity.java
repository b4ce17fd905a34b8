/*
 * Shows a share sheet that sends a link to a ring's web page to WeChat, either to a friend chat or
 * to the Moments timeline. onCreate creates the WeChat API client and registers the app ID with
 * it, then reads the song-name extra. initView binds the three views before initData attaches
 * their listeners, because initData needs those views. A click calls wechatShare with a scene
 * flag; wechatShare builds a webpage message from the ring ID and song name and passes it to the
 * SDK. onResp, when the SDK delivers a result, shows it as toasts.
 */
package com.example.bell_more.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bell_more.R;
import com.example.bell_more.util.StringUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 作用:分享
 */
public class ShareActivity extends Activity implements View.OnClickListener, IWXAPIEventHandler {
    private TextView shard_concel;
    private ImageView wx_shard_frind;
    private ImageView wx_shard_frinds;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Ring ID from the "ID" extra, appended unchanged to the shared page URL; if the extra is
     * missing, string concatenation makes the URL end in "null".
     */
    private String id;
    private String singName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shard_layout_content);
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WX_APP_ID", true); //参数依次是上下文、APPID、是否检查签名
        //将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        // May be null; the description in wechatShare falls back to a generic text when it is blank.
        singName = getIntent().getStringExtra("Sing_Name");
        initView();
        initData();
    }

    public void initView() {
        shard_concel = (TextView) this.findViewById(R.id.shard_concel);
        wx_shard_frind = (ImageView) this.findViewById(R.id.wx_shard_frind);
        wx_shard_frinds = (ImageView) this.findViewById(R.id.wx_shard_frinds);

    }

    public void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("ID");

        wx_shard_frind.setOnClickListener(this);
        shard_concel.setOnClickListener(this);
        wx_shard_frinds.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_shard_frind://微信好友分享
                // Flag 0 selects the chat-session scene; any other value, such as the 1 passed for
                // the timeline button, selects the timeline.
                wechatShare(0);
                break;
            case R.id.wx_shard_frinds://微信朋友圈分享
                wechatShare(1);
                break;
            case R.id.shard_concel://关闭
                finish();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no view consumes reaches this method and closes the sheet at once, on its
        // first event, and returning true reports the event as handled.
        finish();
        return true;
    }

    /**
     * 微信发来请求时的回调
     */
    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * 发送到微信请求的响应结果
     */
    @Override
    public void onResp(BaseResp resp) {
        // This generic toast is shown for every response before any code-specific toast, and codes
        // other than the three below add no second toast.
        Toast.makeText(ShareActivity.this, "分享微信", Toast.LENGTH_LONG).show();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(ShareActivity.this, "分享取消", Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(ShareActivity.this, "分享拒绝", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * 发微信分享
     *
     * @param flag 发送到微信聊天界面 0 or 发送到微信朋友圈 1
     */
    private void wechatShare(int flag) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        //填写网页的url
        webpage.webpageUrl = "http://203.0.113.17:8180/web/ring/" + id;
        //初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //填写网页标题、描述、位图
        msg.title = "铃声来了";
        // With singName "Rain", the description becomes "分享Rain歌曲,快来听听吧"; a null or blank name
        // takes the fixed text instead.
        if (StringUtil.isNotBlank(singName))
            msg.description = "分享" + singName + "歌曲,快来听听吧";
        else
            msg.description = "分享了歌曲,快来听听吧";
        //缩略图
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon2);
        // The thumbnail is decoded from an app drawable again on every share, so each message
        // carries a new bitmap.
        msg.setThumbImage(thumb);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each share a distinct transaction string, unless
        // two shares start in the same millisecond.
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个
        // ...请求，这个字段在回调时会原封不动地返回
        req.message = msg;
        //发送到微信聊天还是朋友圈，0 or 1, 无分享到微信收藏
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The return value of sendReq is not checked, and the sheet stays open after sending.
        api.sendReq(req);

    }
}
