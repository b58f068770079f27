/*
 * Shows a bottom sheet of phone numbers from a DDPhone, each labelled with its car number, plus a
 * fixed service line and a cancel row. Everything is built in the constructor. Entries with no
 * phone number are dropped, the rest feed Adapter_Phone, and tapping an entry opens the dialer
 * with that number and closes the sheet. If no usable entries remain, the heading tv_1 and the
 * list are hidden.
 */
package yljy.zkwl.com.lly_new.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.CommonAdapter;
import yljy.zkwl.com.lly_new.Adapter.CommonAdapter_ListView.ViewHolder;
import yljy.zkwl.com.lly_new.Model.DDPhone;
import yljy.zkwl.com.lly_new.R;

public class Dialog_Phone extends BottomSheetDialog {
    View view;
    TextView tv_1, tv_2, tv_cancle, tv_kf;
    wrapContentListView lv;

    public Dialog_Phone(Context context, DDPhone phone) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_phone, null);
        setContentView(view);
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_kf = view.findViewById(R.id.tv_kf);
        lv = view.findViewById(R.id.lv);
        tv_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "01000000000"));
                getContext().startActivity(intent);
                dismiss();
            }
        });
        // A null phone is allowed, and then getObjs() is never read and the list area is hidden.
        if (phone != null && phone.getObjs().size() > 0) {
            for (int i = 0; i < phone.getObjs().size(); i++) {
                // Removing at i shifts the next entry into slot i, so i-- makes the loop check
                // that slot again. For numbers [a, "", "", b], both blanks are removed and [a, b]
                // remains.
                if (TextUtils.isEmpty(phone.getObjs().get(i).getTrphoneans())) {
                    phone.getObjs().remove(i);
                    i--;
                }
            }
            if (phone.getObjs().size() > 0) {
                Adapter_Phone adapter_phone = new Adapter_Phone(getContext(), phone.getObjs(), R.layout.item_phone);
                lv.setAdapter(adapter_phone);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes phone.getObjs(), the same list given to the adapter, so
                        // the filtering above must finish before the adapter is built for rows and
                        // numbers to line up.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getObjs().get(position).getTrphoneans()));
                        getContext().startActivity(intent);
                        dismiss();
                    }
                });
            } else {
                tv_1.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
            }
        } else {
            tv_1.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
        }
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    class Adapter_Phone extends CommonAdapter<DDPhone.ObjsBean> {

        /**
         * @param context  上下文
         * @param datas    集合
         * @param layoutId 布局
         */
        public Adapter_Phone(Context context, List<DDPhone.ObjsBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, DDPhone.ObjsBean sObj, int position) {
            // Each row shows the car number in parentheses, then the phone number.
            holder.setText(R.id.tv_dd, "(" + sObj.getCarnum() + ")  " + sObj.getTrphoneans());
        }
    }
}
