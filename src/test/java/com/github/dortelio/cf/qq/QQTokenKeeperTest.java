/*
 * Checks that QQTokenKeeper keeps one token string per application: a read before any write gives
 * null, and each write replaces the stored value.
 */
package com.github.dortelio.cf.qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QQTokenKeeperTest {

    @Test
    public void tokenIsReadBackAndReplacedByTheNextWrite() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(QQTokenKeeper.readToken(context));
        QQTokenKeeper.writeToken(context, "{\"access_token\":\"a\"}");
        assertEquals("{\"access_token\":\"a\"}", QQTokenKeeper.readToken(context));
        // The second write must overwrite rather than add, so the read returns only the b token.
        QQTokenKeeper.writeToken(context, "{\"access_token\":\"b\"}");
        assertEquals("{\"access_token\":\"b\"}", QQTokenKeeper.readToken(context));
    }
}
