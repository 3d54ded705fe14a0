/*
 * Shows the exercise-task records as a paged list with pull-to-refresh and load-more. A refresh
 * resets page to 0, clears the ExerciseBean_record singleton and fetches. Load-more increments
 * page and fetches. Each reply first stops both refresh animations. Success redraws the adapter,
 * and a failure steps page back. Code 10 carries a record object, and its serial id is shown as a
 * toast.
 */
package com.hs.kht.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hs.kht.R;
import com.hs.kht.adapter.ExerciseAdapter_record;
import com.hs.kht.bean.ExerciseBean_record;
import com.hs.kht.data.ExerciseManager_record;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 演练任务_任务记录
 */
public class ExerciseActivity_record extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout srl;
    private ExerciseAdapter_record exerciseAdapter_record;
    final int HANDLER_GET_LIST = 1;
    /**
     * Zero-based page index sent with each request.
     */
    int page = 0;

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_exercise_record);
    }

    @Override
    public void myInitView() {
        TitleBar titleBar = findViewById(R.id.my_new_title_bar);
        titleBar.setLeftClickListener(v -> ExerciseActivity_record.this.finish());
        recyclerView = findViewById(R.id.act_exercise_record_rv);
        srl = findViewById(R.id.act_exercise_record_srfl);
    }

    @Override
    public void myInitData() {
        exerciseAdapter_record = new ExerciseAdapter_record(mHandler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(exerciseAdapter_record);
        srl.setRefreshHeader(new ClassicsHeader(this));//下拉刷新头设置
        srl.setRefreshFooter(new ClassicsFooter(this));//上拉加载脚设置
        srl.setOnRefreshListener(refreshLayout -> {
            page = 0;
            // The bean is cleared before page 0 is requested, so a refresh replaces the list
            // instead of appending to it.
            ExerciseBean_record.instance().clear();
            getList();
        });
        srl.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            getList();
        });
        // autoRefresh fires the refresh listener, and that performs the first load.
        srl.autoRefresh();
    }

    @Override
    public void myHandler(Message msg) {
        // Both are stopped for every message, since the handler cannot tell whether a refresh or a
        // load-more started the request.
        srl.finishLoadMore();
        srl.finishRefresh();
        switch (msg.what) {
            case HANDLER_GET_LIST:
                exerciseAdapter_record.refreshView();
                break;
            case -1:
                // The failed page is asked for again by the next load-more.
                page -= 1;
                toast(msg.obj.toString());
                break;
            // msg.obj must be an ExerciseBean_record.ListBean; a ClassCastException is caught and
            // only printed.
            case 10:
                try {
                    ExerciseBean_record.ListBean record = (ExerciseBean_record.ListBean) msg.obj;
                    toast(record.getSerialId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {
        srl.finishLoadMore();
        srl.finishRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    private void getList() {
        // The page is sent as its decimal string, for example "0" for the first page.
        ExerciseManager_record.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_LIST, -1}, new String[]{page + ""});
    }
}
