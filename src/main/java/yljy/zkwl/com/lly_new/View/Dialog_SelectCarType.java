/*
 * Offers a fixed list of eleven car body types in a bottom-sheet styled dialog and reports the
 * tapped one to an OnSelectListener, then closes. The list is built in onCreate. The entry whose
 * name equals the name passed to the constructor is flagged as checked before
 * Adapter_CarSelectType receives the list. The listener gets the row position as a string together
 * with the type's name.
 */
package yljy.zkwl.com.lly_new.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import yljy.zkwl.com.lly_new.Adapter.Adapter_CarSelectType;
import yljy.zkwl.com.lly_new.R;

public class Dialog_SelectCarType extends Dialog {
    ListView lv;
    Adapter_CarSelectType adapter;
    OnSelectListener listener;
    /**
     * Filled in onCreate; the order of the add calls fixes the positions reported to the listener.
     */
    List<cartype> datas = new ArrayList<>();
    /**
     * Name to pre-check; a null or empty value leaves every entry unchecked.
     */
    String name;

    public interface OnSelectListener {
        void select(String index, String cartype);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public Dialog_SelectCarType(Context context, String name) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_secartype);
        // Several types share an icon, for example the first two both use car_mini, so only the
        // name tells them apart.
        cartype car1 = new cartype();
        car1.setName("微型");
        car1.setSrc(R.mipmap.car_mini);
        cartype car2 = new cartype();
        car2.setName("小型");
        car2.setSrc(R.mipmap.car_mini);
        cartype car3 = new cartype();
        car3.setName("紧凑型");
        car3.setSrc(R.mipmap.car_large);
        cartype car4 = new cartype();
        car4.setName("中型");
        car4.setSrc(R.mipmap.car_large);
        cartype car5 = new cartype();
        car5.setName("中大型");
        car5.setSrc(R.mipmap.car_large);
        cartype car6 = new cartype();
        car6.setName("SUV");
        car6.setSrc(R.mipmap.car_suv);
        cartype car7 = new cartype();
        car7.setName("MPV");
        car7.setSrc(R.mipmap.car_mpv);
        cartype car8 = new cartype();
        car8.setName("跑车");
        car8.setSrc(R.mipmap.car_large);
        cartype car9 = new cartype();
        car9.setName("皮卡");
        car9.setSrc(R.mipmap.car_pickup);
        cartype car10 = new cartype();
        car10.setName("微面");
        car10.setSrc(R.mipmap.car_minivan);
        cartype car11 = new cartype();
        car11.setName("轻客");
        car11.setSrc(R.mipmap.car_light_passenger);
        datas.add(car1);
        datas.add(car2);
        datas.add(car3);
        datas.add(car4);
        datas.add(car5);
        datas.add(car6);
        datas.add(car7);
        datas.add(car8);
        datas.add(car9);
        datas.add(car10);
        datas.add(car11);
        // Matching is exact and case-sensitive on the name. For example, "SUV" checks the sixth
        // entry, index 5; a name with no match leaves all entries unchecked.
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < datas.size(); i++) {
                if (name.equals(datas.get(i).getName()))
                    datas.get(i).setCheck(true);
            }
        }
        lv = (ListView) findViewById(R.id.lv);
        adapter = new Adapter_CarSelectType(getContext(), datas, R.layout.item_secar);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position becomes a string by concatenation, so tapping SUV reports "5" and
                // "SUV". The listener is called without a null check and must be set before a tap.
                listener.select("" + position, datas.get(position).getName());
                dismiss();
            }
        });
    }

    /**
     * Row model holding an icon resource id, a display name and the checked flag the adapter
     * receives; its setters do no validation.
     */
    public class cartype {
        int src;
        String name;
        boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSrc() {
            return src;
        }

        public void setSrc(int src) {
            this.src = src;
        }
    }
}
