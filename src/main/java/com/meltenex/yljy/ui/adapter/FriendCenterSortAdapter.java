/*
 * Feeds an alphabetically grouped contact list to a ListView and acts as its SectionIndexer.
 * getView fills a recycled row from a FriendCenterSortModel, showing the letter header only on the
 * first row of each letter. It hands a Friend built from the same model to FriendCareDo to set the
 * two follow tags. Section numbers are the character codes of each model's first sort letter,
 * matched back to rows by a linear scan.
 */
package com.meltenex.yljy.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltenex.yljy.base.common.Constant;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.Friend;
import com.meltenex.yljy.ui.friendCenter.FriendCareDo;
import com.meltenex.yljy.ui.personalCenter.model.FriendCenterSortModel;
import com.meltenex.yljy.utils.AppUtils;

import java.util.List;

/**
 * 联系人列表数据适配器.
 */
public class FriendCenterSortAdapter extends BaseAdapter implements SectionIndexer {

	private List<FriendCenterSortModel> list = null;
	private Context mContext;
	private FriendCareDo friendCareDo;
	
	public FriendCenterSortAdapter(Context mContext, List<FriendCenterSortModel> list, FriendCareDo friendCareDo) {
		this.mContext = mContext;
		this.list = list;
		this.friendCareDo = friendCareDo;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<FriendCenterSortModel> list) {
		// Replaces the reference held, without copying, then redraws.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		final FriendCenterSortModel mContent = list.get(position);
		// A fresh Friend is built for every bind; the model's id and both flags must be numeric or
		// Integer.parseInt throws.
		final Friend friend=new Friend();
		friend.setCode(mContent.getMcode());
		friend.setId( Integer.parseInt(mContent.getId()));
		friend.setDanflag(mContent.getDanflag());
		friend.setVehflag(mContent.getVehflag());
		friend.setCom_real(mContent.getCom_real());
		friend.setIdcard_real(mContent.getIdcard_real());
		friend.setCompany(mContent.getComname());
		
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent, so the layout's root layout parameters are not applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.friend_center_list_item, null);
			//分类字母
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			//头像
			viewHolder.picImgView=(ImageView) view.findViewById(R.id.personPicImgView);
			//姓名
			viewHolder.nameTextView=(TextView) view.findViewById(R.id.nameTextView);
			viewHolder.lcTextView=(TextView) view.findViewById(R.id.lcTextView);
			//评价
			viewHolder.pjTextView=(TextView) view.findViewById(R.id.pjTextView);
			//车辆关注
			viewHolder.fousYLView=(TextView) view.findViewById(R.id.fousYLView);
			//货单关注
			viewHolder.fousYDView=(TextView) view.findViewById(R.id.fousYDView);
			//企业
			viewHolder.companyView=(TextView) view.findViewById(R.id.companyView);
			//描述
			viewHolder.desTextView=(TextView) view.findViewById(R.id.desView);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		
		// Each follow view is tagged with its type before FriendCareDo sets its state from the
		// numeric flag.
		viewHolder.fousYDView.setTag(Constant.FOUS_TYPE_DAN);
		viewHolder.fousYLView.setTag(Constant.FOUS_TYPE_VEH);
		//关注 设置显示状态
		friendCareDo.changeTagStatus(viewHolder.fousYDView, Constant.FOUS_TYPE_DAN, Integer.parseInt(mContent.getDanflag()), friend);
		friendCareDo.changeTagStatus(viewHolder.fousYLView, Constant.FOUS_TYPE_VEH, Integer.parseInt(mContent.getVehflag()), friend);
		//设置头像
		AppUtils.imageSmallDownloader(mContext, viewHolder.picImgView, R.drawable.person_pic, mContent.getPortrait());
		//设置姓名
		viewHolder.nameTextView.setText(mContent.getName());
		viewHolder.lcTextView.setText(mContent.getLctext());
		viewHolder.pjTextView.setText(mContent.getPjtext());
		viewHolder.companyView.setText(mContent.getComname());
		viewHolder.desTextView.setText(mContent.getDes());
		//公司名称为空时隐藏
		if(AbStrUtil.isEmpty(mContent.getComname())){
			viewHolder.companyView.setVisibility(View.GONE);
		}else{
			viewHolder.companyView.setVisibility(View.VISIBLE);
		}
		//实名认证
		if(Constant.AUTH_REAL_PASS.equals(mContent.getIdcard_real())) {
			Drawable right = mContext.getResources().getDrawable(R.drawable.icon_rz_sm);
			viewHolder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,right,null);
		} else {
			viewHolder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);;
		}
		//企业认证
		if(Constant.AUTH_REAL_PASS.equals(mContent.getCom_real())) {
			Drawable right = mContext.getResources().getDrawable(R.drawable.icon_qiye);
			viewHolder.companyView.setCompoundDrawablesWithIntrinsicBounds(null,null,right,null);
		} else {
			viewHolder.companyView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);;
		}
		return view;

	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans from the top on each call, so every header check can cost one pass over the list;
		// -1 means no row starts with that letter.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		
		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		// Trims, takes the first character and upper-cases it: " bob" gives "B", while a name
		// starting with a digit or a Chinese character gives "#". An empty or blank string throws
		// StringIndexOutOfBoundsException from substring.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	
	/**
	 * Holds the row's views so a recycled row skips findViewById.
	 */
	final static class ViewHolder {
		/**
		 * 分类字母
		 */
		TextView tvLetter;
		/**
		 * 头像
		 */
		ImageView picImgView;
		/**
		 * 姓名
		 */
		TextView nameTextView;
		TextView lcTextView;
		/**
		 * 评价
		 */
		TextView pjTextView;
		/**
		 * 车辆关注
		 */
		TextView fousYLView;
		/**
		 * 货单关注
		 */
		TextView fousYDView;
		/**
		 * 公司名称
		 */
		TextView companyView;
		/**
		 * 描述
		 */
		TextView desTextView;
	}
}
