/*
 * Plays a full-screen landscape video with an IjkVideoView, using the path and title extras, and
 * shows an overlay of controls over it. Playback state lives in playerStatus. A Timer ticks every
 * 500 ms on its own thread and posts the current position to mHandler, which updates the time
 * label and seek bar on the main thread only while playing. dispatchTouchEvent sees every touch
 * first: a tap toggles the overlay, a horizontal swipe previews and then seeks, and a vertical
 * swipe steps the music stream volume. Completion or a player error finishes the screen.
 */
package com.valvolor.gps.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.utils.Ablibrary.AbDateUtil;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.widget.IjkVideoView;

/**
 * 类名：VideoActivity
 */
public class VideoActivity extends FragmentActivity {


	private IjkVideoView mSurfaceView;// 控件
	//标题
	private TextView tvTile;

	// 整个控制界面布局
	private RelativeLayout RLallLayout;
	// 整个进度条
	private RelativeLayout RLbottom;

	// 整个音量
	private RelativeLayout RLvolume;

	// 进度条布局
	private LinearLayout LLprogressbar;

	// 标题布局
	private LinearLayout LLactionbar;

	// 当前时间
	private TextView TVnowTime;
	// 总时间
	private TextView TVallTime;
	// 进度条seekbar
	private SeekBar SBprogressbar;

	// 播放按钮
	private ImageButton IBpause;
	// 返回按钮
	private ImageButton IBback;

	// 音量按钮
	private ImageView IVvolume;

	//快进快退文字
	private TextView TVmoveForward;
	
	//滑动音量的布局
	private LinearLayout LLvolume;
	//音量百分比
	private TextView TVvolume;

	// 移动状态
	private int moveStatus = 0;
	// 移动标准
	private int MoveStandard = 15;
	// 滑动开始的x轴
	private int mDownX = 0;
	// 滑动开始的y轴
	private double mDownY = 0;
	
	/**
	 * Tracks whether the volume pop-up RLvolume is open; each click on the volume button flips it
	 * and swaps the button icon.
	 */
	private boolean VolumePopWindvisibility = false;

	// 视频播放路径
	private String sPath = null;
	// 进度条进度
	private int positionProgressBar = 0;
	// 返回播放进度条进度
	private int positionProgressBared = 0;
	// 播放状态
	private boolean playerStatus = false;

	// 默认为可以响应触摸事件
	private boolean FTdistouch = true;

	// 整个界面显示状态
	private boolean BLvisibility = false;


	// 提示标志
	private final int SETTIME_Now = 1;
	/**
	 * These are the what codes for mHandler, and each case there reads msg.obj to match: an int
	 * cast for the two time codes, and toString for FORWARDTIME and VOLUME.
	 */
	private final int SETTIME_ALL = 2;
	private final int NACELLOADING = 3;
	private final int FORWARDTIME = 4;
	private final int VOLUME = 5;
	


	/**
	 * 用于显示时间等
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SETTIME_Now:
				// Ticks that arrive after a pause are dropped, so the label and the bar keep the
				// paused position.
				if (playerStatus) {
					int iNowTime = (int) msg.obj;
					String sNowTime = AbDateUtil.getFormatterTime(iNowTime);
					TVnowTime.setText(sNowTime);
					SBprogressbar.setProgress(iNowTime);
				}
				break;
			case SETTIME_ALL:
				int iAllTime = (int) msg.obj;
				String sAllTime = AbDateUtil.getFormatterTime(iAllTime);
				TVallTime.setText(sAllTime);
				break;
			case NACELLOADING:
				LLprogressbar.setVisibility(View.GONE);
				break;
			case FORWARDTIME:
				// obj is turned to text with toString, so the swipe code can pass either a
				// formatted time string or an empty string to clear the preview.
				String nowString = msg.obj.toString();
				TVmoveForward.setText(nowString);
				break;
			case VOLUME:
				String sVolume = msg.obj.toString();
				TVvolume.setText(sVolume);
			default:
				break;
			}
		}
	};

	/**
	 * 用于5秒自动消失的handler
	 */
	Handler mHandlerView = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message hides the overlay, whatever its what value; doDismiss posts one with a
			// 5000 ms delay.
			RLallLayout.setVisibility(View.GONE);
			BLvisibility = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_video);

		tvTile = (TextView)findViewById(R.id.videoplayer_tv_title);
		RLallLayout = (RelativeLayout) findViewById(R.id.videoplayer_layout);
		RLbottom = (RelativeLayout) findViewById(R.id.videoplayer_layout_progressbar);
		RLvolume = (RelativeLayout)findViewById(R.id.videoplaye_pop_volume);
		LLprogressbar = (LinearLayout) findViewById(R.id.videoplayer_progressBar);
		LLactionbar = (LinearLayout) findViewById(R.id.videoplayer_title);
		TVnowTime = (TextView) findViewById(R.id.videoplayer_playertime);
		TVallTime = (TextView) findViewById(R.id.videoplayer_alltime);
		SBprogressbar = (SeekBar) findViewById(R.id.videoplayer_seekbar);
		IBpause = (ImageButton) findViewById(R.id.videoplayer_pause);
		IBback = (ImageButton) findViewById(R.id.videoplayer_back);
		IVvolume = (ImageView)findViewById(R.id.videoplayer_volum_iv);
		TVmoveForward = (TextView)findViewById(R.id.videoplayer_moveforward_text);
		LLvolume = (LinearLayout)findViewById(R.id.videoplayer_volume_Layout);
		TVvolume = (TextView)findViewById(R.id.videoplayer_volume_text);
		
		
		SBprogressbar.setThumb(getResources().getDrawable(R.drawable.seekbar_point));
		SBprogressbar.setOnSeekBarChangeListener(seekBarListener);

		// One listener class dispatches by view id; views without a case, such as the title bar
		// and bottom bar, reach the default case and do nothing more.
		IBpause.setOnClickListener(new myOnClickListener());
		IBback.setOnClickListener(new myOnClickListener());
		tvTile.setOnClickListener(new myOnClickListener());
		LLactionbar.setOnClickListener(new myOnClickListener());
		RLbottom.setOnClickListener(new myOnClickListener());
		// These touch listeners only clear FTdistouch, so releasing a button press is not also
		// read as a tap or swipe on the screen.
		IBpause.setOnTouchListener(new myOnTouchListener());
		findViewById(R.id.videoplayer_volum).setOnTouchListener(new myOnTouchListener());
		findViewById(R.id.videoplayer_volum).setOnClickListener(new myOnClickListener());

		mSurfaceView = (IjkVideoView) findViewById(R.id.video_sufaceView);
		// Playback starts at once; the prepared listener registered inside fills in the duration
		// and hides the loading view.
		playerVideo();
	}

	private Timer mTimer = new Timer();
	/**
	 * Set from the timer thread on the task's first run. A TimerTask can be scheduled only once,
	 * so this guard stops later showNowTime calls from scheduling it again.
	 */
	private Boolean isTaskRunning = false;

	/**
	 * 更新时间
	 */
	public void showNowTime() {
		if (!isTaskRunning) {
			// Zero delay and a 500 ms period; the task calls back into this method, which keeps
			// posting positions.
			mTimer.schedule(timerTask, 0, 500);
		}
		int position = mSurfaceView.getCurrentPosition();
		Message mMessageNow = mHandler.obtainMessage();
		mMessageNow.obj = position;
		mMessageNow.what = SETTIME_Now;
		mHandler.sendMessage(mMessageNow);
	}

	/**
	 * Returns the duration in milliseconds as well as posting it, so onPrepared can use it as the
	 * seek bar's maximum.
	 */
	public int showAllTime() {
		int duration = mSurfaceView.getDuration();
		Message mMessageAll = new Message();
		mMessageAll.obj = duration;
		mMessageAll.what = SETTIME_ALL;
		mHandler.sendMessage(mMessageAll);
		return duration;
	}

	private TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			isTaskRunning = true;
			showNowTime();
		}
	};

	// 进度条监听
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only the user's drag sets the target; the timer's ticks would overwrite a swipe's.
			if (fromUser)
				positionProgressBar = progress;
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Clearing FTdistouch makes the release at the end of the drag skip the tap and swipe
			// branches in dispatchTouchEvent.
			FTdistouch = false;

			// Pausing sets playerStatus to false, so timer ticks stop moving the thumb under the
			// finger.
			pause();
			IBpause.setBackgroundResource(R.drawable.selector_player_start);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			positionProgressBar = seekBar.getProgress();
			// The bar's maximum is the duration, so its progress is already a position in ms and
			// goes straight to seekTo.
			mSeekTo(positionProgressBar);
			doDismiss();
		}
	};

	// 音量条监听
	private SeekBar.OnSeekBarChangeListener volumeSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			setVolume(seekBar.getProgress());
		}
	};

	/**
	 * 更改视频当前时间
	 * 
	 * @param position
	 *            进度条当前进度
	 */
	private void mSeekTo(int position) {
		// Playback always resumes after a seek, even if the video was paused before.
		playerStatus = true;
		IBpause.setBackgroundResource(R.drawable.player_btn_playing);
		mSurfaceView.seekTo(position);
		mSurfaceView.start();

		showNowTime();
	}

	/**
	 * 播放视频
	 */
	private void playerVideo() {
		//获取视频的标题和路径
		Intent intent = getIntent();
		// Extras are read as Serializable and cast, so an absent extra gives null, which
		// TextUtils.isEmpty treats as empty.
		String path = (String) intent.getSerializableExtra("path");
		sPath = path;
		String strTitle = (String)intent.getSerializableExtra("title");
		if(!TextUtils.isEmpty(strTitle)){
			tvTile.setText(strTitle);
		}

		//如果路径不为空则开始播放
		if (!TextUtils.isEmpty(path)) {
			// With an empty path, no video and no listeners are set, and only the overlay remains.
			mSurfaceView.setVideoPath(sPath);
			start();
			// 监听准备完成
			mSurfaceView.setOnPreparedListener(new IjkMediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(IjkMediaPlayer mp) {
					showNowTime();
					int duration = showAllTime();
					// Once this is set, seek bar progress runs from 0 to the duration in ms.
					SBprogressbar.setMax(duration);

					LLprogressbar.setVisibility(View.GONE);
					playerStatus = true;
					// The overlay hides five seconds after the video is ready.
					doDismiss();
				}
			});
			mSurfaceView
					.setOnCompletionListener(new IjkMediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(IjkMediaPlayer arg0) {
							comeBack();
						}
					});
			mSurfaceView.setOnErrorListener(new IjkMediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(IjkMediaPlayer mp, int what, int extra) {
					// A video that cannot load closes the screen, as the end of one does.
					comeBack();
					return true;
				}
			});
		}

	}

	/**
	 * 开始或者暂停
	 */
	private void decidePlaying() {
		if (!playerStatus) {
			start();
		} else {
			pause();
		}
	}

	/**
	 * 视频播放方法
	 */
	private void start() {
		playerStatus = true;
		mSurfaceView.start();

		showNowTime();
		IBpause.setBackgroundResource(R.drawable.selector_player_pause);
	}

	/**
	 * 视频暂停方法
	 */
	private void pause() {
		// Keeps positionProgressBar at the paused position, so a later mSeekTo with that value
		// resumes from there.
		positionProgressBar = mSurfaceView.getCurrentPosition();
		playerStatus = false;
		mSurfaceView.pause();
		IBpause.setBackgroundResource(R.drawable.selector_player_start);
	}

	@Override
	public void onResume() {
		// This is zero on the first resume after onCreate, so only a return from onPause reopens
		// the path and seeks back to the saved spot.
		if (positionProgressBared != 0) {
			mSurfaceView = (IjkVideoView) findViewById(R.id.video_sufaceView);
			playerVideo();
			mSeekTo(positionProgressBared);
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		// Only a non-zero position is saved, so a pause before playback starts keeps any position
		// saved earlier.
		if (mSurfaceView.getCurrentPosition() != 0) {
			positionProgressBared = mSurfaceView.getCurrentPosition();

		}
		pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer and task are cancelled and pending handler messages are dropped, so no tick or
		// delayed hide reaches the views after destroy.
		playerStatus = false;
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
		mHandler.removeCallbacksAndMessages(null);
		mHandlerView.removeCallbacksAndMessages(null);
		if (mSurfaceView != null) {
			mSurfaceView.stopPlayback();
			mSurfaceView.release(true);
		}

	}

	public void comeBack() {
		playerStatus = false;
		finish();
	}

	class myOnTouchListener implements android.view.View.OnTouchListener {

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			FTdistouch = false;
			// Returning false lets the button still handle the touch and fire its click.
			return false;
		}
	}

	/**
	 * 点击监听
	 */
	class myOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.videoplayer_pause:
				decidePlaying();
				break;
			case R.id.videoplayer_back:
			case R.id.videoplayer_tv_title:
				comeBack();
				break;
			case R.id.videoplayer_volum:
				if(VolumePopWindvisibility){
					VolumePopWindvisibility = false;
					RLvolume.setVisibility(View.GONE);
					IVvolume.setImageResource(R.drawable.player_btn_volum);
				}else{
					getVolume();
					RLvolume.setVisibility(View.VISIBLE);
					VolumePopWindvisibility = true;
					IVvolume.setImageResource(R.drawable.player_btn_volum_pre);
				}
				
				break;
			default:
				break;
			}

		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs before any child view sees the event and always passes it on through super at the
		// end, so buttons and the seek bar still work.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = (int) ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A release after a button or seek-bar touch only re-arms gesture handling for the
			// next touch.
			if (!FTdistouch) {
				FTdistouch = true;
				break;
			} else {
				switch (moveStatus) {
				// moveStatus 0 means the finger never moved past MoveStandard, so the release is a
				// tap that toggles the overlay.
				case 0:
					if (BLvisibility) {
						RLallLayout.setVisibility(View.GONE);
						BLvisibility = false;
					} else {
						RLallLayout.setVisibility(View.VISIBLE);
						BLvisibility = true;
						doDismiss();
					}
					break;

				case 1:
					// positionProgressBar was last set by ACTION_MOVE to the current position plus
					// the swipe offset.
					mSeekTo(positionProgressBar);

					if (BLvisibility)
						doDismiss();
					TVmoveForward.setVisibility(View.GONE);
					// An empty FORWARDTIME message clears the preview text.
					Message mMessage = mHandler.obtainMessage();
					mMessage.what = FORWARDTIME;
					mMessage.obj = "";
					mHandler.sendMessage(mMessage);
					break;
				case 2:
					if(BLvisibility)
						doDismiss();
					LLvolume.setVisibility(View.GONE);
					break;
				default:
					break;
				}

			}
			// Resetting these lets the next touch be classified from scratch.
			mDownX = 0;
			mDownY = 0.0;
			moveStatus = 0;
			break;
		case MotionEvent.ACTION_MOVE:

			if (FTdistouch) {
				// 得到x和y轴方向滑动的距离
				int moveX = (int) (ev.getX() - mDownX);
				// Negated so that an upward swipe gives a positive moveY, which raises the volume.
				int moveY = -(int) (ev.getY() - mDownY);
				if (moveStatus == 0) {
					int nowX = Math.abs(moveX);
					int nowY = Math.abs(moveY);
					// For example, down at (100,500) and a move to (140,510) give 40 and 10; 40 is
					// over 15 and greater than 10, so the touch locks as a horizontal seek until
					// release. Ties go to volume.
					if (nowX > MoveStandard || nowY > MoveStandard) {
						if (!BLvisibility) {
							RLallLayout.setVisibility(View.VISIBLE);
							BLvisibility = true;
						}
						if (nowX > nowY) {
							moveStatus = 1;
						} else {
							moveStatus = 2;
							LLvolume.setVisibility(View.VISIBLE);
						}
					}
				}

				switch (moveStatus) {
				case 1:// 当往左右滑动的时候
					TVmoveForward.setVisibility(View.VISIBLE);

					// Each pixel of travel from the touch-down point counts as 100 ms, so 30 px to
					// the right previews 3000 ms past the current position.
					int moveNumber = moveX * 100;

					String sNowTime = AbDateUtil
							.getFormatterTime(mSurfaceView.getCurrentPosition()
									+ moveNumber);

					sNowTime = sNowTime
							+ "/"
							+ AbDateUtil
									.getFormatterTime(mSurfaceView.getDuration());

					Message mMessage = mHandler.obtainMessage();
					mMessage.what = FORWARDTIME;
					mMessage.obj = sNowTime;
					mHandler.sendMessage(mMessage);

					// This is the target for the seek on release; only the value from the last
					// move counts.
					positionProgressBar = mSurfaceView.getCurrentPosition()
							+ moveNumber;
					break;
				case 2:// 当上下滑动时
					// Integer division: each full 50 px is one volume step, so a moveY of 120
					// gives 2 steps.
					double moveNumberVolume = moveY / 50;
					if (moveNumberVolume > 0) {
						// The base point moves by the pixels already used, so the next move
						// measures only the remainder. From a touch-down at 500, a move to 380
						// makes the base 400, and a later move to 370 gives 30 px and 0 steps.
						mDownY -= moveNumberVolume * 50;
					} else if (moveNumberVolume < 0) {

						mDownY -= moveNumberVolume * 50;
					}

					AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

					double max = mAudioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

					double current = mAudioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC)
							+ moveNumberVolume;

					// The level is clamped to 0..max before the percentage is worked out;
					// setStreamVolume takes whole steps.
					if (current > max) {
						current = max;
					} else if (current < 0) {
						current = 0;
					}

					// For example, a current level of 9 with a maximum of 15 shows 60%.
					int iVolume = (int)(current/max*100);
					
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							(int) current, AudioManager.FLAG_PLAY_SOUND);
					
					String sVolume = iVolume+"%";
					
					Message mMessageVolume = mHandler.obtainMessage();
					mMessageVolume.what = VOLUME;
					mMessageVolume.obj = sVolume;
					mHandler.sendMessage(mMessageVolume);
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void doDismiss() {
		// A five-second hide; mHandlerView ignores the what value of 1.
		mHandlerView.sendEmptyMessageDelayed(1, 5000);
	}
	
	/**
	 * 设置音量
	 * @param percent 音量百分比
	 */
	public void setVolume(int percent){
		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		double max = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		// A percentage from 0 to 100 maps onto the stream's steps and truncates, so 50% of a
		// maximum of 15 gives 7.5, which is set as 7.
		double current = (percent/100.0)*max;

		if (current > max) {
			current = max;
		} else if (current < 0) {
			current = 0;
		}

		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				(int) current, AudioManager.FLAG_PLAY_SOUND);
	}

	/**
	 * 得到目前音量
	 */
	public void getVolume() {
		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		double max = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		double current = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
}
