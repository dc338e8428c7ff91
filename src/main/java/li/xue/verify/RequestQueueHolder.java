/*
 * Runs each JsonRequest on its own new thread and posts the resulting callback task to the main
 * looper, so listeners run on the main thread. Requests run concurrently, so their replies can
 * arrive in any order.
 */
package li.xue.verify;

import android.os.Handler;
import android.os.Looper;

import com.obnevia.bb.http.toolbox.JsonRequest;

/**
 * 请求队列：请求在后台线程执行，结果回到主线程。
 */
public class RequestQueueHolder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void add(final JsonRequest request) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(request.execute());
            }
        }, "identify-request");
        // Daemon, so a pending request does not keep the process's JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }
}
