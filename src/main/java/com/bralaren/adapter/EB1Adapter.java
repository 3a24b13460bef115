/*
 * Backs a two-level expandable list of bills. Each group is a BillRecordEntity row showing bill
 * code, destination, dispatch site, piece count, weight and send date, and each child is one of
 * its SubCodeEntry sub-bill codes. Selection is stored in the data rather than in the views: the
 * group's POST_FLAG, where 1 means selected, and each child's checked flag. Click listeners on the
 * tick images change those flags and call notifyDataSetChanged, and every bind redraws the images
 * from the flags, so recycled rows stay consistent. Group rows bind through GroupHolder.update and
 * child rows through ChildHolder.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.BillRecordEntity;
import com.bralaren.entity.SubCodeEntry;

import java.util.List;

public class EB1Adapter extends BaseExpandableListAdapter {
	private OnChildTreeViewClickListener mTreeViewClickListener;
	private Context mContext;
	/**
	 * Groups appear in list order; a null list shows no groups, and a group with a null child list
	 * shows no children.
	 */
	private List<BillRecordEntity> mParents;

	public EB1Adapter(Context context, List<BillRecordEntity> parents) {
		this.mContext = context;
		this.mParents = parents;

	}

	@Override
	public int getGroupCount() {
		return mParents != null ? mParents.size() : 0;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return (mParents.get(groupPosition).getChilds() != null) ? mParents
				.get(groupPosition).getChilds().size() : 0;

	}

	@Override
	public BillRecordEntity getGroup(int groupPosition) {
		return mParents.get(groupPosition);
	}

	@Override
	public SubCodeEntry getChild(int groupPosition, int childPosition) {
		return mParents.get(groupPosition).getChilds().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, and hasStableIds returns false, so the list does not
		// treat them as lasting across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;
		// Recycled group rows keep their GroupHolder in the tag; update rebinds every field and
		// the click listener each time.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.sub_list_item2, null);
			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.update(mParents.get(groupPosition),isExpanded);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_eb2, null);
			holder.childGroupTV = (TextView) convertView
					.findViewById(R.id.childGroupTV);
			holder.ivCheckBox = (ImageView) convertView
					.findViewById(R.id.ivCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		final SubCodeEntry child = getChild(groupPosition, childPosition);
		holder.childGroupTV.setText(child.getSubBillCode());
		// The listener looks the child up again by position at click time. Checking a child also
		// sets its group's POST_FLAG to 1, so the group tick turns on, while unchecking a child
		// leaves the group flag unchanged. notifyDataSetChanged then redraws both levels.
		holder.ivCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SubCodeEntry child = getChild(groupPosition, childPosition);
				if (child.isChecked()) {
					child.setChecked(false);
					holder.ivCheckBox.setImageResource(R.drawable.print_lable);
				} else {
					child.setChecked(true);
					mParents.get(groupPosition).setPOST_FLAG(1);
					holder.ivCheckBox
							.setImageResource(R.drawable.print_lable_select);
				}
				notifyDataSetChanged();
			}
		});
		// Set on every bind from the child's own flag, because a recycled row may still show
		// another child's tick.
		if (child.isChecked()) {
			holder.ivCheckBox.setImageResource(R.drawable.print_lable_select);
		} else {
			holder.ivCheckBox.setImageResource(R.drawable.print_lable);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 点击事件监听单个条目信息
	 */
	public interface OnChildTreeViewClickListener {
		void onClickPosition(int groupPosition, int childPosition, int position);
	}

	/**
	 * 创建宽度填满、高度自适应的列表
	 */
	public ListView getmListView() {
		ListView listview = new ListView(mContext);
		// AbsListView.LayoutParams is the params type AbsListView uses for its children.
		AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		listview.setLayoutParams(mParams);
		return listview;
	}

	class ChildHolder {
		TextView childGroupTV;
		ImageView ivCheckBox;
	}

	/**
	 * Holds a group row's views; update binds one BillRecordEntity to them on every getGroupView
	 * call.
	 */
	class GroupHolder {
		private TextView subcode_tv;
		private ImageView ivEBIndicator;
		private ImageView sub_checkbox;

		TextView tvDestination;
		TextView tvDestinationSide;
		TextView tvPiceNum;
		TextView tvDate;
		TextView tvWeight;

		public GroupHolder(View convertView) {
			subcode_tv = (TextView) convertView.findViewById(R.id.subcode_tv);
			ivEBIndicator = (ImageView) convertView
					.findViewById(R.id.ivEBIndicator);
			sub_checkbox = (ImageView) convertView.findViewById(R.id.sub_checkbox);
			tvDestination = (TextView) convertView.findViewById(R.id.tvDestination);
			tvDestinationSide = (TextView) convertView.findViewById(R.id.tvDestinationSide);
			tvPiceNum = (TextView) convertView.findViewById(R.id.tvPiceNum);
			tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
			tvDate = (TextView) convertView.findViewById(R.id.tvDate);
		}

		public void update(final BillRecordEntity billRecordEntity, boolean isExpanded) {
			subcode_tv
					.setText(billRecordEntity.getBILL_CODE());
			// The tick image changes at once, and notifyDataSetChanged redraws the children with
			// their new checked state.
			sub_checkbox.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
						// Toggling the group sets all its children to the same state. A null
						// child list has no children to update.
						if (billRecordEntity.getPOST_FLAG() ==1) {
							billRecordEntity.setPOST_FLAG(0);
							sub_checkbox
									.setImageResource(R.drawable.print_lable);
							List<SubCodeEntry> childs = billRecordEntity.getChilds();
							if (childs != null)
							for(SubCodeEntry entry : childs){
								entry.setChecked(false);
							}
						} else {
							billRecordEntity.setPOST_FLAG(1);
							sub_checkbox
									.setImageResource(R.drawable.print_lable_select);
							List<SubCodeEntry> childs = billRecordEntity.getChilds();
							if (childs != null)
							for(SubCodeEntry entry : childs){
								entry.setChecked(true);
							}
						}
					notifyDataSetChanged();
				}
			});
			// The tick follows POST_FLAG == 1; any other value shows the unselected image.
			if (billRecordEntity.getPOST_FLAG() == 1) {
				sub_checkbox.setImageResource(R.drawable.print_lable_select);
			} else {
				sub_checkbox.setImageResource(R.drawable.print_lable);
			}
			// The indicator image shows whether the group is expanded at this bind.
			if (isExpanded) {
				ivEBIndicator
						.setBackgroundResource(R.drawable.indicator_expandablelistview);
			} else {
				ivEBIndicator
						.setBackgroundResource(R.drawable.indicator_expandablelistviewdown);
			}
			tvDestination.setText(billRecordEntity.getDESTINATION());
			tvDestinationSide.setText(billRecordEntity.getDISPATCH_SITE());
			tvPiceNum.setText(billRecordEntity.getPIECE_NUMBER());
			// Concatenating with "" turns the weight into text for setText.
			tvWeight.setText(""+billRecordEntity.getSETTLEMENT_WEIGHT());
			tvDate.setText(billRecordEntity.getSEND_DATE());
		}
	}

}
