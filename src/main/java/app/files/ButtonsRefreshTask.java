package app.files;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbebex.screenpad.MainActivity;

/**
 * 在隐藏/显示函数动画中重绘按钮的任务。
 */

public final class ButtonsRefreshTask implements Runnable {

    public final MainActivity activity;
    public final RecyclerView list;

    public ButtonsRefreshTask(MainActivity activity, RecyclerView list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        RecyclerView list = this.list;
        // The list is hidden first, then onKeyClick runs once for every index of keyInfos, from
        // 0 up to keyInfos.length - 1.
        list.setVisibility(View.GONE);
        for (int i = 0; i < activity.keyInfos.length; i++)
            activity.onKeyClick(i);
    }
}
