/*
 * Edits two user details, a business site and a vehicle plate number. myInitData attaches an
 * uppercase filter to the plate field and requests the current values, which myHandler puts into
 * both fields. submit checks that neither is blank, sends them, and the screen closes on success.
 * Load errors arrive as -1 and submit errors as -2, both shown as a toast of msg.obj.
 */
package com.hs.kht.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.hs.kht.R;
import com.hs.kht.bean.ModifyCarBean_getInfo;
import com.hs.kht.data.ModifyCarManager_getInfo;
import com.hs.kht.data.ModifyCarManager_submit;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class ModifyCarNoActivity extends BaseActivity
{
    private EditText et_cs,et_car;

    final int HANDLER_GET_INFO       = 1 ;
    final int HANDLER_SUBMIT         = 2 ;



    @Override public void myHandler(Message msg)
    {
        switch (msg.what)
        {
            case HANDLER_GET_INFO:
                et_cs.setText(ModifyCarBean_getInfo.instance().getJingying());
                et_car.setText(ModifyCarBean_getInfo.instance().getCarno());
                break ;

            case HANDLER_SUBMIT:
                toast("提交成功");
                finish();
                break ;

            case -1:
            case -2:
                toast(msg.obj.toString());
                break ;
        }
    }




    @Override public void myOnCreate()
    {
        setContentView(R.layout.activity_modify_car_no);
    }




    @Override public void myInitView()
    {
        TitleBar titleBar = (TitleBar) findViewById(R.id.my_new_title_bar);
        titleBar.setLeftClickListener(view -> finish());

        et_cs  = (EditText) findViewById(R.id.modify_car_et_cs);
        et_car  = (EditText) findViewById(R.id.modify_car_et_car);

        findViewById(R.id.modify_car_btn_submit).setOnClickListener(view -> { submit();         });
    }




    @Override public void myInitData()
    {
        et_car.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count)   { }
            @Override public void afterTextChanged(Editable s)
            {
                // setText below fires afterTextChanged again; without detaching first, the handler
                // would keep calling itself without end.
                et_car.removeTextChangedListener(this); //把TextChangedListener先给移除了哦！(非常重要)
                String upperCaseText = et_car.getText().toString().toUpperCase();//拿到输入完毕之后的字符串
                et_car.setText(upperCaseText);
                // Because the cursor is always put at the end, typing in the middle of the plate
                // moves the cursor to the end after each key.
                et_car.setSelection(upperCaseText.length());//把光标定位到当前最新字符串的最后一个字符
                et_car.addTextChangedListener(this);//恢复到原始状态
            }
        });


        // The load request takes no parameters, so the fields show server values only after
        // HANDLER_GET_INFO arrives.
        ModifyCarManager_getInfo.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_INFO, -1},new String[]{});
    }





    @Override
    public void myOnResume()
    {

    }


    @Override
    public void myOnDestroy()
    {

    }


    @Override
    public void onClick(View view)
    {

    }




    private void submit()
    {
        // Both values are trimmed first, so input of only spaces counts as empty; e.g. "  "
        // becomes "" and is rejected with a toast.
        String cs = et_cs.getText().toString().trim();
        String car = et_car.getText().toString().trim();

        if(TextUtils.isEmpty(cs)){
            toast("经营场所不能为空");
            return ;
        }

        if(TextUtils.isEmpty(car)){
            toast("车牌号不能为空");
            return ;
        }

        // Sends the trimmed values in the order site, plate.
        ModifyCarManager_submit.instance().execute_http_post(mHandler, new int[]{HANDLER_SUBMIT, -2},new String[]{cs,car});
    }


}
