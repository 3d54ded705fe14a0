/*
 * About screen that shows the app version, a QR code for the download address and a
 * privacy-agreement link. When created, it starts an update check and hands that check mHandler to
 * report back on. onCreate sets the layout, registers the activity, creates the loading dialog and
 * then runs myInitView before myInitData, because myInitData writes into the views that myInitView
 * looks up. Every message reaching mHandler first closes the loading dialog and then goes to
 * myHandler.
 */
package com.hs.kht.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.kht.Constant;
import com.hs.kht.R;
import com.hs.kht.application.MyApplication;
import com.hs.kht.dialog.LoadingDialog;
import com.hs.kht.update.UpdateManager_new;
import com.hs.kht.utils.PrivacyUtils;
import com.hs.kht.utils.QRCodeUtils;
import com.hs.kht.utils.ScreenUtils;
import com.hs.kht.utils.ToastUtil;

public class AboutActivity_about extends FragmentActivity implements View.OnClickListener
{
	public LoadingDialog mLoadingDialog;

	private ImageButton mIb_back;
	private TextView mTv_tittle;
	private TextView mTvVersion;
	private TextView mTvAgreement;
	private ImageView mIvDown;
	private int qrWidth;
	private final int HANDLER_UPDATE_USER_CANCEL =21;
	private final int HANDLER_UPDATE_IS_NEW = 22;
	/**
	 * The handler is created during instance construction on the main thread, so it posts to the
	 * main looper. Any error from closing the dialog is swallowed, so the message is still
	 * dispatched.
	 */
	public Handler mHandler=new Handler()
	{
		public void handleMessage(Message msg)
		{
			try{
				if(mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
			}catch (Exception e){}
			
			myHandler(msg);
		}
	};	
	@Override
	public void onResume()
	{
		super.onResume();
		myOnResume();
		System.gc();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// mLoadingDialog is assigned in onCreate, so this relies on onCreate having run.
		if(mLoadingDialog.isShowing())
		{
			mLoadingDialog.dismiss();
		}
		myOnDestroy();
		
		// Pairs with addActivity in onCreate.
		new MyApplication().removeActivity(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		myOnCreate();
		
		new MyApplication().addActivity(this);
		
		// The dialog must exist before myInitData starts the update check, because handleMessage
		// touches it for every reply.
		mLoadingDialog=new LoadingDialog(this);
		
		myInitView();
		myInitData();
	}
	
	public void myHandler(Message msg) 
	{		
		switch (msg.what)
		{
        // Both codes show msg.obj as a toast, so the sender must put a non-null object in obj.
        case HANDLER_UPDATE_IS_NEW:
			ToastUtil.StartToast(this, msg.obj.toString());
            break;
        case HANDLER_UPDATE_USER_CANCEL:
			ToastUtil.StartToast(this, msg.obj.toString());
			break;
		default:
			break;
		}
	}
	
	public void myOnResume()
	{}

	public void myOnCreate()
	{
		setContentView(R.layout.activity_about_about);
	}

	public void myInitView()
	{
		mIb_back = (ImageButton)findViewById(R.id.tittle_bar_ib_back);
		mIb_back.setVisibility(View.VISIBLE);
		mIb_back.setOnClickListener(this);

		mTv_tittle = (TextView)findViewById(R.id.tittle_bar_tv_tittle);
		mTv_tittle.setVisibility(View.VISIBLE);
		mTv_tittle.setText("关于");

		mTvVersion = findViewById(R.id.version);
		mTvVersion.setOnClickListener(this);

		mIvDown = findViewById(R.id.down);
		mIvDown.setOnClickListener(this);
		mTvAgreement = findViewById(R.id.agreement);
		mTvAgreement.setOnClickListener(this);
	}

	public void myInitData()
	{
		// The QR bitmap is a square half the screen height; for example, a 1920 px screen gives
		// 960 × 960.
		qrWidth = ScreenUtils.getScreenHeight(this) / 2;
		mIvDown.setImageBitmap(QRCodeUtils.createQRImage(Constant.DOWN_CURR_APK, qrWidth, qrWidth));
		mTvVersion.setText("客户通:  V "+ UpdateManager_new.getPackageVersionName(this));
		// Replies to this check arrive through mHandler, and myHandler handles only codes 21 and
		// 22.
		UpdateManager_new.check_update(this, this,mHandler);
	}

	public void myOnDestroy()
	{}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig)
	{
        super.onConfigurationChanged(newConfig);
    }
	
	@Override
	public void onClick(View view)
	{
        switch (view.getId())
        {
        case R.id.tittle_bar_ib_back:
            finish();
        	break;
        case R.id.version:
        // Tapping either the version text or the QR code opens the download address in the in-app
        // browser, which reads the "url" extra.
        case R.id.down:
            Intent intent = new Intent(this, AgentWebViewActivity.class);
            intent.putExtra("url",Constant.DOWN_CURR_APK);
            startActivity(intent);
        	break;
			case R.id.agreement:
				// The listener passed here only closes the dialog.
				PrivacyUtils.showPrivacyDialog(this, (dialog, which) -> {
					dialog.dismiss();
				});
        	break;
            default:
            	break;
         }
     }

}
