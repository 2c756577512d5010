/*
 * Binds each app entry on a user desk list: name, brief, type line, rounded icon, a hint, one
 * action button and an expandable block of update notes. Optional views are hidden first because
 * holders are recycled, and a member-and-renewal check then decides what the type line, hint and
 * button show. A non-empty content-update note is handled last and overrides the hint text, and
 * showUpdateContent adds an expand toggle based on a per-line character count stored in
 * mLineShowUpdateCount.
 */
package cn.calsato.adpater;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.ScreenUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.dorroza.lawlib.util.TextViewUtil;

public class UserDeskAppAdapter extends BaseQuickAdapter<AppInfoVO, BaseViewHolder> {

    public UserDeskAppAdapter() {
        super(R.layout.item_userdesk_app);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AppInfoVO vo) {
        baseViewHolder.setText(R.id.iuda_tv_appname, vo.getAppName())
                .setText(R.id.iuda_tv_appbrief, vo.getAppBrief())
                .setText(R.id.iuda_tv_apptypename,vo.getAppTypeName());
        GlideUtil.loadRoundedCornersImage(getContext(), GlideUtil.dip2px(getContext(), 8),vo.getAppIcon(), (ImageView) baseViewHolder.getView(R.id.iuda_iv_appicon));
        //提示
        TextView tvHint = (TextView)baseViewHolder.getView(R.id.iuda_tv_hint);
        tvHint.setVisibility(View.GONE);
        //操作按钮1
        TextView tvOperOne = (TextView)baseViewHolder.getView(R.id.iuda_tv_operone);
        tvOperOne.setVisibility(View.GONE);
        //更新内容打开按钮
        ImageView ivOpenfUpdateContent = (ImageView)baseViewHolder.getView(R.id.iuda_iv_openupupdatecontent);
        ivOpenfUpdateContent.setVisibility(View.GONE);
        //更新内容显示控件
        TextView tvUpdateContent = (TextView)baseViewHolder.getView(R.id.iuda_tv_updatecontent);
        tvUpdateContent.setVisibility(View.GONE);
        //服务期至类别显示控件
        TextView tvAppTypeName = (TextView)baseViewHolder.getView(R.id.iuda_tv_apptypename);

        String appTypeName = vo.getAppTypeName();

        // A user counts as a member only when logged in and either in free time or a VIP; when
        // logged out, the check stops before the user object is read.
        boolean isMember = ApplicationSet.getInstance().isUserLogin()&&(ApplicationSet.getInstance().getUserVO().isUserFreeTime()|| ApplicationSet.getInstance().getUserVO().isVipMember());
        boolean isRenewal = vo.isRenewal(); //是否允许续费
        // Non-members on a renewable app get the service-end hint and a renew button carrying the
        // renewal price; every other case goes to the else branch.
        if(!isMember&&isRenewal){
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(R.string.udf_hint_serverendtime);
            String serviceEndTimeStr = String.format(getContext().getString(R.string.udf_show_serviceendtime),vo.getServiceEndTimeStr());
            tvOperOne.setText(String.format(getContext().getString(R.string.udf_bt_renewal),vo.getRenewalPrice()));
            tvOperOne.setVisibility(View.VISIBLE);
            String ver = "V"+vo.getEditionNo();
            String showValue = String.format(" | %s | %s",ver,serviceEndTimeStr);
            // The type name is followed by a grey span " | V<edition> | <time text>", so edition
            // 2.1 gives " | V2.1 | " plus the formatted time. The span is left out only when both
            // the time text and the edition are empty.
            tvAppTypeName.setText(HtmlUtil.fromHtml((!TextUtils.isEmpty(serviceEndTimeStr)||!TextUtils.isEmpty(vo.getEditionNo()))?appTypeName+" "+"<font color='#505050'>"+showValue+"</font>":appTypeName));


        }else{
            String serviceEndTimeStr;
            if(vo.isIndefinite()){
               serviceEndTimeStr = String.format(getContext().getString(R.string.udf_show_servicebegintime),vo.getServiceBeginTimeStr());
            }else{
               serviceEndTimeStr = String.format(getContext().getString(R.string.udf_show_servicetime),vo.getServiceEndTimeStr());
            }
            String ver = "V"+vo.getEditionNo();
            String showValue = String.format(" | %s | %s",ver,serviceEndTimeStr);
            tvAppTypeName.setText(HtmlUtil.fromHtml((!TextUtils.isEmpty(serviceEndTimeStr)||!TextUtils.isEmpty(vo.getEditionNo()))?appTypeName+" "+"<font color='#505050'>"+showValue+"</font>":appTypeName));
            // The button shows the open-link label when an H5 address exists, and a fixed literal
            // label otherwise.
            if(!TextUtils.isEmpty(vo.getAddressH5())){
                tvOperOne.setText(getContext().getText(R.string.udf_bt_openurl));
            }else{
                tvOperOne.setText("待发布");
            }
            tvOperOne.setVisibility(View.VISIBLE);
        }
        //操作内容更新提示
        String contentUpdateInfoEx = vo.getContentUpdateInfoEx();
        if(!StringUtil.isEmpty(contentUpdateInfoEx)){
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(R.string.udf_hint_contentupdate);
            String value = String.format(getContext().getString(R.string.udf_show_contentupdateinfoex),contentUpdateInfoEx);
            showUpdateContent(value,tvUpdateContent,ivOpenfUpdateContent,vo);

        }

    }
    /**
     * 更新内容的展示
     * @param str：更新内容
     * @param tv：显示控件
     * @param iv：打开关闭按钮
     */
    private void showUpdateContent(String str,TextView tv,ImageView iv,AppInfoVO vo){
        if(TextUtils.isEmpty(str))
            return;
        tv.setVisibility(View.VISIBLE);
        tv.setText(str);
        // The count is measured once, from the first note shown and its view's paint, against the
        // screen width minus 144 dp, and is then reused for all rows; a result of 0 makes the next
        // call measure again.
        if(mLineShowUpdateCount==0){
            int desWidth = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(),144);
            mLineShowUpdateCount = TextViewUtil.getLineMaxNumber(str,tv.getPaint(),desWidth);
        }
        // Notes at least two lines long get the toggle; with 20 characters per line, that means
        // any note of 40 or more. The item's open flag picks either the close icon with unlimited
        // lines or the open icon with two lines.
        if(str.length()>=mLineShowUpdateCount*2){
            iv.setVisibility(View.VISIBLE);
            if(vo.isOpenUpUpdateContent()){
                iv.setImageResource(R.drawable.icon_close);
                tv.setMaxLines(Integer.MAX_VALUE);
            }else{
                iv.setImageResource(R.drawable.icon_open);
                tv.setMaxLines(2);
            }
        }
    }

    private int mLineShowUpdateCount = 0;

}
