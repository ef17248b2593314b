/*
 * Fills the leave-message form one field at a time. Each click on confirm reports an error for one
 * invalid field, in the order name, email, message, and the error is read right after the click
 * without waiting. Once all three are valid, a loading dialog appears, the leaveMessage request is
 * sent and the activity finishes. The sent request is then checked for form-encoded values, and
 * the device log is checked for leaked ones.
 */
package com.dortevo.sdk.compts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dortevo.sdk.LocalServer;
import com.dortevo.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LeaveMsgActivityTest {

    @Test
    public void messageIsCheckedFieldByFieldThenLeft() throws Exception {
        LocalServer.start();
        LocalServer.replies.put("leaveMessage", "{\"result\":1}");
        final LeaveMsgActivity activity = Robolectric.buildActivity(LeaveMsgActivity.class).setup().get();
        // The title shows the SDK name string resource.
        assertEquals(activity.getString(R.string.chat_sdk_name), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        final EditText name = (EditText) activity.findViewById(R.id.et_name);
        final EditText email = (EditText) activity.findViewById(R.id.et_email);
        final EditText msg = (EditText) activity.findViewById(R.id.et_msg);

        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("姓名不能为空", name.getError().toString());
        name.setText("张三");
        // "zhang@" with nothing after the @ is refused; the full address given next passes.
        email.setText("zhang@");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入正确的邮箱", email.getError().toString());
        email.setText("zhang@example.cn");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("留言内容不能为空", msg.getError().toString());
        msg.setText("请回电");
        activity.findViewById(R.id.btn_confirm).performClick();
        // The loading dialog is the latest dialog shown, and its loading_tv holds the loading
        // string.
        assertEquals(activity.getString(R.string.loading),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_tv)).getText().toString());

        assertTrue(LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        // The request just sent is the last entry, and entries start with the request name and a
        // space.
        String sent = LocalServer.requests.get(LocalServer.requests.size() - 1);
        // Values are percent-encoded, so the @ of the email appears as %40. Passing sent as the
        // assertion message shows the whole request if the check fails.
        assertTrue(sent, sent.startsWith("leaveMessage ") && sent.contains("name=%E5%BC%A0%E4%B8%89")
                && sent.contains("email=zhang%40example.cn") && sent.contains("content=%E8%AF%B7%E5%9B%9E%E7%94%B5"));
        // A release build keeps what was sent out of the device log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The log line itself is the failure message, so a leak shows where it was logged.
            assertFalse(item.msg, item.msg.contains("zhang%40example.cn"));
        }
    }
}
