/*
 * Files a return-and-refund request for one sub-order, with a written reason and up to four
 * photos. Tapping a photo slot stores its number in select and opens the image picker;
 * onActivityResult loads the chosen file into that slot's ImageView and keeps the decoded bitmap
 * in that slot's field. Confirm uploads each stored bitmap as Base64 and counts the uploads. Every
 * upload answer, success or error, lowers pendingUploads, and the last one triggers applyRefund,
 * which sends the reason and the four slot URLs. A successful refund posts RefundOrderSuccessEvent
 * on EventBus and closes the screen.
 */
package com.evnetro.speed.view.business.upload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.event.RefundOrderSuccessEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.base.NetClient;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.evnetro.speed.utils.Base64Util;
import com.evnetro.speed.utils.JsonAnalysis;
import com.evnetro.speed.utils.StringUtil;
import com.evnetro.speed.utils.ToastUtil;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yongchun.library.view.ImageSelectorActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 发起退货页面
 */
public class UploadRefundOrderActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etDesc;
    private ImageView ivPhoto1;
    private ImageView ivPhoto2;
    private ImageView ivPhoto3;
    private ImageView ivPhoto4;
    private Button tvConfirm;
    private String orderSubNo;
    /**
     * The slot last tapped, 1 to 4, or 0 before any tap. onActivityResult and its loading listener
     * both read it to choose the view and the bitmap field, so the value in force when loading
     * completes decides where the image goes.
     */
    private int select = 0;
    /**
     * One bitmap per slot; null means no photo, and uploadBitmap skips it.
     */
    private Bitmap bitmap1,bitmap2,bitmap3,bitmap4;
    /**
     * One URL per slot, filled from upload responses; a slot with no photo or a failed upload
     * keeps null.
     */
    private String url1,url2,url3,url4;

    public static void startThisActivity(Context context, String orderSubNo){
        Intent intent = new Intent(context, UploadRefundOrderActivity.class);
        intent.putExtra("orderSubNo",orderSubNo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("退货退款");
        setContentView(R.layout.activity_upload_refund_order);
        // The sub-order number from the extra is sent unchanged with the refund request.
        orderSubNo = getIntent().getStringExtra("orderSubNo");
        assignViews();
    }

    private void assignViews() {
        etDesc = (EditTextWithDel) findViewById(R.id.etDesc);
        ivPhoto1 = (ImageView) findViewById(R.id.ivPhoto1);
        ivPhoto2 = (ImageView) findViewById(R.id.ivPhoto2);
        ivPhoto3 = (ImageView) findViewById(R.id.ivPhoto3);
        ivPhoto4 = (ImageView) findViewById(R.id.ivPhoto4);
        tvConfirm = (Button) findViewById(R.id.tvConfirm);

        ivPhoto1.setOnClickListener(this);
        ivPhoto2.setOnClickListener(this);
        ivPhoto3.setOnClickListener(this);
        ivPhoto4.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivPhoto1:
                select = 1;
                // Every slot records its number in select before it opens the picker with the same
                // arguments.
                ImageSelectorActivity.start(this, 1, 2, true, true, true);
                break;
            case R.id.ivPhoto2:
                select = 2;
                ImageSelectorActivity.start(this, 1, 2, true, true, true);
                break;
            case R.id.ivPhoto3:
                select = 3;
                ImageSelectorActivity.start(this, 1, 2, true, true, true);
                break;
            case R.id.ivPhoto4:
                select = 4;
                ImageSelectorActivity.start(this, 1, 2, true, true, true);
                break;
            case R.id.tvConfirm:
                String desc = etDesc.getText().toString();
                if(StringUtil.isAnyEmpty(desc)){
                    ToastUtil.showShort("请填写信息");
                    return;
                }
                // Starts one upload per picked bitmap; the refund request goes out once every
                // upload has answered, so url1 to url4 are set by then.
                this.desc = desc;
                pendingUploads = uploadBitmap();
                // With no photos, nothing is awaited, so the refund goes out at once with all four
                // URLs null.
                if (pendingUploads == 0) {
                    applyRefund();
                }
                break;
        }
    }

    /** Upload answers still awaited, and the reason to send once they are in. */
    private int pendingUploads;
    private String desc;

    private void applyRefund() {
                NetClient client = ClientFactory.getInstance();
                client.addParam("orderSubNo",orderSubNo);
                client.addParam("reason",desc);
                // The four slots are joined in order with "|". For example, photos only in slots 1
                // and 3 give "u1|null|u3|null", because Java writes a null String as "null".
                client.addParam("picList",url1+"|"+url2+"|"+url3+"|"+url4);

                client.send(NetApi.URL.APPLY_REFUND_GOODS,new HttpRequestCallBack(this,true){
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // Screens subscribed to RefundOrderSuccessEvent are told before this
                        // activity finishes.
                        EventBus.getDefault().post(new RefundOrderSuccessEvent());
                        UploadRefundOrderActivity.this.finish();
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        // On error the screen stays open; confirming again uploads every stored
                        // bitmap again.
                        ToastUtil.showShort(entity.getMessage());
                    }
                });
    }

    /**
     * Returns the number of uploads it started, from 0 to 4, in slot order; onClick stores that
     * number as the count of answers still awaited.
     */
    private int uploadBitmap(){
        int count = 0;
        if(bitmap1!=null){
            upload(Base64Util.bitmapToBase64(bitmap1),1);
            count++;
        }

        if(bitmap2!=null){
            upload(Base64Util.bitmapToBase64(bitmap2),2);
            count++;
        }

        if(bitmap3!=null){
            upload(Base64Util.bitmapToBase64(bitmap3),3);
            count++;
        }

        if(bitmap4!=null){
            upload(Base64Util.bitmapToBase64(bitmap4),4);
            count++;
        }
        return count;
    }

    /**
     * The final parameter hides the field, so the callback writes the URL to the slot that started
     * this upload, not to whichever slot was tapped last.
     */
    private void upload(String content, final int select){
        NetClient client = ClientFactory.getInstance();
        client.addParam("content",content);
        client.addParam("ext","jpg");
        client.send(NetApi.URL.UPLOAD,new HttpRequestCallBack<String>(this,true){

            @Override
            public void onSuccess(HttpClientEntity<String> entity) {
                String json = entity.getJsonData();
                Type type= TypeToken.get(String.class).getType();
                // The URL is read from the "url" key of the response data.
                String url = (String) JsonAnalysis.analysisJsonByDataKey(json,type,"url");
                switch (select){
                    case 1:
                        url1 = url;
                        break;
                    case 2:
                        url2 = url;
                        break;
                    case 3:
                        url3 = url;
                        break;
                    case 4:
                        url4 = url;
                        break;
                }
                // Each success lowers the count, and the answer that brings it to zero sends the
                // refund.
                if (--pendingUploads == 0) {
                    applyRefund();
                }
            }

            @Override
            public void onError(HttpClientEntity<String> entity) {
                ToastUtil.showShort(entity.getMessage());
                // An error also lowers the count, so one failed upload does not hold back the
                // request; that slot's URL keeps its earlier value.
                if (--pendingUploads == 0) {
                    applyRefund();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful image selector results are handled, and only the first returned
        // path is used.
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            // 图片选择结果回调
            ArrayList<String> pathList = (ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
            // Only the first returned path is used.
            String path = pathList.get(0);
            ImageView ivPhoto;
            switch (select){
                case 1:
                    ivPhoto = ivPhoto1;
                    break;
                case 2:
                    ivPhoto = ivPhoto2;
                    break;
                case 3:
                    ivPhoto = ivPhoto3;
                    break;
                case 4:
                    ivPhoto = ivPhoto4;
                    break;
                // Any other select value, such as 0, shows the image in slot 4, but the loading
                // listener has no default case, so no bitmap is stored.
                default:
                    ivPhoto = ivPhoto4;
                    break;
            }
            ImageLoader.getInstance().displayImage("file://"+path,ivPhoto,new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // select is read when loading completes, not when the picker returned.
                    switch (select){
                        case 1:
                            bitmap1 = loadedImage;
                            break;
                        case 2:
                            bitmap2 = loadedImage;
                            break;
                        case 3:
                            bitmap3 = loadedImage;
                            break;
                        case 4:
                            bitmap4 = loadedImage;
                            break;
                    }
                    // Calls the superclass method after storing the bitmap, so its default
                    // handling also runs.
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }
            });
        }
    }

    /**
     * Retry has an empty body, so it does nothing on this screen.
     */
    @Override
    protected void onRetryClick() {

    }


}
