package app.ui;

import app.ads.MultiSourceHolder;
import com.briteren.android.spades.SpadesApplication;
import calsavo.TaskRunnable;

import java.util.concurrent.Executor;

public final class RemoveAdsCheck implements Runnable  {
    public final int mode;
    public final PlayServicesActivity host;

    public RemoveAdsCheck(PlayServicesActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void run() {
        // Mode 0 starts the request only while ads are not removed. Otherwise, and in every other
        // mode, it goes straight to onPlayServicesReady.
        switch (mode) {
            case 0:
                // ads not removed: run the asynchronous request before continuing
                if (SpadesApplication.appComponent.getAdType() != AdType.REMOVE_ADS) {
                    final MultiSourceHolder holder = SpadesApplication.instance.cacheManager;
                    final TaskRunnable runnable = new TaskRunnable(host, 9, holder);
                    final q5.a_2 authenticationOption = new q5.a_2();
                    authenticationOption.a = false;
                    final q5.a_2 authOption = new q5.a_2(authenticationOption);
                    l4.h0_2 coroutine = (l4.h0_2) l4.c_2.a(host).h.e_3();
                    // The holder keeps the coroutine handle as its state before the task is
                    // queued.
                    holder.state = coroutine;
                    // Both callback objects share the same holder and TaskRunnable.
                    PurchaseCallbacks callbacks = new PurchaseCallbacks(holder, runnable);
                    PurchaseCallbacks callbacks2 = new PurchaseCallbacks(holder, runnable);
                    ((Executor) coroutine.b.v).execute(new i0.k1_2(coroutine.b, host, authOption, callbacks, callbacks2));
                } else {
                    host.onPlayServicesReady();
                }
                break;
            default:
                host.onPlayServicesReady();
                break;
        }
    }
}
