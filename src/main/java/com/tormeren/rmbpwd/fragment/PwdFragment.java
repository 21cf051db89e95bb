/*
 * Shows the stored password entries in a vertical list, filtered by one of four tabs (all, or
 * entry type "1", "2" or "3"), and opens AddActivity to add or edit an entry. Each tab tap goes to
 * setData, which marks the tab through setSelect, reads every entry on a new thread, filters them
 * and posts the kept rows to handler. The handler then refills the list shared with the adapter
 * and switches between the list and the empty-state layout. The index field remembers the chosen
 * tab so that the same filter is reloaded whenever the fragment is shown again.
 */
package com.tormeren.rmbpwd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.rmbpwd.R;
import com.tormeren.rmbpwd.activity.AddActivity;
import com.tormeren.rmbpwd.adapter.PwdAdapter;
import com.tormeren.rmbpwd.bean.PwdBean;
import com.tormeren.rmbpwd.db.PwdDaoManager;
import com.tormeren.rmbpwd.interfacelistener.PwdItemOnClick;

import java.util.ArrayList;
import java.util.List;

public class PwdFragment extends Fragment implements PwdItemOnClick {

    TextView tv_title, tv_other, tv_email, tv_app, tv_all, tv_add;
    ImageView iv_add;

    RecyclerView rcy;
    LinearLayout ll_nodata;

    /**
     * Only the handler changes this list, on the main thread, by clearing it and adding the newly
     * loaded rows.
     */
    List<PwdBean> list = new ArrayList<>();
    PwdAdapter adapter;
    PwdDaoManager pwdDaoManager;
    /**
     * The selected tab: 0 for all entries, 1 to 3 for a single type. setSelect updates it and
     * onHiddenChanged reloads it.
     */
    int index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pwd_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        iv_add = view.findViewById(R.id.iv_add);
        tv_other = view.findViewById(R.id.tv_other);
        tv_email = view.findViewById(R.id.tv_email);
        tv_app = view.findViewById(R.id.tv_app);
        tv_all = view.findViewById(R.id.tv_all);
        rcy = view.findViewById(R.id.rcy);
        tv_add = view.findViewById(R.id.tv_add);
        ll_nodata = view.findViewById(R.id.ll_nodata);

        tv_title.setText("密码本");
        iv_add.setVisibility(View.VISIBLE);
        // This must be created before setData runs below, because the worker thread reads it.
        pwdDaoManager = new PwdDaoManager();

        // The adapter has to exist before the first load, because the handler calls
        // notifyDataSetChanged on it.
        initRcy();

        tv_add.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddActivity.class);
            // Both add buttons pass "1" as the "time" extra, while a tap on an entry passes that
            // entry's own time value.
            intent.putExtra("time", "1");
            startActivity(intent);
        });
        iv_add.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddActivity.class);
            intent.putExtra("time", "1");
            startActivity(intent);
        });

        tv_all.setOnClickListener(v -> {
            setData(0);
        });
        tv_app.setOnClickListener(v -> {
            setData(1);
        });
        tv_email.setOnClickListener(v -> {
            setData(2);
        });
        tv_other.setOnClickListener(v -> {
            setData(3);
        });
        // The first load uses index 0, so it shows every entry except those of type "4".
        setData(index);

    }

    /**
     * Gives the tab at position the selected background and every other tab the unselected one. If
     * position is already the current tab, nothing changes. The first setData(0) therefore keeps
     * the tab backgrounds from the layout. A position outside 0 to 3 changes no background but is
     * still stored in index.
     */
    private void setSelect(int position) {
        if (index == position) return;
        switch (position) {
            case 0:
                tv_all.setBackgroundResource(R.drawable.pwd_text_select);
                tv_app.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_email.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_other.setBackgroundResource(R.drawable.pwd_text_unselect);
                break;
            case 1:
                tv_all.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_app.setBackgroundResource(R.drawable.pwd_text_select);
                tv_email.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_other.setBackgroundResource(R.drawable.pwd_text_unselect);
                break;
            case 2:
                tv_all.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_app.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_email.setBackgroundResource(R.drawable.pwd_text_select);
                tv_other.setBackgroundResource(R.drawable.pwd_text_unselect);
                break;
            case 3:
                tv_all.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_app.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_email.setBackgroundResource(R.drawable.pwd_text_unselect);
                tv_other.setBackgroundResource(R.drawable.pwd_text_select);
                break;
        }
        index = position;
    }

    private void initRcy() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcy.setLayoutManager(layoutManager);
        // The adapter is given the same list instance that handler refills, so
        // notifyDataSetChanged shows the new rows.
        adapter = new PwdAdapter(getActivity(), list);
        adapter.setListener(this);
        rcy.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads the current tab, so entries changed elsewhere while the fragment was hidden
            // appear when it is shown again.
            setData(index);
        }
    }

    /**
     * Queries every entry on a worker thread, then posts 1 (rows to show) or 2 (nothing to show)
     * to handler, with the kept rows. For example, type 2 keeps only entries whose type is "2".
     */
    private void setData(int type) {
        setSelect(type);
        // Each call starts its own thread. After rapid taps several loads can run at once, and the
        // last message posted decides what is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PwdBean> rows = new ArrayList<>();
                List<PwdBean> beanList = pwdDaoManager.queryAll();
                if (beanList.size() == 0) {
                    // With no stored entries, code 2 is posted with an empty list.
                    handler.obtainMessage(2, rows).sendToTarget();
                } else {
                    for (int i = 0; i < beanList.size(); i++) {
                        // type "4" entries are never shown in this list
                        if (beanList.get(i).getType().equals("4")) continue;
                        if (type == 0) {
                            rows.add(beanList.get(i));
                        } else {
                            // The tab number is compared as text: tab 3 keeps entries whose type
                            // is "3".
                            if (beanList.get(i).getType().equals(String.valueOf(type))) {
                                rows.add(beanList.get(i));
                            }
                        }
                    }
                    // Code 2 is sent when filtering leaves nothing, for example when the database
                    // holds only type "4" entries.
                    handler.obtainMessage(rows.size() > 0 ? 1 : 2, rows).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public void pwdItemOnClick(PwdBean bean) {
        Intent intent = new Intent(getActivity(), AddActivity.class);
        // The entry's time value is the only thing passed on to identify it in AddActivity.
        intent.putExtra("time", bean.getTime());
        startActivity(intent);
    }

    /**
     * Views are touched only here, on the thread whose looper this Handler was bound to when the
     * fragment was constructed. The loaded rows replace the adapter's list here too.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The list is replaced before the switch for both codes, so on code 2 it is left
            // empty.
            list.clear();
            list.addAll((List<PwdBean>) msg.obj);
            switch (msg.what) {
                case 2:
                    // Nothing to show: the empty-state layout takes the RecyclerView's place.
                    ll_nodata.setVisibility(View.VISIBLE);
                    rcy.setVisibility(View.GONE);
                    break;
                case 1:
                    ll_nodata.setVisibility(View.GONE);
                    rcy.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
            }
        }
    };
}
