/*
 * Hosts three tab fragments, device control, history and settings, switched by three bottom radio
 * buttons, and shows a banner when connectivity flags in GlobalValues change. On create it
 * registers with CollectorActivity, starts NotificationService and applies the saved "music"
 * preference to MyMessage. While resumed, a watcher thread checks GlobalValues.network and
 * GlobalValues.internet every five seconds and posts what 0 or 1 to the main-thread handler. The
 * handler reads the same network and internet fields to show or hide noticeRel. onPause clears
 * runThread to stop the loop, and each onResume starts a new watcher.
 */
package com.midanor.ezplug.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.ezplug.R;
import com.midanor.ezplug.constants.CollectorActivity;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.constants.MyMessage;
import com.midanor.ezplug.service.NotificationService;
import com.midanor.ezplug.ui.fragment.CentralControlActivity;
import com.midanor.ezplug.ui.fragment.HistoryActivity;
import com.midanor.ezplug.ui.fragment.SettingActivity;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    private  SettingActivity mSettingActivity;
    private  CentralControlActivity mCentralControlActivity;
    private  HistoryActivity mHistoryActivity;

    /**
     * Positions 0 to 2 match foots and the index values set in onClick: device, history, settings.
     */
    private Fragment[] fragments;

    /**
     * selectorIndex is the tab currently shown; index is the tab last tapped, compared against it
     * in onClick.
     */
    private int selectorIndex;
    private int index;
    private RadioButton[] foots = new RadioButton[3];
    
	private TextView netNotice;
	private RelativeLayout noticeRel;

	private boolean network;
	private boolean internet;
	private volatile boolean runThread;
	// The watcher onResume started last; an older one ends at its next check.
	private volatile Thread watcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        CollectorActivity.addList(this);

        initViews();
        setListeners();

        MyMessage myMessage = MyMessage.getInstance();
        Intent intent = new Intent(getApplication(), NotificationService.class);
        getApplication().startService(intent);

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        boolean music = sp.getBoolean("music", true);
        myMessage.setMusic(music);
    }

    private void initViews() {

        //足部Radiobutton
        foots[0] = (RadioButton) findViewById(R.id.device);
        foots[1] = (RadioButton) findViewById(R.id.history);
        foots[2] = (RadioButton) findViewById(R.id.setting);

		netNotice = (TextView) findViewById(R.id.network_notice);
		noticeRel = (RelativeLayout) findViewById(R.id.notice_rel);

        //三个子界面
        mCentralControlActivity = new CentralControlActivity();
        mHistoryActivity = new HistoryActivity();
        mSettingActivity = new SettingActivity();
        fragments = new Fragment[] {mCentralControlActivity,mHistoryActivity,mSettingActivity,};
        
        //开始添加Fragment

        String str=getIntent().getStringExtra("group");
        if(str!=null&&str.length()>0){
        	foots[2].setSelected(true);
        	selectorIndex=2;
        	getSupportFragmentManager()
        	.beginTransaction()
        	.replace(R.id.fragment_container, mSettingActivity)
        	.show(mSettingActivity).commit();

        }else{
        	foots[0].setSelected(true);
        	selectorIndex=0;
        	getSupportFragmentManager()
        	.beginTransaction()
        	.replace(R.id.fragment_container, mCentralControlActivity)
        	.show(mCentralControlActivity).commit();
        }
    }

    private void setListeners() {
        //足底按钮监听
        foots[0].setOnClickListener(this);
        foots[1].setOnClickListener(this);
        foots[2].setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // An unmatched id leaves index at its previous value, which equals selectorIndex after any
        // completed switch, so nothing changes.
        switch (v.getId()) {
            case R.id.device:
                index = 0;
                break;
            case R.id.history:
                index = 1;
                break;
            case R.id.setting:
                index = 2;
                break;
        }

        // Example: on tab 0, tapping history hides fragment 0, adds fragment 1 if not yet added
        // and shows it; later switches only hide and show, so each fragment keeps its state.
        if(selectorIndex!=index){
            FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
            fts.hide(fragments[selectorIndex]);
            if(!fragments[index].isAdded()){
                fts.add(R.id.fragment_container, fragments[index]);
            }
            fts.show(fragments[index]).commit();
            foots[selectorIndex].setSelected(false);
            foots[index].setSelected(true);
            selectorIndex=index;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if(keyCode==KeyEvent.KEYCODE_BACK){
        	// Back sends the task to the background instead of finishing, and returning true marks
        	// the key as consumed.
        	moveTaskToBack(true);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public void onDestroy() {
        super.onDestroy();
        mCentralControlActivity = null;
        mHistoryActivity = null;
        mSettingActivity = null;
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	// The watcher sees this at its next loop check, up to five seconds later, after its
    	// current sleep.
    	runThread = false;
    }

    @Override
    public void onResume() {
    	super.onResume();
    	runThread = true;
    	watcher = new Thread(){
			@Override
			public void run() {
				// Starting from true means the banner only changes when GlobalValues reports
				// something else; if the network is already down, the first pass posts 0 and shows
				// no_internet.
				network = true;
				internet = true;
				while(runThread && watcher == this){
					// A network change takes priority, and internet is only compared while network
					// is true; losing the internet while offline is reported only once the network
					// returns.
					if(!(network==GlobalValues.network)){
						network=GlobalValues.network;
						handler.sendEmptyMessage(0);
					}else if(network && !(internet==GlobalValues.internet)){
						internet=GlobalValues.internet;
						handler.sendEmptyMessage(1);
					}
					try{
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
    	watcher.start();
    }
	
	/**
	 * Field initialised on the main thread, so handleMessage runs there and may change views
	 * posted from the watcher.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if(network){
						noticeRel.setVisibility(View.GONE);
					}else{
						noticeRel.setVisibility(View.VISIBLE);
						netNotice.setText(R.string.no_internet);
					}
					break;
				// Message 1 follows an internet change while the network is up: hide the banner,
				// or show it with time_out.
				case 1:
					if(internet){
						noticeRel.setVisibility(View.GONE);
					}else{
						noticeRel.setVisibility(View.VISIBLE);
						netNotice.setText(R.string.time_out);
					}
					break;
			}
		}
	};

}
