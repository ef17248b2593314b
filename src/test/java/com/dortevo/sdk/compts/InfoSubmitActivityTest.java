package com.dortevo.sdk.compts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dortevo.sdk.LocalServer;
import com.dortevo.sdk.R;
import com.dortevo.sdk.adapter.TopicSpinnerAdapter;
import com.dortevo.sdk.model.CompanyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class InfoSubmitActivityTest {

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
        String config = "{\"result\":1,\"serviceTotal\":2,\"robotState\":0,"
                + "\"topics\":[{\"topicId\":7,\"topicName\":\"售前\",\"serviceNum\":1}],\"visitorConfig\":{\"isShow\":\"0\"}}";
        LocalServer.replies.put("findCompanyConfig", config);
        final InfoSubmitActivity activity = Robolectric.buildActivity(InfoSubmitActivity.class).setup().get();
        // The form is set up as after the chat login, with a required name.
        activity.topicSpinner.setAdapter(new TopicSpinnerAdapter(JSON.parseObject(config, CompanyConfig.class).getTopics()));
        activity.requiredFields.put(R.id.et_name, true);

        submitUntilError(activity, activity.nameEdit);
        assertEquals("姓名不能为空", activity.nameEdit.getError().toString());
        activity.nameEdit.setText("张三");
        activity.emailEdit.setText("zhang@example");
        submitUntilError(activity, activity.emailEdit);
        assertEquals("请输入正确的邮箱", activity.emailEdit.getError().toString());

        activity.emailEdit.setText("zhang@example.cn");
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7L, chat.getLongExtra("KEY_TOPIC_ID", 0));
    }
}
