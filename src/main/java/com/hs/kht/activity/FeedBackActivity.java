/*
 * Runs a four-page feedback screen, paged by a ViewPager: common questions, tutorial videos, a
 * feedback form and an about page. Network work goes through FeedManager singletons, which each
 * get mHandler plus an {OK, ERR} pair of message codes. Results come back through myHandler, which
 * refreshes the matching adapter or toasts the error text. myInitView inflates the pages and wires
 * the adapters, and initTabLayout pages them. myInitData then starts the three list loads, draws
 * the download QR code and checks for updates.
 */
package com.hs.kht.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.adapter.FeedAdapter_feedType;
import com.hs.kht.adapter.FeedAdapter_guessYou;
import com.hs.kht.adapter.FeedAdapter_videoYou;
import com.hs.kht.bean.FeedBean_feedType;
import com.hs.kht.data.FeedManager_answerYou;
import com.hs.kht.data.FeedManager_feedType;
import com.hs.kht.data.FeedManager_guessYou;
import com.hs.kht.data.FeedManager_submit;
import com.hs.kht.data.FeedManager_videoYou;
import com.hs.kht.update.UpdateManager_new;
import com.hs.kht.utils.PrivacyUtils;
import com.hs.kht.utils.QRCodeUtils;
import com.hs.kht.utils.ScreenUtils;
import com.hs.kht.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {

    TabLayout mTabLayout;
    ViewPager mViewpager;

    private ImageButton mIb_back;
    private TextView mTv_tittle;

    private GridView mGV_feedType;
    private EditText mET_desc;
    private Button mBTN_sub;

    private ListView mLv_guessYou;
    private ListView mLv_videoYou;

    private TextView mTvVersion;
    private ImageView mIvDown;
    private TextView mTvAgreement;

    private View view1;
    private View view2;
    private View view3;
    private View view4;

    /**
     * Static, so it is shared by every instance; FeedBackActivity_answerYou reads it as its title.
     * It starts empty, and nothing in this class assigns it.
     */
    public static String selectTittle = "";

    //HANDLER_START=============================
    private final int HANDLER_EXIT = 0x00;

    private final int HANDLER_GET_FEED_TYPE_OK = 0x01;
    /**
     * Each ERR code is the negation of its OK code (here -1), so every OK/ERR pair stays distinct
     * from the others and from HANDLER_EXIT (0).
     */
    private final int HANDLER_GET_FEED_TYPE_ERR = -HANDLER_GET_FEED_TYPE_OK;

    private final int HANDLER_SUBMIT_FEED_OK = 0x02;
    private final int HANDLER_SUBMIT_FEED_ERR = -HANDLER_SUBMIT_FEED_OK;

    private final int HANDLER_GET_FEED_GUESS_YOU_OK = 0x03;
    private final int HANDLER_GET_FEED_GUESS_YOU_ERR = -HANDLER_GET_FEED_GUESS_YOU_OK;

    private final int HANDLER_SELECT_GUESS_YOU_ITEM = 0x04;

    private final int HANDLER_GET_FEED_ANSWER_YOU_OK = 0x05;
    private final int HANDLER_GET_FEED_ANSWER_YOU_ERR = -HANDLER_GET_FEED_ANSWER_YOU_OK;

    private final int HANDLER_GET_FEED_VIDEO_YOU_OK = 0x06;
    private final int HANDLER_GET_FEED_VIDEO_YOU_ERR = -HANDLER_GET_FEED_VIDEO_YOU_OK;

    private final int HANDLER_SELECT_VIDEO_YOU_ITEM = 0x07;
    //HANDLER_END=============================

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_EXIT: {
                finish();
            }
            break;
            case HANDLER_GET_FEED_TYPE_ERR:
            case HANDLER_SUBMIT_FEED_ERR:
            case HANDLER_GET_FEED_ANSWER_YOU_ERR:
            case HANDLER_GET_FEED_GUESS_YOU_ERR:
            case HANDLER_GET_FEED_VIDEO_YOU_ERR: {
                // Error messages must carry their text in msg.obj, because toString() is called on
                // it unchecked.
                ToastUtil.StartToast(FeedBackActivity.this, msg.obj.toString());
            }
            break;
            case HANDLER_GET_FEED_TYPE_OK: {
                mFeedAdapter_feedType.refreshView();
            }
            break;
            case HANDLER_SUBMIT_FEED_OK: {
                ToastUtil.StartToast(FeedBackActivity.this, "谢谢您的建议,我们将持续为您改进!");
                // After the thanks toast, HANDLER_EXIT is posted 2000 ms later, and that message
                // calls finish().
                mHandler.sendEmptyMessageDelayed(HANDLER_EXIT, 2000);

            }
            break;
            case HANDLER_GET_FEED_GUESS_YOU_OK: {
                feedAdapter_guessYou.refreshView();
            }
            break;
            case HANDLER_SELECT_GUESS_YOU_ITEM: {
                ToastUtil.StartToast(FeedBackActivity.this, "正在为您查询。。。");
                mLoadingDialog.show();
                // msg.obj holds the selected item's id, sent as the only request parameter; the
                // reply comes back as ANSWER_YOU_OK or ERR.
                String id = msg.obj.toString();
                FeedManager_answerYou.instance().execute_http_post(mHandler,
                        new int[]{HANDLER_GET_FEED_ANSWER_YOU_OK, HANDLER_GET_FEED_ANSWER_YOU_ERR},
                        new String[]{id});
            }
            break;
            case HANDLER_GET_FEED_ANSWER_YOU_OK: {
                // This only opens the answer screen; that screen fills its list through its own
                // adapter, not from this message.
                startActivity(new Intent(FeedBackActivity.this, FeedBackActivity_answerYou.class));
            }
            break;
            case HANDLER_GET_FEED_VIDEO_YOU_OK: {
                feedAdapter_videoYou.refreshView();
            }
            break;
            case HANDLER_SELECT_VIDEO_YOU_ITEM: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try{
                    // The first attempt declares the MIME type video/mp4, so handlers registered
                    // for that type can match.
                    intent.setDataAndType(Uri.parse(msg.obj.toString()), "video/mp4");
                    startActivity(intent);
                }catch (Exception e1){
                    // no player for the typed intent: retry with the bare URI
                    try{
                        e1.printStackTrace();
                        String url = msg.obj.toString();
                        // setData clears the type set above, so this retry matches handlers for
                        // the bare URI. If it fails too, a playback-failure toast is shown.
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.StartToast(FeedBackActivity.this, "视频播放失败 ");
                    }
                }

            }
            break;
            default: {

            }
            break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);

        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("意见反馈");

        // Pages are inflated with no parent so the pager adapter can attach them later; their
        // widgets are looked up on each page view, not on the activity.
        view1 = getLayoutInflater()
                .inflate(R.layout.activity_feed_back_1, null);
        view2 = getLayoutInflater()
                .inflate( R.layout.activity_feed_back_2, null);
        view3 = getLayoutInflater()

                .inflate(R.layout.activity_feed_back_3, null);
        view4 = getLayoutInflater()
                .inflate(R.layout.activity_feed_back_4, null);

        mGV_feedType = (GridView) view3.findViewById(R.id.feed_3_gv_btns);
        mET_desc = (EditText) view3.findViewById(R.id.feed_3_et_desc);
        mBTN_sub = (Button) view3.findViewById(R.id.feed_3_btn_sub);
        mBTN_sub.setOnClickListener(this);
        mFeedAdapter_feedType = new FeedAdapter_feedType(FeedBackActivity.this);
        mGV_feedType.setAdapter(mFeedAdapter_feedType);

        mLv_guessYou = (ListView) view1.findViewById(R.id.feed_1_lv_guessyou);
        // Both list adapters receive mHandler, so they can post messages such as item selections
        // to myHandler.
        feedAdapter_guessYou = new FeedAdapter_guessYou(FeedBackActivity.this, mHandler);
        mLv_guessYou.setAdapter(feedAdapter_guessYou);

        mLv_videoYou = (ListView) view2.findViewById(R.id.feed_2_lv_videoyou);
        feedAdapter_videoYou = new FeedAdapter_videoYou(FeedBackActivity.this, mHandler);
        mLv_videoYou.setAdapter(feedAdapter_videoYou);


        mTvVersion=view4.findViewById(R.id.version);
        mTvVersion.setOnClickListener(this);
        mIvDown=view4.findViewById(R.id.down);
        mIvDown.setOnClickListener(this);
        mTvAgreement=view4.findViewById(R.id.agreement);
        mTvAgreement.setOnClickListener(this);
        // This runs last, after all four page views exist, because it puts them into the pager.
        initTabLayout();
    }

    @Override
    public void myInitData() {
        // Three requests start together; each result is matched to its adapter only by its own
        // OK/ERR codes.
        mLoadingDialog.show();
        FeedManager_guessYou.instance().execute_http_post(mHandler,
                new int[]{HANDLER_GET_FEED_GUESS_YOU_OK, HANDLER_GET_FEED_GUESS_YOU_ERR},
                new String[]{});

        FeedManager_feedType.instance().execute_http_post(mHandler,
                new int[]{HANDLER_GET_FEED_TYPE_OK, HANDLER_GET_FEED_TYPE_ERR},
                new String[]{});

        FeedManager_videoYou.instance().execute_http_post(mHandler,
                new int[]{HANDLER_GET_FEED_VIDEO_YOU_OK, HANDLER_GET_FEED_VIDEO_YOU_ERR},
                new String[]{});
        // The QR image is square, with a side of half the screen height; e.g. a 1920-pixel-high
        // screen gives 960×960. mIvDown and mTvVersion must already be set by myInitView.
        qrWidth=ScreenUtils.getScreenHeight(this)/2;
        mIvDown.setImageBitmap(QRCodeUtils.createQRImage("http://download.example:8672",qrWidth,qrWidth));
        mTvVersion.setText("客户通:  V "+ UpdateManager_new.getPackageVersionName(this));
        UpdateManager_new.check_update(this,this,mHandler);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tittle_bar_ib_back: {
                finish();
            }
            break;
            case R.id.feed_3_btn_sub: {
                // The text is trimmed, so whitespace-only input counts as empty and is refused.
                String desc = mET_desc.getText().toString().trim();
                if ("".equals(desc)) {
                    ToastUtil.StartToast(FeedBackActivity.this, "请输入反馈内容");
                    return;
                }

                // The loop has no break, so if several types are selected the last one wins. With
                // none selected, type stays empty and the submit is refused.
                ArrayList<FeedBean_feedType.ListBean> feedType = FeedBean_feedType.instance().getList();
                String type = "";
                for (int i = 0; i < feedType.size(); i++) {
                    if (feedType.get(i).isSelect()) {
                        type = feedType.get(i).getTypeCode();
                    }
                }
                if ("".equals(type)) {
                    ToastUtil.StartToast(FeedBackActivity.this, "请选择反馈类型");
                    return;
                }
                mLoadingDialog.show();
                // There are six parameters in fixed order: the fixed string PrintBuyer, the app
                // version name, the SDK level, the platform, the chosen type code and the
                // description.
                FeedManager_submit.instance().execute_http_post(mHandler,
                        new int[]{HANDLER_SUBMIT_FEED_OK, HANDLER_SUBMIT_FEED_ERR},
                        new String[]{"PrintBuyer", UpdateManager_new.getPackageVersionName(this),
                                Build.VERSION.SDK_INT + "", "android", type, desc});
            }
            break;
            // The version text and the QR image both open the same download page in
            // AgentWebViewActivity.
            case R.id.version:
            case R.id.down:{
                Intent intent =new Intent(this,AgentWebViewActivity.class);
                intent.putExtra("url","http://download.example:8672");
                startActivity(intent);
            }break;
            case R.id.agreement:{
                // The dialog's click listener only dismisses it.
                PrivacyUtils.showPrivacyDialog(this, (dialog, which) -> {
                    dialog.dismiss();
                });
            }break;

            default: {

            }
            break;
        }
    }

    private void initTabLayout() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The order here fixes page order and must match mTabList in getPageTitle.
        final List<View> mList = new ArrayList<View>();
        mList.add(view1);
        mList.add(view2);
        mList.add(view3);
        mList.add(view4);
        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Views are reused, never recreated: the same instance is attached again each time
                // the pager asks for this position.
                container.addView(mList.get(position));
                return mList.get(position);

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This only detaches the view; it stays in mList for reuse.
                container.removeView((View) object);
            }

            private String[] mTabList = new String[]{"猜你想问", "视频教学", "意见反馈", "关于"};

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabList[position];
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // An identity check is enough because instantiateItem returns the page view
                // itself.
                return view == object;
            }
        });


    }

    /**
     * These are assigned in myInitView and myInitData; the adapters stay null until myInitView
     * runs, and myHandler uses them afterwards.
     */
    private int qrWidth;
    private FeedAdapter_guessYou feedAdapter_guessYou;
    private FeedAdapter_videoYou feedAdapter_videoYou;
    private FeedAdapter_feedType mFeedAdapter_feedType;


}
