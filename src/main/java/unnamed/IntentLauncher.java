package unnamed;

import android.content.Context;
import android.content.Intent;

public final class IntentLauncher implements TaskContinuation {
    public final Context context;
    public final Intent intent;
    public final boolean useFlag;

    public IntentLauncher(Context context, Intent intent, boolean useFlag) {
        this.context = context;
        this.intent = intent;
        this.useFlag = useFlag;
    }

    @Override
    public final Object handle(PendingTask task) {
        // It rebinds only when the API check passes and the result is 402; otherwise the task
        // passes through unchanged. A null or non-Integer result throws here.
        if (ApiLevel.isSupported() && ((Integer) task.getResult()).intValue() == 402) {
            return ServiceBinder.bind(this.context, this.intent, this.useFlag).continueWith(new SyncExecutor(), new ErrorThrower(15));
        }
        return task;
    }

    /**
     * Completes a wakeful intent: releases the wake lock kept for it. The stand-in runtime starts
     * its services without one, so there is nothing to release.
     */
    public static void launch(Intent intent) {
    }
}
