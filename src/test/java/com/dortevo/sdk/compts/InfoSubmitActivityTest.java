/*
 * Drives the visitor-info form against LocalServer. LocalServer's replies map is keyed by request
 * name, and its requests list records what was sent. The first test walks the validation rules one
 * field at a time, then checks that a valid form opens ChatActivity with the chosen topic. The
 * second checks the upgrade prompt, a null company config and an empty topic list, and the third
 * checks that the models survive Java serialization. Each wait goes through LocalServer.await, and
 * the test asserts that the awaited condition was met.
 */
package com.dortevo.sdk.compts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dortevo.sdk.LocalServer;
import com.dortevo.sdk.R;
import com.dortevo.sdk.adapter.TopicSpinnerAdapter;
import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.audio.PrefsUtils;
import com.dortevo.sdk.model.CompanyConfig;
import com.dortevo.sdk.model.CompanyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class InfoSubmitActivityTest {

    /**
     * Clears the field's error before clicking, so an error left from an earlier submit cannot
     * satisfy the wait at once; the helper then asserts that this field gets an error after the
     * click.
     */
    private static void submitUntilError(final InfoSubmitActivity activity, final EditText field) throws Exception {
        field.setError(null);
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return field.getError() != null;
            }
        }));
    }

    @Test
    public void formRefusesAMissingRequiredFieldAndABadEmailThenOpensChat() throws Exception {
        LocalServer.start();
        // The only topic has id 7, which is the KEY_TOPIC_ID value the chat intent is expected to
        // carry at the end.
        String config = "{\"result\":1,\"serviceTotal\":2,\"robotState\":0,"
                + "\"topics\":[{\"topicId\":7,\"topicName\":\"售前\",\"serviceNum\":1}],\"visitorConfig\":{\"isShow\":\"0\"}}";
        LocalServer.replies.put("findCompanyConfig", config);
        final InfoSubmitActivity activity = Robolectric.buildActivity(InfoSubmitActivity.class).setup().get();
        // The form is set up as after the chat login, with a required name.
        activity.topicSpinner.setAdapter(new TopicSpinnerAdapter(JSON.parseObject(config, CompanyConfig.class).getTopics()));
        // Marking et_name required is what makes the empty name the first error reported.
        activity.requiredFields.put(R.id.et_name, true);

        submitUntilError(activity, activity.nameEdit);
        assertEquals("姓名不能为空", activity.nameEdit.getError().toString());
        activity.nameEdit.setText("张三");
        // An address with no dot after the @ is refused by the asserted message, while the full
        // address set next is accepted.
        activity.emailEdit.setText("zhang@example");
        submitUntilError(activity, activity.emailEdit);
        assertEquals("请输入正确的邮箱", activity.emailEdit.getError().toString());

        activity.emailEdit.setText("zhang@example.cn");
        // A value containing a '|' is refused as a mobile number; the 11-digit number set next
        // passes.
        activity.mobileEdit.setText("1|123456789");
        submitUntilError(activity, activity.mobileEdit);
        assertEquals("请输入正确的手机号", activity.mobileEdit.getError().toString());

        activity.mobileEdit.setText("19912345678");
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        // getNextStartedActivity takes the intent that peekNextStartedActivity only looked at.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7L, chat.getLongExtra("KEY_TOPIC_ID", 0));
    }

    @Test
    public void formOffersANewerVersionAndCopesWithANullConfigAndNoTopics() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // 1.10.0 is newer than the installed 1.9.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        LocalServer.replies.put("upgrade", "{\"result\":1,\"version\":\"1.10.0\",\"describe\":\"新版\"}");
        // The flag is true only while the first activity is built and is cleared right after, so
        // the second activity is built with it false.
        ChatPrefs.setInitialized(true);
        Robolectric.buildActivity(InfoSubmitActivity.class).setup();
        ChatPrefs.setInitialized(false);
        assertTrue(LocalServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));

        // A config reply without a body leaves the form as it is.
        PrefsUtils.putValue(app, "prefs_visitor_id", "v1");
        LocalServer.replies.put("saveVisitorInfo", "{\"result\":1}");
        // The reply body is the JSON literal null.
        LocalServer.replies.put("findCompanyConfig", "null");
        final InfoSubmitActivity activity = Robolectric.buildActivity(InfoSubmitActivity.class).setup().get();
        // The request list must hold the config call, and the latest dialog must exist and be
        // closed again before the form is used.
        assertTrue(LocalServer.await(() -> LocalServer.requests.toString().contains("findCompanyConfig ")
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));

        // Without topics or a robot, submitting opens the chat with no topic.
        LocalServer.replies.put("findCompanyConfig", "{\"result\":1,\"serviceTotal\":1,\"robotState\":0,\"topics\":[],\"visitorConfig\":{\"isShow\":\"0\"}}");
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(LocalServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void companyConfigAndInfoSerializeWithWhatTheyHold() throws Exception {
        CompanyConfig config = JSON.parseObject("{\"topics\":[{\"topicId\":7}],\"visitorConfig\":{\"isShow\":\"0\"}}", CompanyConfig.class);
        CompanyInfo info = JSON.parseObject("{\"company\":{\"companyName\":\"乐游客服\"}}", CompanyInfo.class);
        // ObjectOutputStream throws NotSerializableException on any reachable object that is not
        // Serializable, so this write also checks the nested topic, visitorConfig and company
        // objects.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new Object[]{config, info});
    }
}
