package app.payment.session;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread when the timeout elapses.
 */
public final class TimeoutTask extends TimerTask {
    public final MasterBottomSheetViewModel session;

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Signals closeLiveData with the shared k6.g_2.a value.
        this.session.closeLiveData.j(k6.g_2.a);
    }

    public TimeoutTask(MasterBottomSheetViewModel masterBottomSheetViewModel) {
        this.session = masterBottomSheetViewModel;
    }
}
