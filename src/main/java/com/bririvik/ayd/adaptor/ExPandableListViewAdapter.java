/*
 * Feeds an expandable list with one row per route group and, under each, one row per order. A
 * group row shows its start city, end city and order count. Its children come from the inner list
 * at the same index of childrenList, and each child is read as a PlaceOrder. Child rows fill in
 * the order's time, owner, start and end addresses, goods type and vehicle fields. Taps on a
 * child's car picture or info area pass that order to the listener set through
 * setOnOtherClickListener.
 */
package com.bririvik.ayd.adaptor;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.DriverSubsciptionGroupBean;
import com.bririvik.ayd.model.PlaceOrder;

import java.util.List;

public class ExPandableListViewAdapter extends BaseExpandableListAdapter {
    // 定义上下文
    private Context context;
    // 定义分组布局资源id
    private int groupLayout;
    // 定义子选项布局资源id
    private int childrenLayout;
    // 定义组元素
    private List<DriverSubsciptionGroupBean> groupList;
    // 定义子选项元素
    private List<List> childrenList;
    public interface BtnClickListener {
        void onBtnClick(PlaceOrder placeOrder);
    }
    BtnClickListener  mBtnClickListener;
    public void setOnBtnClickListener(BtnClickListener btnClickListener){
        this.mBtnClickListener = btnClickListener;
    }
    /**
     *
     * @param context 上下文
     * @param groupLayout 分组布局资源id
     * @param childrenLayout 子选项布局资源id
     * @param groupList 组元素
     * @param childrenList 子选项元素
     */
    LatLng  mLatLng;
    /**
     * Stores the given lists as they are, without copying them. childrenList is indexed like
     * groupList, so its inner list i holds the PlaceOrder items of group i. Both lists must be
     * non-null, since their toString is logged here.
     */
    public ExPandableListViewAdapter(Context context, int groupLayout, int childrenLayout,
                                     List<DriverSubsciptionGroupBean> groupList, List<List> childrenList,LatLng  mlatLng) {
        this.context = context.getApplicationContext();
        this.groupLayout = groupLayout;
        this.childrenLayout = childrenLayout;
        this.groupList = groupList;
        this.childrenList = childrenList;
        this.mLatLng =  mlatLng;
        Log.e("adgroupList",groupList.toString());
        Log.e("childrenList",childrenList.toString());
        Log.e("groupLayout",groupLayout+"");
        Log.e("childrenLayout",childrenLayout+"");
    }

    /**
     * groupList中键的数量
     */
    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    /**
     * childrenList中指定数据组中的元素的个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        Log.e("groupPosition",groupPosition+"");
        // A group whose index lies past the end of childrenList reports zero children, so
        // childrenList may be shorter than groupList. For example, with three groups and two child
        // lists, group 2 shows no rows.
        if(childrenList.size()>groupPosition){
            return childrenList.get(groupPosition).size();
        }else{
            return 0;
        }
    }

    /**
     * groupList中指定键上的元素
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    /**
     * childrenList中指定数据组中的数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no bounds check here, so childPosition must be below getChildrenCount for the
        // same group.
        return childrenList.get(groupPosition).get(childPosition);
    }

    /**
     * 获取组的视图
     */
    @Override
    public View getGroupView(int groupPositon, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A recycled row view is reused as is. Every field it shows is set again below, so no old
        // text survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_driver_subscription_father, parent, false);
        }
        // 得到自定义布局中的控件
        DriverSubsciptionGroupBean group = (DriverSubsciptionGroupBean) getGroup(groupPositon);
        TextView textView = (TextView) convertView.findViewById(R.id.father_tv);
        // With start city A, end city B and an order count of 5, the text reads "A->B(5)".
        textView.setText(group.getStart_city_name() + "->" + group.getEnd_city_name()+"("+group.getOrder_count()+")");

        return convertView;
    }

    /**
     * 获取子视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_driver_subscription_child, parent, false);
        }

        LinearLayout orderinfo=(LinearLayout) convertView.findViewById(R.id.orderinfo);
        // The inner lists of childrenList must hold PlaceOrder objects, or this cast throws.
        final PlaceOrder order=(PlaceOrder) getChild(groupPosition, childPosition);
        Log.e("order==>",order.toString());
        TextView dateText=(TextView) convertView.findViewById(R.id.dateText);
        dateText.setText(order.getStart_time());
        TextView orderstatus=(TextView) convertView.findViewById(R.id.orderstatus);
        // This list always hides the order status label and the circle button.
        orderstatus.setVisibility(View.GONE);
        ImageView carpic=(ImageView) convertView.findViewById(R.id.carpic);
        TextView nametext=(TextView) convertView.findViewById(R.id.nametext);
        nametext.setText(order.getOwners_name());

        TextView startcitytext=(TextView) convertView.findViewById(R.id.startcitytext);
        TextView startareatext=(TextView) convertView.findViewById(R.id.startareatext);
        TextView endcitytext=(TextView) convertView.findViewById(R.id.endcitytext);
        TextView endareatext=(TextView) convertView.findViewById(R.id.endareatext);
        TextView goods_type=(TextView) convertView.findViewById(R.id.goods_type);
        TextView car_brand=(TextView) convertView.findViewById(R.id.car_brand);
        TextView models=(TextView) convertView.findViewById(R.id.models);
        TextView conductor=(TextView) convertView.findViewById(R.id.conductor);
        ImageButton  circleBtn=(ImageButton) convertView.findViewById(R.id.circleBtn);
        circleBtn.setVisibility(View.GONE);
        // A full address needs at least one comma. The text before the first comma becomes the
        // city and the text after the last comma becomes the area, so "A,B,C" gives city "A" and
        // area "C". A null or empty address blanks both fields.
        if(!Strings.isNullOrEmpty(order.getFull_address_start())){
            startcitytext.setText(order.getFull_address_start().substring(0,order.getFull_address_start().indexOf(",")));
            startareatext.setText(order.getFull_address_start().substring(
                    order.getFull_address_start().lastIndexOf(",")+1,
                    order.getFull_address_start().length()));
        }else{
            startcitytext.setText("");
            startareatext.setText("");
        }

        if(!Strings.isNullOrEmpty(order.getFull_address_end())){
            endcitytext.setText(order.getFull_address_end().substring(0,order.getFull_address_end().indexOf(",")));
            endareatext.setText(order.getFull_address_end().substring(order.getFull_address_end().lastIndexOf(",")+1,order.getFull_address_end().length()));
        }else{
            endcitytext.setText("");
            endareatext.setText("");
        }
        // The goods type must be non-null. Only "1" gets the first label, and every other value
        // gets the second.
        goods_type.setText(order.getGoods_type().equals("1")?"普货":"危险品");
        car_brand.setText(order.getCar_brand_name());
        models.setText(order.getModels_name());
        conductor.setText(order.getConductor_name());
        // The car picture and the info area both send this row's order to otherClickListener,
        // which must be set before either is tapped.
        carpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                otherClickListener.onBtnClick(order);
            }
        });
        orderinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                otherClickListener.onBtnClick(order);
            }
        });
        return convertView;
    }
    public interface  OtherClickListener{
        void onBtnClick(PlaceOrder order);
    }
    /**
     * Receives taps from child rows. Unlike mBtnClickListener, this is the listener that
     * getChildView calls.
     */
    OtherClickListener otherClickListener;
    public  void  setOnOtherClickListener(OtherClickListener otherClickListener){
       this.otherClickListener=otherClickListener;
    }
    /**
     * 子选项是否可以被选中
     */
    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reporting false tells the list that some items may be disabled, so it asks each row
        // whether it is enabled.
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Returns false whatever groupList holds.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Every group id, child id and combined id is 0, and hasStableIds reports false, so ids cannot
     * tell rows apart.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

}
