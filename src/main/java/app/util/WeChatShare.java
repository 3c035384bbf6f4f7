/*
 * Shares content to WeChat through its open SDK: a local file, an image, a webpage link with a
 * thumbnail, or a mini program card. Each share creates an API object for WX_APP_ID and builds a
 * WXMediaMessage around one media object. That message is wrapped in a SendMessageToWX.Req with a
 * transaction id from buildTransactionId and a scene, and then sent. Thumbnails are turned into
 * bytes by toPngBytes or toJpegBytes, which can recycle the source bitmap. Only shareFileToWeChat
 * checks its input and registers the app before sending.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeChatShare {

    /**
     * 微信APPID
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 获取png字节数组数据
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        // PNG is lossless, so the quality of 100 has no effect. When recycle is true the bitmap is
        // recycled after compressing, and the caller must not use it afterwards.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Quality 100 gives the largest JPEG output for the bitmap. As in toPngBytes, recycle frees
     * the source once it is compressed.
     */
    public static byte[] toJpegBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 生成交易id
     */
    public static String buildTransactionId(String type) {
        // Appends the current millisecond time to the type: "img" at 123456 ms gives "img123456",
        // and a null type gives only the digits. Two calls with the same type in the same
        // millisecond give the same id.
        return type == null ? String.valueOf(System.currentTimeMillis()) :
            type + System.currentTimeMillis();
    }

    public static void shareFileToWeChat(Activity context, String title, String path) {

        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
            return;
        }
        // 10 × 1024 × 1024 = 10,485,760 bytes; a file of exactly that size still passes the check.
        long maxFileSize = 10 * 1024 * 1024;
        if (file.length() > maxFileSize) {
            Toast.makeText(context, "文件超过10M", Toast.LENGTH_LONG).show();
            return;
        }
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        msgApi.registerApp(WX_APP_ID);
        WXFileObject fileObject = new WXFileObject();
        fileObject.setFilePath(path);
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        msg.title = title;

        //构建一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        /**
         * 场景判断
         * 调用api接口，发送数据到微信
         */
        req.scene = SendMessageToWX.Req.WXSceneSession;

        msgApi.sendReq(req);
    }


    public static void shareImageToWeChat(Context context, boolean shareToSession, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        // The image is built from the bitmap itself, and no thumbnail is set on the message.
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = message;
        // true sends to a chat session and false to the timeline.
        req.scene = shareToSession ? SendMessageToWX.Req.WXSceneSession :
            SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public static void shareWebpage(Context context, String title, String
        description, String webpageUrl, boolean shareToSession, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = description;
        // createScaledBitmap can return the same object when the source is already 200×200.
        // Recycling only when resized is a different object leaves the caller's bitmap usable.
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        message.thumbData = toPngBytes(resized, resized != bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = message;
        req.scene = shareToSession ? SendMessageToWX.Req.WXSceneSession :
            SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public static void shareMiniProgram(Context context, Bitmap bitmap, String
        request_id) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://www.share-page.example/"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";     // 小程序原始id
        // request_id is appended as the token query value of the mini program page path.
        miniProgramObj.path = "pages/index/index?token=" + request_id;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // The title starts with the nickname read from UserStore.
        msg.title = UserStore.getNickname() + "分享了日程预约";                   // 小程序消息title
        msg.description = "预约省时争朝夕，工作处处抢先机";               // 小程序消息desc

        // The caller's bitmap is recycled here, so it cannot be used after sharing.
        msg.thumbData = toJpegBytes(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        api.sendReq(req);
    }

}
