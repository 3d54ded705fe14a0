/*
 * Changes or resets the user's password. Modify checks the two fields locally, then posts both
 * passwords through MyMD5Util.encrypt. Reset first shows a TipDialog, and myHandler sends the
 * reset request with fixed values only when that dialog reports HANDLER_CONFIRM_RESET. Results
 * come back to myHandler as success codes, or as -1 (modify) and -2 (reset) carrying an error
 * message.
 */
package com.hs.kht.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hs.kht.R;
import com.hs.kht.data.UserManager_modifyPwd;
import com.hs.kht.dialog.TipDialog;
import com.hs.kht.utils.MyMD5Util;
import com.hs.kht.utils.ToastUtil;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class ModifyPwdActivity extends BaseActivity
{

    final int HANDLER_MODIFY = 1;
    final int HANDLER_RESET = 2;
    final int HANDLER_CONFIRM_RESET = 3;

    private EditText old_pwd;
    private EditText new_pwd;
    private Button modify;
    private Button reset;
    private TitleBar titleBar;


    @Override
    public void myHandler(Message msg)
    {
        switch (msg.what)
        {
            case HANDLER_MODIFY:
                ToastUtil.StartToast(getContext(), "密码修改成功！");
                break ;

            case HANDLER_RESET:
                ToastUtil.StartToast(getContext(), "密码重置成功！");
                break ;

            case HANDLER_CONFIRM_RESET:
                // The loading dialog appears only after confirmation, not when the reset button is
                // tapped.
                mLoadingDialog.show();
                // Reset uses the flag "1" and the fixed text "reset" in place of both password
                // values.
                UserManager_modifyPwd.instance().execute_http_post(mHandler,   new int[]{HANDLER_RESET , -2},new String[]{"1" ,"reset" ,"reset" });
                break ;

            case -1:
            case -2:
                ToastUtil.StartToast(getContext(), msg.obj.toString());
                break ;
        }
    }



    @Override
    public void myOnCreate()
    {
        setContentView(R.layout.activity_modify_pwd);
    }


    @Override public void myInitView()
    {
        titleBar = (TitleBar) findViewById(R.id.my_new_title_bar);
        titleBar.setLeftClickListener(view -> {
            finish();
        });


        old_pwd = (EditText) findViewById(R.id.modify_pwd_et_old);
        new_pwd = (EditText) findViewById(R.id.modify_pwd_et_new);
        modify = (Button) findViewById(R.id.modify_pwd_btn_modify);
        reset = (Button) findViewById(R.id.modify_pwd_btn_reset);


        modify.setOnClickListener(this);
        reset.setOnClickListener(this);
    }



    @Override
    public void myInitData()
    {

    }

    @Override
    public void myOnResume()
    {

    }



    @Override
    public void onClick(View view)
    {
        // Both fields are read on every click, including reset, where their values are not used.
        String oldPwd = old_pwd.getText().toString();
        String newPwd = new_pwd.getText().toString();

        switch (view.getId())
        {
            case R.id.modify_pwd_btn_modify: //修改
                // Checks run in this order, so two equal four-character entries get the "same
                // password" message rather than the length one.
                if(oldPwd.equals(newPwd)){
                    ToastUtil.StartToast(getContext(), "新密码不能与旧密码相同");
                    return ;
                }

                // Any length other than exactly six is rejected; e.g. seven characters also fails
                // here.
                if( oldPwd.length() != 6 ){
                    ToastUtil.StartToast(getContext(), "旧密码长度不足六位");
                    return ;
                }

                if( newPwd.length() != 6 ){
                    ToastUtil.StartToast(getContext(), "新密码长度不足六位");
                    return ;
                }
                mLoadingDialog.show();

                // Parameter order is the flag "0", then the new password, then the old one, each
                // passed through MyMD5Util.encrypt.
                UserManager_modifyPwd.instance().execute_http_post(mHandler, new int[]{HANDLER_MODIFY, -1},new String[]{"0", MyMD5Util.encrypt(newPwd), MyMD5Util.encrypt(oldPwd)});

                break ;

            case R.id.modify_pwd_btn_reset: //重置
                TipDialog.instance().showLogOutDialog(mHandler ,getContext() ,"密码被重置后，初始密码为：123456，请尽快修改密码！" ,HANDLER_CONFIRM_RESET,"");
                break ;

            default:
                break ;
        }
    }


    @Override
    public void myOnDestroy()
    {

    }
}
