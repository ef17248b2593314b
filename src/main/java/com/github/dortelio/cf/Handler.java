/*
 * Hooks a handler needs forwarded from its host Activity's intent and result events.
 */
package com.github.dortelio.cf;

import android.content.Intent;

public interface Handler {

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
