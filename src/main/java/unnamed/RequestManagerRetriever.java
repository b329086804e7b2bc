/*
 * Picks the Glide request manager for a context. On the main thread a HostActivity gets a manager
 * tied to its lifecycle through LifecycleRequestManagerRetriever, and other contexts are unwrapped
 * through ContextWrapper to find one. Background threads, Application contexts and contexts that
 * cannot be resolved share one application-level manager, created lazily on first need.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.LifecycleRequestManagerRetriever;

public final class RequestManagerRetriever implements Handler.Callback {

    public static final ChannelPool DEFAULT_FACTORY = new ChannelPool(21);

    public final LifecycleRequestManagerRetriever lifecycleRequestManagerRetriever;
    public final ConnectivityFactory factory;
    public final ActivityAttachListener frameWaiter;
    /**
     * volatile so the double-checked creation in get(Context) publishes the built manager to other
     * threads.
     */
    public volatile GlideRequestManager applicationManager;

    public RequestManagerRetriever(ConnectivityFactory factory) {
        // A null factory falls back to the shared default.
        factory = factory == null ? DEFAULT_FACTORY : factory;
        this.factory = factory;
        lifecycleRequestManagerRetriever = new LifecycleRequestManagerRetriever(factory);
        // Which frame waiter is used depends on both HardwareBitmapState flags being true.
        frameWaiter = HardwareBitmapState.supported && HardwareBitmapState.blockUntilFirstFrame
                ? new FirstFrameListener()
                : new ChannelPool(19);
    }


    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found; returns null if the
     * chain ends without one.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    public final GlideRequestManager get(HostActivity activity) {
        char[] charArray = CharPool.CHARS;
        // Off the main thread the activity is not used; the shared application manager is returned
        // instead.
        if (!(Looper.myLooper() == Looper.getMainLooper())) {
            return get(activity.getApplicationContext());

        }else if(activity.isDestroyed()){
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");

        }else {
            // The frame waiter is attached before the lifecycle-bound manager is looked up.
            frameWaiter.attach(activity);

            Activity foundActivity = findActivity(activity);
            boolean isActivityVisible;
            // Treated as visible when no Activity is found or the found one is not finishing.
            isActivityVisible = foundActivity == null || !foundActivity.isFinishing();
            Glide app = Glide.get(activity.getApplicationContext());
            return lifecycleRequestManagerRetriever.getOrCreate(activity, app, activity.lifecycle, activity.getSupportFragmentManager(), isActivityVisible);
        }
    }



    public final GlideRequestManager get(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }else if (!(Looper.myLooper() == Looper.getMainLooper()) || (context instanceof Application)) {
        } else {
            if (context instanceof HostActivity) {
                return get((HostActivity)context);
            }else if (context instanceof ContextWrapper && (((ContextWrapper) context).getBaseContext().getApplicationContext() != null)) {
                return get(((ContextWrapper)context).getBaseContext());
            }
        }
        if(applicationManager == null){
            synchronized (this) {
                if (applicationManager == null) {
                    Glide app = Glide.get(context.getApplicationContext());
                    applicationManager = factory.build(app, new ChannelPool(17), new ChannelPool(20), context.getApplicationContext());
                }
            }
        }
        return applicationManager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Handles no messages; returning false lets the Handler fall back to its own handling.
        return false;
    }

}
