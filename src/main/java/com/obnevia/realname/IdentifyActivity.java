/*
 * Starts real-name verification when it is created: it binds itself with a fixed app id before
 * registering a listener wrapping itself, and on destroy clears the manager's app id and activity.
 */
package com.obnevia.realname;

import android.app.Activity;
import android.os.Bundle;

public class IdentifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RealNameManager.getInstance().bindContext(this, "douyinfcm");
        RealNameManager.getInstance().verifyUser(new ActivityIdentifyListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RealNameManager.getInstance().clearActivity();
    }
}
