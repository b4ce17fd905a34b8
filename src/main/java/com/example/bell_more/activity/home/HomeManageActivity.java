/*
 * Lists ring entries for one category, chosen by the "flag" intent extra. Flags 1, 2 and 3 reuse
 * global lists kept in F, flag 5 uses the collection list, and other flags query through getData
 * with lib and the cursor w. A list that is empty or missing at start is loaded on a background
 * task. Results arrive in afterThread or afterThread2, which fill the adapter and decide whether
 * to show the load-more footer. Playback is controlled by broadcasting "menage" codes to the music
 * receiver, while each row's RingDo flag records its display state. F.CONTACT_ACTIVITY and
 * F.CONTACT_POSTION record which screen and row were last chosen, across every instance. The two
 * receivers are registered in initData and unregistered in onDestroy, so those two methods stay
 * paired.
 */
package com.example.bell_more.activity.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.PullToRefreshBase;
import cn.com.PullToRefreshListView;

import com.example.bell_more.F;
import com.example.bell_more.R;
import com.example.bell_more.activity.PlayManage;
import com.example.bell_more.adapter.HomeManageAdapter;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.handler.DownLoadHandler;
import com.example.bell_more.handler.HomeManageHandler;
import com.example.bell_more.thread.ConnectionService;
import com.example.bell_more.thread.DBService;
import com.example.bell_more.thread.FileDowloadService;
import com.example.bell_more.thread.getData;
import com.example.bell_more.util.ThreadUtil;

import java.util.List;

public class HomeManageActivity extends Activity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener{
	private PullToRefreshListView home_listview;
	private TextView foot_view = null;// 黏之前的text
	private View list_foot_view = null;// 黏之前的布局
	private List<RingDo> list;
	private HomeManageAdapter adapter;
	private ProgressBar foot_wait_progress;
	private ImageView foot_img;
	private ImageView back;
    private ImageView result_img;
	private View foot_layout = null;
	/**
	 * Category of this screen, read from the intent; -1 when the extra is absent.
	 */
	private int flag = -1;
    private String lib;
	private Handler handler;
	private Handler handler2;
    private TextView title_name;
    private View title_line;
    private ImageView wait_img;
    private Animation operatingAnim;
    private Animation operatingAnim1;
    /**
     * Paging cursor sent to getData. Long.MAX_VALUE and 0 request a first page; later pages send
     * the last item's ctime.
     */
    private long w=0;
    private RelativeLayout title_layout;
    private HomeBroadCastReceiver receiver;
    private collectionReceiver receiver2;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_manage_activity);
		initView();
		initData();
	}

	public void initView() {
		title_layout=(RelativeLayout) findViewById(R.id.title_layout);
		title_name = (TextView) findViewById(R.id.title_name);
		back = (ImageView) findViewById(R.id.back);
		title_line = findViewById(R.id.title_line);
		result_img = (ImageView) findViewById(R.id.result_img);
		home_listview = (PullToRefreshListView) findViewById(R.id.home_listview);// 得到卡片显示的listview
		list_foot_view = getLayoutInflater().inflate(R.layout.list_foot_view,null);
		wait_img = (ImageView)findViewById(R.id.wait_img);

		foot_view = (TextView) list_foot_view.findViewById(R.id.foot_view);
		foot_wait_progress = (ProgressBar) list_foot_view.findViewById(R.id.foot_wait_progress);
		foot_layout = list_foot_view.findViewById(R.id.foot_layout);
		foot_img = (ImageView) list_foot_view.findViewById(R.id.foot_img);
	}

	public void initData() {
		title_line.setVisibility(View.GONE);
		// Handler bound to the current thread's looper and given to getData and DBService tasks;
		// handler2 goes to FileDowloadService.
		handler = new HomeManageHandler(Looper.myLooper(), this);
		handler2 = new DownLoadHandler(this);
		
		receiver = new HomeBroadCastReceiver();
		IntentFilter inl=new IntentFilter("android.bell_more.activity.MANAGE_RECEIVER");
		this. registerReceiver(receiver, inl);
		
		receiver2 = new collectionReceiver();
		IntentFilter inl2=new IntentFilter("android.bell_more.activity.COLLECTION_RECEIVER");
		this. registerReceiver(receiver2, inl2);
		
		// The adapter starts with no data; the switch below picks the real list, and afterThread
		// hands it over later.
		list = null;
        home_listview.setVisibility(View.VISIBLE);
		home_listview.setPullToRefreshEnabled(true);// 设置listview是否支持下拉的方法
		home_listview.setOnRefreshListener(this);

		foot_layout.setOnClickListener(this);
		foot_img.clearAnimation();
		foot_img.setVisibility(View.GONE);

		flag = getIntent().getIntExtra("flag", -1);
        adapter = new HomeManageAdapter(this, list, flag);
		home_listview.getRefreshableView().setAdapter(adapter);
		back.setOnClickListener(this);
        
        // The spinner keeps turning until afterThread, afterThread2 or the collection receiver
        // clears it.
        showAnimation();
		switch (flag) {
        case 1:
    		w=Long.MAX_VALUE;
            list=F.listNew;
        	break;
        case 3:	
    		w=Long.MAX_VALUE;
            list=F.listShare;
    	    break;
        case 2:
    		w=Long.MAX_VALUE;
            list=F.listHot;
        	break;
        case 8:
    		w=Long.MAX_VALUE;  
    		// The numeric "lid" extra is sent as text, so a missing extra becomes "-1".
    		lib=String.valueOf(getIntent().getLongExtra("lid",-1));
    		title_layout.setVisibility(View.VISIBLE);
            title_line.setVisibility(View.VISIBLE);
        	String nm=String.valueOf(getIntent().getStringExtra("textname"));
        	title_name.setText(nm);
            back.setVisibility(View.VISIBLE);
        	break;
        case 13:
    		w=Long.MAX_VALUE;
        	break;
        case 16:
    		w=0;
    		lib=getIntent().getStringExtra("str");
    		title_layout.setVisibility(View.VISIBLE);
            title_line.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
        	break;
        case 5:
    		// The collection is local, so pull-to-refresh is turned off for it.
    		home_listview.setPullToRefreshEnabled(false);
            list=F.listCollection;
        	break;
        }

		// Flags 12 and 5 are read from the local database; any other flag with no cached rows goes
		// to the network task. Cached rows skip loading and go straight to afterThread.
		if(list==null||list.size()==0){
			if(flag==12||flag==5){
				DBthread(flag,null);
			}else{
		      thread(String.valueOf(lib),String.valueOf(w));}
		}else{
			afterThread(list,String.valueOf(w));
		}
	}
	
		public List<RingDo> setData(List<RingDo> list){
			for(int i=0;i<20;i++){
				RingDo song=new RingDo();
				song.setName("name"+i);
				song.setAuthor("author"+i);
				song.setPlays(i);
				song.setCtime(i);
				list.add(song);
			}
			return list;
		}
		/**
		 * 刷新列表；设定当前播放歌曲；检查本地是否有此歌曲；发送更新或者文件头饰广播；
		 * @param postion
		 */
		public void findSong(int postion){
			//设置列表的播放状态	
			for(int i=0;list!=null&&i<list.size();i++){
				// Clears every row's mark so that only the chosen row carries a state.
				list.get(i).setFlag(0);
			}
			// Records the screen and row globally, so that refreshDownLoad and
			// HomeBroadCastReceiver can tell which row to update.
			F.CONTACT_ACTIVITY=flag;      //设置全局变量
			F.CONTACT_POSTION=postion;    
			//刷新列表  
			PlayManage palyma=new PlayManage();
			RingDo song=list.get(postion);
			// Mark 1 is set before the file check; StartSong changes it to 2 once play is
			// requested, and failSong changes it to 4.
			song.setFlag(1);
			adapter.setData(list);
			// Only the text after the last '/' is looked up locally, so "a/b/ring.mp3" is checked
			// as "ring.mp3".
			adapter.notifyDataSetChanged();
			//检查本地歌曲是否存在
			Boolean haveSong=palyma.findLocalSong(song.getUri().substring(song.getUri().lastIndexOf("/")+1));
					//是否是系统铃声
			if(song.getUri().indexOf("/system/media/audio/")==0){
				// Entries under the system audio folder need no download.
				haveSong=true;
			}
			// Every instance hears this; instances other than the current one clear their marks in
			// HomeBroadCastReceiver.
			sendBroadcast(new Intent("android.bell_more.activity.MANAGE_RECEIVER").putExtra("what",flag));
			if(haveSong){
				StartSong(postion);
			}else{
				Intent intent2=new Intent("android.bell_more.service.MUSICE_RECEIVER");
				// Code 10 is the same message as stop, sent before the file is downloaded.
				intent2.putExtra("menage",10);
				this.sendBroadcast(intent2);
				downLoad(song);
			}
		}
		/**
		 * 播放该歌曲，修改incrementRhdb；
		 * @param pt 点击的位置
		 */
		public void StartSong(int pt){
				// A position past the end of the list is ignored.
				if(pt<list.size()){
					RingDo song=list.get(pt);
					// 播放请求加一
					if(song.getId()!=0){
					// Task code 19 is queued only for entries with a nonzero id.
					ThreadUtil.execute(new ConnectionService(19,song.getId()));
					}			
					song.setFlag(2);
					Intent intent=new Intent("android.bell_more.service.MUSICE_RECEIVER");
					intent.putExtra("menage",9);
					//如果是系统铃声
					if(song.getUri().indexOf("/system/media/audio/")==0){
						intent.putExtra("uri", song.getUri());
					}else{
					// A downloaded file is played from F.SDPath plus its file name, which is the
					// same name that findSong checked.
					intent.putExtra("uri",F.SDPath+song.getUri().substring(song.getUri().lastIndexOf("/")+1) );
					}
					this.sendBroadcast(intent);			}
		}
		/**
		 * 下载失败时，发送显示失败状态的刷新；
		 * @param pt
		 */
		public void failSong(int pt){
			// Mark 4 is the download-failure state. The caller must pass a valid index.
			list.get(pt).setFlag(4);
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
	    /**
	     * 点击停止事件;
	     * @param pt 点击的歌曲位置
	     */
		public void  stopSong(int pt){
			RingDo song=list.get(pt);
			// Stop and pause both set mark 3 and differ only in the code sent: 10 for stop, 11 for
			// pause.
			song.setFlag(3);
			Intent intent=new Intent("android.bell_more.service.MUSICE_RECEIVER");
			intent.putExtra("menage",10);
			this.sendBroadcast(intent);			
		}
		
		public void  pauseStartSong(int pt){
			RingDo song=list.get(pt);
			// Resuming sets mark 2 again and sends code 15.
			song.setFlag(2);
			Intent intent=new Intent("android.bell_more.service.MUSICE_RECEIVER");
			intent.putExtra("menage",15);
			this.sendBroadcast(intent);			
		}
		
		public void pauseSong(int pt){
			RingDo song=list.get(pt);
			song.setFlag(3);
			Intent intent=new Intent("android.bell_more.service.MUSICE_RECEIVER");
			intent.putExtra("menage",11);
			this.sendBroadcast(intent);		
		}
		
		private void thread(String lib, String w) {// 开始异步线程
			// Requests a page for this screen's flag; the answer comes back through handler.
			ThreadUtil.execute(new getData(flag, handler,lib,w));
		}
		private void downLoad(RingDo ring) {// 异步下载线程
			ThreadUtil.execute(new FileDowloadService(handler2,ring));
		}
		private void DBthread(int what,RingDo ring) {// 本地导入数据库
			ThreadUtil.execute(new DBService(this,handler,what,ring));
		}
		/**
		 * 下载完成后，修改列表歌曲显示的状态；
		 * @param dow 成功或者失败
		 * @param uri 下载文件的名字
		 */
		public void refreshDownLoad(Boolean dow,String uri){
			if(dow){
			// Acts only if this screen is still the one recorded globally and the recorded row
			// still has the finished uri, so a download that finishes after the user picked
			// another row or screen does nothing.
			if(F.CONTACT_ACTIVITY==flag&&list!=null&&list.size()>0&&F.CONTACT_POSTION<list.size()&&list.get(F.CONTACT_POSTION).getUri().equals(uri)){
				StartSong(F.CONTACT_POSTION);
			}
			}else{
				if(F.CONTACT_ACTIVITY==flag&&list!=null&&list.size()>0&&F.CONTACT_POSTION<list.size()&&list.get(F.CONTACT_POSTION).getUri().equals(uri)){
					failSong(F.CONTACT_POSTION);
				}
			}
		}
		/*
		 * 添加收藏的方法，复制歌曲信息后交给数据库线程保存
		 */
		public void addCollection(RingDo ring){
	        // A fresh copy with mark 0 is stored, so the row's playback state is not written into
	        // the collection.
	        RingDo ring1=new RingDo();
	        ring1.set_id(ring.get_id());
	        ring1.setAuthor(ring.getAuthor());
	        ring1.setCtime(ring.getCtime());
	        ring1.setDuration(ring.getDuration());
	        ring1.setFlag(0);
	        ring1.setFormat(ring.getFormat());
	        ring1.setHotWeight(ring.getHotWeight());
	        ring1.setId(ring.getId());
	        ring1.setLocaluri(ring.getLocaluri());
	        ring1.setName(ring.getName());
	        ring1.setNewWeight(ring.getNewWeight());
	        ring1.setPlays(ring.getPlays());
	        ring1.setSets(ring.getSets());
	        ring1.setShares(ring.getShares());
	        ring1.setShareWeight(ring.getShareWeight());
	        ring1.setSize(ring.getSize());
	        ring1.setUri(ring.getUri());
			// Database task code 17 adds to the collection; code 18 below removes from it.
			DBthread(17,ring1);
		}
		/*
		 * 删除收藏的方法 其中需要判断ring是否为空
		 */
		public void delCollection(RingDo ring){
			if(ring!=null)
			DBthread(18,ring);
		}	
		/*
		 * 显示等待动画
		 */
		  public void showAnimation(){
			  wait_img.setVisibility(View.VISIBLE);
			  operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
			  LinearInterpolator lin = new LinearInterpolator();
			  operatingAnim.setInterpolator(lin);
			  operatingAnim.setFillAfter(true);
			  wait_img.startAnimation(operatingAnim);
		  }
		  
		  public void afterThread(List<RingDo> list,String w){
			  	// Long.MAX_VALUE as text and "0" mean a fresh load that replaces the list,
			  	// anything else is a next page that is appended.
			  	if(w.equals(String.valueOf(Long.MAX_VALUE))||w.equals("0")||flag==12){
			  	  // A first page replaces the list, and flag 12 always replaces it.
			  	  this.list = list;} else{
			  	  this.list.addAll(list);
			  }
			  	if(this.list!=null&&this.list.size()!=0){
			  		result_img.setVisibility(View.GONE);
			  	}else{
			  		// Level 1 selects the empty-result image; afterThread2 uses level 2.
			  		result_img.setImageLevel(1);
			  		result_img.setVisibility(View.VISIBLE);
			  	}
				// Re-enables the footer click that onClick disables while a page is loading.
				foot_layout.setOnClickListener(this);
				foot_img.clearAnimation();
				foot_img.setVisibility(View.GONE);
			    wait_img.clearAnimation();
				wait_img.setVisibility(View.GONE);
				home_listview.onRefreshComplete();
				home_listview.setVisibility(View.VISIBLE);
				// The footer is removed before it may be added again, so it is never attached
				// twice.
				home_listview.getRefreshableView().removeFooterView(list_foot_view);
		        adapter.setData(this.list);
				// A size that is a multiple of 20 is taken to mean more pages may exist, so the
				// load-more footer is shown; the local lists (5, 12) are read whole and have none.
				if(this.list!=null&&this.list.size()!=0&&this.list.size()%20==0&&flag!=5&&flag!=12){
					// 需要黏foot
					home_listview.getRefreshableView().addFooterView(list_foot_view);
				}
		         adapter.notifyDataSetChanged();
		  }
		  
		  /**
		   * Redraws the current list without taking new data. Unlike afterThread, it neither
		   * re-enables the footer click nor excludes flags 5 and 12 from getting the footer.
		   */
		  public void afterThread2(){
			    wait_img.clearAnimation();
				wait_img.setVisibility(View.GONE);
				home_listview.onRefreshComplete();
				home_listview.setVisibility(View.VISIBLE);
				home_listview.getRefreshableView().removeFooterView(list_foot_view);
		        adapter.setData(list);
				if(list!=null&&list.size()!=0&&list.size()%20==0){
					// 需要黏foot
					home_listview.getRefreshableView().addFooterView(list_foot_view);
				}
				if(list!=null&&list.size()!=0){
			  		result_img.setVisibility(View.GONE);
				}else{
			  		result_img.setImageLevel(2);
			  		result_img.setVisibility(View.VISIBLE);
				}
		         adapter.notifyDataSetChanged();
		  }
		  
		  public void collectionR(){
			// Tells every instance that the collection changed; only a collection screen reloads.
			Intent intent=new Intent("android.bell_more.activity.COLLECTION_RECEIVER");
			this.sendBroadcast(intent);
		  }
		  
		  public void collectionUpdata(){
			  if(5==flag){
				  // Updates only the adapter; the list field keeps its old reference.
				  adapter.setData(F.listCollection);
		          adapter.notifyDataSetChanged();
			  }
		  }
		  public class HomeBroadCastReceiver extends BroadcastReceiver {

				@Override
				public void onReceive(Context context, Intent intent) {
					// Screens that are not the current one clear all row marks, while the current
					// screen keeps its marks and only redraws.
					if(flag!=F.CONTACT_ACTIVITY){
					for(int i=0;list!=null&&i<list.size();i++){
						list.get(i).setFlag(0);
					}
					}
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}

			}
		  
		  public class collectionReceiver extends BroadcastReceiver {

				@Override
				public void onReceive(Context context, Intent intent) {
					if(5==flag){
					// Picks up the global collection, which may have been replaced since this
					// screen loaded it.
					list=F.listCollection;
				    wait_img.clearAnimation();
				    wait_img.setVisibility(View.GONE);
				    if(list!=null&&list.size()!=0){
				  		result_img.setVisibility(View.GONE);
				  	}else{
				  		result_img.setImageLevel(1);
				  		result_img.setVisibility(View.VISIBLE);
				  	}
				    home_listview.setVisibility(View.VISIBLE);
	                adapter.setData(list);
  		  	        adapter.notifyDataSetChanged();
					}

				}
		  }
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.foot_layout:
				// The listener is detached so repeated taps cannot start overlapping loads;
				// afterThread attaches it again.
				foot_layout.setOnClickListener(null);
				operatingAnim1 = AnimationUtils.loadAnimation(this, R.anim.rotate);
				LinearInterpolator lin = new LinearInterpolator();
				operatingAnim1.setInterpolator(lin);
				operatingAnim1.setDuration(500);
				operatingAnim1.setFillAfter(false);
				foot_img.setVisibility(View.VISIBLE);
				foot_img.startAnimation(operatingAnim1); 
				// Because the nested if has no braces, the else belongs to the inner test, so flag
				// 5 never loads more. Other flags page from the last item's ctime, or from a first
				// page when the list is empty.
				if(flag!=5)
				        if(list!=null&&list.size()!=0)
				        thread(lib,String.valueOf(list.get(list.size()-1).getCtime()));
				        else
				        thread(null,String.valueOf(Long.MAX_VALUE));
				break;
			case R.id.back:
				// -1 matches no screen, so later download results and broadcasts treat no screen
				// as current.
				F.CONTACT_ACTIVITY=-1;
				Intent intent=new Intent("android.bell_more.service.MUSICE_RECEIVER");
				intent.putExtra("menage",10);
				this.sendBroadcast(intent);
				finish();
				break;
			default:
				break;
			}
		}

		public void onRefresh() {
			// Long.MAX_VALUE makes afterThread replace the list instead of appending.
			thread(lib,String.valueOf(Long.MAX_VALUE));
		}
	    @Override 
		protected void onDestroy() { 
			super.onDestroy(); 
			// Both receivers were registered in initData; they are removed here together.
			this.unregisterReceiver(this.receiver); 
			this.unregisterReceiver(this.receiver2); 
		}
}
