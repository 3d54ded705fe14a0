/*
 * Fetches the home menu through getHomeMenu and rebuilds the shared HomeBean_menuList singleton
 * from the reply's list array. It overrides the BaseManager_httpPost hooks and adds no form
 * fields. Status 0 counts as success, and any other status posts the server message to the handler
 * as msgIds[1]. On success each array entry becomes one ListBean with its name and id.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.HomeBean_menuList;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeManager_homeMenu extends BaseManager_httpPost{

    private HomeManager_homeMenu(){

    }

    private static HomeManager_homeMenu mHomeManager_homeMenu=null;

    /**
     * Creates the single instance on first use; the second null check inside the lock keeps a
     * thread that waited on the lock from building another one.
     */
    public static HomeManager_homeMenu instance(){
        if (mHomeManager_homeMenu==null){
            synchronized (HomeManager_homeMenu.class){
                if (mHomeManager_homeMenu==null){
                    mHomeManager_homeMenu=new HomeManager_homeMenu();
                }
            }
        }
        return mHomeManager_homeMenu;
    }


    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] params) {
    }

    @Override
    protected boolean parseStatus(JSONObject object, int status, String msg, Handler handler, int[] msgIds) throws Exception {
        if (status==0){
            return true;
        }else {
            // Callers must pass a msgIds array with at least two ids, since failures use the
            // second one.
            HandlerUtils.sendMessage(handler, msgIds[1],msg);
            return false;
        }
    }

    @Override
    protected boolean parseJson(JSONObject object, Handler handler,int[] msgIds) throws Exception {
        // Clearing comes before reading list, so if the key is missing and getJSONArray throws,
        // the earlier menu is not left in place.
        HomeBean_menuList.instance().clear();
        //1.获取JSONObject
        //2.根据key值获取对应的value
        //3.存入到单例
        HomeBean_menuList mHomeBean_menuList = HomeBean_menuList.instance();
        ArrayList<HomeBean_menuList.ListBean> list = new ArrayList<>();
        JSONArray mArray = object.getJSONArray("list");
        for(int i = 0 ; i < mArray.length(); i++){
            JSONObject mItemObj = mArray.getJSONObject(i);
            String name = JSONUtils.getString(mItemObj, "name");
            String id = JSONUtils.getString(mItemObj, "id");

            HomeBean_menuList.ListBean mListBean = new HomeBean_menuList.ListBean();
            mListBean.setName(name);
            mListBean.setId(id);
            list.add(mListBean);
        }
        mHomeBean_menuList.setList(list);

        return true;
    }

    @Override
    protected String call_fun_name() {
        return "getHomeMenu";
    }
}
