/*
 * Shows the images named by one transport record, read from the static field Act_Transport.obj.
 * initData loads the first four pictures without checks. For each optional contract picture it
 * either loads the image or hides that picture's section when its path is empty. The five lease
 * pictures share one section, which is hidden only when all five are empty; otherwise each empty
 * one hides just its own image. Every image is loaded through Picasso with the same settings.
 */
package yljy.zkwl.com.lly_new.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import yljy.zkwl.com.lly_new.BaseActivity;
import yljy.zkwl.com.lly_new.Model.TransportBean;
import yljy.zkwl.com.lly_new.R;
import yljy.zkwl.com.lly_new.URL;

public class Act_TranDetail extends BaseActivity {
	@BindView(R.id.rightBtn)
	TextView rightBtn;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.jiashiview)
	ImageView jiashiview;
	@BindView(R.id.xingshiview)
	ImageView xingshiview;
	@BindView(R.id.yunyingview)
	ImageView yunyingview;
	@BindView(R.id.chongyeview)
	ImageView chongyeview;
	@BindView(R.id.yunshuview)
	ImageView yunshuview;
	@BindView(R.id.baocheview)
	ImageView baocheview;
	@BindView(R.id.guakaoview)
	ImageView guakaoview;
	@BindView(R.id.ownview)
	ImageView ownview;
	@BindView(R.id.leaseview)
	ImageView leaseview;
	@BindView(R.id.lease1view)
	ImageView lease1view;
	@BindView(R.id.lease2view)
	ImageView lease2view;
	@BindView(R.id.lease3view)
	ImageView lease3view;
	@BindView(R.id.lease4view)
	ImageView lease4view;
	@BindView(R.id.lease9view)
	ImageView lease9view;
	@BindView(R.id.yunshu)
	LinearLayout yunshu;
	@BindView(R.id.contract1)
	LinearLayout contract1;
	@BindView(R.id.rely)
	LinearLayout rely;
	@BindView(R.id.own)
	LinearLayout own;
	@BindView(R.id.lease)
	LinearLayout lease;
	@BindView(R.id.lease1)
	LinearLayout lease1;


	@Override
	protected void initView() {
		bindView(R.layout.act_trandetail);
		setTitle("运力详情");

	}


	@Override
	protected void initData() {
		// obj comes from Act_Transport's static field. When it is null the method returns before
		// any load, leaving every image empty and every section visible.
		TransportBean.ObjsBean obj = Act_Transport.obj;
		if (obj == null) {
			return;
		}
		// These four loads read getVehcile() and getOwner() without checks, so obj must carry
		// both. RGB_565 decodes two bytes per pixel with no alpha, half of ARGB_8888. NO_CACHE and
		// NO_STORE keep Picasso from reading or writing its memory cache, so each visit decodes
		// the image again, and showerror is drawn until the load completes.
		Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getDriverlic())).config(Bitmap.Config.RGB_565).
				memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
				placeholder(R.mipmap.showerror).into(jiashiview);

		Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getGoinglic())).config(Bitmap.Config.RGB_565).
				memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
				placeholder(R.mipmap.showerror).into(xingshiview);

		Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getOperlic())).config(Bitmap.Config.RGB_565).
				memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
				placeholder(R.mipmap.showerror).
				into(yunyingview);

		Picasso.with(this).load(URL.appendImgUrl(obj.getOwner().getQcpic())).config(Bitmap.Config.RGB_565)
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
						placeholder(R.mipmap.showerror).
						into(chongyeview);

		// TextUtils.isEmpty is true for null and for an empty string, so either case hides the
		// whole yunshu section instead of loading a blank path.
		if (!TextUtils.isEmpty(obj.getVehcile().getContractpic())) {
			Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getContractpic())).config(Bitmap.Config.RGB_565)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
							placeholder(R.mipmap.showerror).
							into(yunshuview);
		} else {
			// GONE also removes the section's space from the layout, so the sections below move
			// up.
			yunshu.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(obj.getVehcile().getContracting_contract1())) {
			Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getContracting_contract1())).
					config(Bitmap.Config.RGB_565)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
							placeholder(R.mipmap.showerror).
							into(baocheview);
		} else {
			contract1.setVisibility(View.GONE);
		}

		// Same pattern: a non-empty path loads into guakaoview, and an empty one hides the rely
		// section.
		if (!TextUtils.isEmpty(obj.getVehcile().getContract_rely())) {
			Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getContract_rely()))
					.config(Bitmap.Config.RGB_565).
							memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
							placeholder(R.mipmap.showerror).
							into(guakaoview);
		} else {
			rely.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(obj.getVehcile().getContract_own())) {
			Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getContract_own()))
					.config(Bitmap.Config.RGB_565).
							memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
							placeholder(R.mipmap.showerror).
							into(ownview);
		} else {
			own.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(obj.getVehcile().getNew_contract_lease())) {
			Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getNew_contract_lease())).
					config(Bitmap.Config.RGB_565).
							memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
							placeholder(R.mipmap.showerror).
							into(leaseview);
		} else {
			lease.setVisibility(View.GONE);
		}
		// All five lease paths are tested first, so the lease1 section disappears as a whole only
		// when none has a picture. For example, with only contract 2 and contract 9 set, the
		// section stays visible and the checks below hide lease1view, lease3view and lease4view.
		if (TextUtils.isEmpty(obj.getVehcile().getLease_contract1()) &&
				TextUtils.isEmpty(obj.getVehcile().getLease_contract2()) &&
				TextUtils.isEmpty(obj.getVehcile().getLease_contract3()) &&
				TextUtils.isEmpty(obj.getVehcile().getLease_contract4()) &&
				TextUtils.isEmpty(obj.getVehcile().getLease_contract9())) {
			lease1.setVisibility(View.GONE);
		} else {
			// Inside the section each image is hidden on its own rather than its container, so the
			// images that do have a path stay on screen.
			if (!TextUtils.isEmpty(obj.getVehcile().getLease_contract1())) {
				Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getLease_contract1())).
						config(Bitmap.Config.RGB_565).
								memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
								placeholder(R.mipmap.showerror).
								into(lease1view);
			} else {
				lease1view.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(obj.getVehcile().getLease_contract2())) {
				Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getLease_contract2())).
						config(Bitmap.Config.RGB_565).
								memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
								placeholder(R.mipmap.showerror).
								into(lease2view);
			} else {
				lease2view.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(obj.getVehcile().getLease_contract3())) {
				Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getLease_contract3())).
						config(Bitmap.Config.RGB_565).
								memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
								placeholder(R.mipmap.showerror).
								into(lease3view);
			} else {
				lease3view.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(obj.getVehcile().getLease_contract4())) {
				Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getLease_contract4())).
						config(Bitmap.Config.RGB_565).
								memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
								placeholder(R.mipmap.showerror).
								into(lease4view);
			} else {
				lease4view.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(obj.getVehcile().getLease_contract9())) {
				Picasso.with(this).load(URL.appendImgUrl(obj.getVehcile().getLease_contract9())).
						config(Bitmap.Config.RGB_565).
								memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
								placeholder(R.mipmap.showerror).
								into(lease9view);
			} else {
				lease9view.setVisibility(View.GONE);
			}
		}


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
}
