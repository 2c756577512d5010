/*
 * Wraps a DownloadListenerAdapter and passes each download callback to EasyUtils.runOnUiThread
 * together with a flag. The flag is true only when a delegate exists and the lifecycle owner has
 * not reached DESTROYED. It is computed at call time, before the runnable is handed over.
 */
package cn.calsato.adpater;

import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.download.library.DownloadListenerAdapter;
import com.download.library.Extra;
import com.hjq.http.EasyUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * app页面级别，统一转发一次
 */
public class AppDownloadListenerAdapter {

    private DownloadListenerAdapter mAdapter;
    private LifecycleOwner mLifecycle;

    public AppDownloadListenerAdapter(LifecycleOwner lifecycle, DownloadListenerAdapter adapter) {
        this.mLifecycle = lifecycle;
        this.mAdapter = adapter;
    }

    public void onStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, Extra extra) {
        EasyUtils.runOnUiThread(mAdapter != null && isLifecycleActive(), () -> mAdapter.onStart(url, userAgent, contentDisposition, mimeType, contentLength, extra));
    }

    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        // Holds the delegate's answer, since the lambda cannot assign a local. It starts false, so
        // false is returned unless the forwarded onResult has run and set it by the time
        // runOnUiThread returns.
        AtomicBoolean result = new AtomicBoolean(false);
        EasyUtils.runOnUiThread(mAdapter != null && isLifecycleActive(), () -> {
            result.set(mAdapter.onResult(throwable, path, url, extra));
        });
        return result.get();
    }

    public void onProgress(String url, long loaded, long total, long speed) {
        EasyUtils.runOnUiThread(mAdapter != null && isLifecycleActive(), () -> {
            mAdapter.onProgress(url, loaded, total, speed);
        });
    }


    /**
     * INITIALIZED, CREATED, STARTED and RESUMED all count as active, while a null owner counts as
     * inactive.
     */
    protected boolean isLifecycleActive() {
        return mLifecycle != null && mLifecycle.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
