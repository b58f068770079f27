package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The home bill list: a ListView (rows, a loading footer, paging on scroll). */
public class MyListVIew extends ListView {
    public MyListVIew(Context context) {
        super(context);
    }

    public MyListVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
