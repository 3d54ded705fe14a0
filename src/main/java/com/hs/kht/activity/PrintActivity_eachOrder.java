/*
 * Shows the details of one deal, opened with "oid", "date" and "type" extras. myInitData sends
 * those to PrintManager_eachOrder. On success myHandler calls reFreshView, which fills the views
 * from the PrintBean_eachOrder singleton and builds the two list adapters. If the deal has QR
 * text, reFreshView also draws it as an image, which opens as a link when tapped. The static
 * showChangePriceDialog and chengNo outlive this screen and are reset in myOnDestroy.
 */
package com.hs.kht.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.adapter.PrintAdapter_eachOrder_order;
import com.hs.kht.adapter.PrintAdapter_eachOrder_total;
import com.hs.kht.bean.PrintBean_eachOrder;
import com.hs.kht.data.PrintManager_eachOrder;
import com.hs.kht.utils.QRCodeUtils;
import com.hs.kht.utils.ScreenUtils;
import com.hs.kht.utils.ToastUtil;

public class PrintActivity_eachOrder extends BaseActivity
{
    /**
     * mTv_right_text gets a click listener but is hidden in both title branches of myInitData.
     */
    private TextView  mTv_tittle,mTv_right_text ;
    private ImageButton mIb_back ;


    /**
     * Public static, so the value is shared by all instances and stays set after this screen
     * closes, until myOnDestroy runs.
     */
    public static      boolean  showChangePriceDialog = false ;   //  改单开关，界面销毁时关闭
    public static       String  chengNo = "" ; //  改单来源单号，界面销毁时清空

    //  控件区
    private TextView    mTv_oid , //  单号
                        mTv_date , //  时间
                        mTv_order_state , //  单子状态
                        mTv_sub_weight , //  小计重量
                        mTv_sub_money  , //  交易金额
                        mTv_sub_count , //  交易笔数
                        mTv_sel_name  , //  卖家姓名
                        mTv_sel_code  , //  卖家编号
                        mTv_sel_service_fee  , //  卖家服务费
                        mTv_sel_receivable  , //  卖家实收
                        mTv_buy_name  , //  买家姓名
                        mTv_buy_code  , //  买家编号
                        mTv_buy_service_fee  ,//  买家服务费
                        mTv_buy_receivable  ,//  应收
                        mTv_buy_manager_fee  , //  管理费
                        mTv_buy_balance  , //   买家余额
                        mTv_market_name ; //   市场名称
    private ListView    mLv_order       , //  具体商品
                        mLv_total ; //   合计
    private ImageView   mIv_qr ;


    /**
     * The success/error pair given to the query; myHandler matches these two codes.
     */
    private  final  int HANDLER_QUERY_OK       = 1 ;
    private  final  int HANDLER_QUERY_ERR      = -1 ;

    @Override public void myHandler(Message msg)
    {
        // Any reply, success or error, ends the loading shown in myInitData.
        mLoadingDialog.dismiss();
        switch (msg.what)
        {
            case HANDLER_QUERY_OK:
                reFreshView();
                break;

            case HANDLER_QUERY_ERR:
                ToastUtil.StartToast(this,msg.obj.toString());
                break ;
        }
    }




    @Override public void myOnCreate()
    {
        setContentView(R.layout.activity_print_each_order);
    }




    @Override public void myInitView()
    {
        mTv_tittle  = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back    = (ImageButton)findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE) ;
        mTv_right_text = (TextView)findViewById(R.id.tittle_bar_tv_right_text);

        mIb_back.setOnClickListener(this);
        mTv_right_text.setOnClickListener(this );

        mTv_oid = (TextView) findViewById(R.id.print_each_order_tv_oid);
        mTv_date = (TextView) findViewById(R.id.print_each_order_tv_date);
        mTv_order_state = (TextView) findViewById(R.id.print_each_order_tv_order_state);
        mTv_sub_weight = (TextView) findViewById(R.id.print_each_order_tv_sub_weight);
        mTv_sub_money = (TextView) findViewById(R.id.print_each_order_tv_sub_money);
        mTv_sub_count = (TextView) findViewById(R.id.print_each_order_tv_sub_count);
        mTv_sel_name = (TextView) findViewById(R.id.print_each_order_tv_sel_name);
        mTv_sel_code = (TextView) findViewById(R.id.print_each_order_tv_sel_code);
        mTv_sel_service_fee = (TextView) findViewById(R.id.print_each_order_tv_sel_service_fee);
        mTv_sel_receivable = (TextView) findViewById(R.id.print_each_order_tv_sel_receivable);
        mTv_buy_name = (TextView) findViewById(R.id.print_each_order_tv_buy_name);
        mTv_buy_code = (TextView) findViewById(R.id.print_each_order_tv_buy_code);
        mTv_buy_service_fee = (TextView) findViewById(R.id.print_each_order_tv_buy_service_fee);
        mTv_buy_receivable = (TextView) findViewById(R.id.print_each_order_tv_buy_receivable);
        mTv_buy_manager_fee = (TextView) findViewById(R.id.print_each_order_tv_buy_manager_fee);
        mTv_buy_balance= (TextView) findViewById(R.id.print_each_order_tv_buy_balance);
        mTv_market_name= (TextView) findViewById(R.id.print_each_order_tv_market_name);

        mLv_order = (ListView) findViewById(R.id.print_each_order_lv_order);
        mLv_total = (ListView) findViewById(R.id.print_each_order_lv_total);


        mIv_qr = (ImageView) findViewById(R.id.print_each_order_iv_qr);
        mIv_qr.setOnClickListener(this);
        // Hidden until reFreshView finds a non-empty QR text.
        mIv_qr.setVisibility(View.GONE);
    }








    @Override public void myInitData()
    {
        // Market name comes from saved preferences under "market_name", the key the market switch
        // screen writes after a successful login.
        mTv_market_name.setText(mSp.getString("market_name"));

        mLoadingDialog.show();
        Intent intent = getIntent();
        String deal_no     = intent.getStringExtra("oid");
        String deal_time     = intent.getStringExtra("date");
        String type     = intent.getStringExtra("type");
        // Request parameters in order: "2", "1", the deal time and the deal number, taken from the
        // "date" and "oid" extras.
        PrintManager_eachOrder.instance().execute_http_post(mHandler ,   new int[]{HANDLER_QUERY_OK , HANDLER_QUERY_ERR},new String[]{ "2" , "1" , deal_time , deal_no });

        // Only the type "consume" gives the transaction-details title; any other type, including a
        // missing extra, gives the pending-receipt title.
        if("consume".equals(type)){
            mTv_tittle.setText("交易详情");
            mTv_right_text.setVisibility(View.GONE);
        }else{
            mTv_tittle.setText("待收详情");
            mTv_right_text.setVisibility(View.GONE);
        }
    }


    /**
     * Called from myHandler after a successful query, when the singleton holds this deal's reply.
     */
    public void reFreshView()
    {
        PrintBean_eachOrder bean = PrintBean_eachOrder.instance();

        mTv_oid.setText(bean.getDeal_no());
        mTv_date.setText(bean.getDeal_time());
        // is_debt selects the state label and its colour: "0" account balance, "1" debt, "2" cash.
        // Any other value, including null, hides the label.
        if("0".equals(bean.getIs_debt()))
        {
            mTv_order_state.setText("账户余额");
            mTv_order_state.setTextColor(Color.parseColor("#fff21a"));
        }
        else if(   "1".equals(bean.getIs_debt())  )
        {
            mTv_order_state.setText("欠款");
            mTv_order_state.setTextColor(Color.parseColor("#ff1a27"));
        }
        else if(  "2".equals(bean.getIs_debt()) )
        {
            mTv_order_state.setText("现金");
            mTv_order_state.setTextColor(Color.parseColor("#27ff1a"));
        }
        else
        {
            mTv_order_state.setVisibility(View.GONE);
        }

        // Values are shown as returned. Money fields get "元" appended as text; weight and count
        // are shown without it.
        mTv_sub_weight .setText(bean.getTotal_weight());
        mTv_sub_money.setText(bean.getTotal_money()+"元");
        mTv_sub_count.setText(bean.getTotal_weight_amount());

        mTv_buy_manager_fee.setText(bean.getBuyer_mng_fee()+"元");
        mTv_buy_balance.setText(bean.getBuyer_balance()+"元");

        mTv_sel_name.setText(bean.getSeller_name());
        mTv_sel_code.setText(bean.getSeller_code());
        mTv_sel_service_fee.setText(bean.getSeller_fee()+"元");
        mTv_sel_receivable.setText(bean.getSeller_recive()+"元");

        mTv_buy_name.setText(bean.getBuyer_name());
        mTv_buy_code.setText(bean.getBuyer_code());
        mTv_buy_service_fee.setText(bean.getBuyer_svc_fee()+"元");
        mTv_buy_receivable.setText(bean.getBuyer_payment()+"元");

        // The adapters are given only the activity, and the handler for the order list, not the
        // data they show.
        PrintAdapter_eachOrder_order  orderAdapter = new PrintAdapter_eachOrder_order(PrintActivity_eachOrder.this,mHandler);
        mLv_order .setAdapter(orderAdapter);

        PrintAdapter_eachOrder_total  totalAdapter = new PrintAdapter_eachOrder_total(PrintActivity_eachOrder.this);
        mLv_total .setAdapter(totalAdapter);

        // An empty QR text hides the image; any other text is turned into a square bitmap.
        if("".equals(bean.getQrcode()))
        {
            mIv_qr.setVisibility(View.GONE);
        }else{
            mIv_qr.setVisibility(View.VISIBLE);
            //生成二维码图片
            int qrWidth=ScreenUtils.getScreenHeight(this) / 2 ;//设置图片尺寸
            mIv_qr.setImageBitmap(QRCodeUtils.createQRImage(bean.getQrcode(), qrWidth, qrWidth));
        }
    }





    @Override public void myOnResume()
    {

    }








    @Override public void myOnDestroy()
    {
        //  走到打印界面销毁时  把显示改单的开关关掉
        showChangePriceDialog = false ;
        chengNo = "" ; //  清空 由哪个单据 改单过来的 的 状态
    }

    @Override public void onClick(View v)
    {
        switch( v.getId())
        {
            case R.id.print_each_order_iv_qr:  //  打开二维码中的链接
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Reads the QR text from the bean again at tap time and opens it with ACTION_VIEW;
                // if no app handles the URI, startActivity throws ActivityNotFoundException.
                Uri content_url = Uri.parse(PrintBean_eachOrder.instance().getQrcode());
                intent.setData(content_url);
                startActivity(intent);
                break ;

            case R.id.tittle_bar_ib_back:
                finish();
                break ;

            default:
                break ;
        }
    }


}
